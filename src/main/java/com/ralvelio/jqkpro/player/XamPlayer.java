/*
 * Player seat for another card game, built like TLMNPlayer but with its own ArrayCard setup and a
 * pulsing bao image beside the hand. bao is created with the object and starts hidden. It becomes
 * visible only through setSobai(1); resetData and setSobai with any other value hide it again.
 * Incoming card arrays are sorted in place by id % 13, then id / 13, before reaching cardHand.
 * End-of-game cards are animated from the hand origin on the render thread.
 */
package com.ralvelio.jqkpro.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.stagegame.casino.XamStage;
import com.ralvelio.jqkpro.stagegame.inputcard.XamInput;

public class XamPlayer extends ABSUser {

    public XamPlayer(int pos, CasinoStage casinoStage) {
        super(pos, casinoStage);
        // bao is already assigned here because field initializers run before the rest of the
        // constructor body. It is placed 10 units left of wherever cardHand sits once super
        // returns. It pulses around its centre between scale 1 and 1.2, one cycle every 0.4 s,
        // forever.
        addActor(bao);
        bao.setPosition(cardHand.getX() - 10, cardHand.getY());
        bao.setOrigin(Align.center);
        bao.addAction(Actions.forever(Actions.sequence(
                Actions.scaleTo(1, 1, 0.2f),
                Actions.scaleTo(1.2f, 1.2f, 0.2f))
        ));
        bao.setVisible(false);
    }

    /**
     * The looping scale action keeps running while bao is hidden, because hiding an actor stops
     * drawing but not acting.
     */
    public Image bao = new Image(ResourceManager.shared().atlasThanbai.findRegion("baos"));

    @Override
    protected void initPlayer() {
        super.initPlayer();
        // Seat 0 gets an XamInput listener on each current card slot and hides the count label.
        // Seats 1 to 3 only get a card type and offset.
        switch (pos) {
            case 0:
                cardHand.setTypeCard(0, (int) BaseInfo.screenX * 2 + 685, false);
                // The x offset uses half of 10 card widths plus 10, where TLMNPlayer uses 13
                // widths minus 35.
                cardHand.setPosition(img_KhungAvatar.getWidth() / 2.0f + 10 * Card._W() / 2.0f + BaseInfo.screenX + 10, -Card._W() + 50);
                for (int i = 0; i < cardHand.getSizeArrayCard(); i++) {
                    cardHand.getCardbyPos(i).addListener(new XamInput(this, (XamStage) (casinoStage), cardHand, cardHand.getCardbyPos(i)));
                }
                lbl_SoBai.setVisible(false);
                bkg_sobai.setVisible(false);
                break;
            case 1:
                cardHand.setTypeCard(2, 226, false);
                // Seat 1's hand sits left of the avatar frame. Seats 2 and 3 sit right of it and
                // differ only by one unit in x (-10 versus -9).
                cardHand.setPosition(-img_KhungAvatar.getWidth() / 2.0f - (4 * Card._W()) / 3 + 10, -Card._W() / 2 - 15);

                break;
            case 2:
                cardHand.setTypeCard(1, 226, false);
                cardHand.setPosition(img_KhungAvatar.getWidth() / 2.0f + Card._W() / 3 - 10, -Card._W() / 2 - 15);

                break;
            case 3:
                cardHand.setTypeCard(1, 226, false);
                cardHand.setPosition(img_KhungAvatar.getWidth() / 2.0f + Card._W() / 3 - 9, -Card._W() / 2 - 15);
                break;
        }
    }

    /**
     * Same selection sort as TLMNPlayer: ascending by id % 13, then by id / 13, reordering the
     * caller's array in place. Example [2, 15]: both have remainder 2, and 2 / 13 = 0 beats 15 /
     * 13 = 1, so the order stays [2, 15].
     */
    public static int[] sort(int a[]) {
        int turn[] = a;
        int length = turn.length;
        for (int i = 0; i < length - 1; i++) {
            int min = i;
            for (int j = i + 1; j < length; j++) {
                if (getCardInfo(turn[j])[1] < getCardInfo(turn[min])[1]) {
                    min = j;
                } else if (getCardInfo(turn[j])[0] < getCardInfo(turn[min])[0] && getCardInfo(turn[j])[1] == getCardInfo(turn[min])[1]) {
                    min = j;
                }
            }
            int temp = turn[i];
            turn[i] = turn[min];
            turn[min] = temp;
        }
        return turn;
    }

    /**
     * Returns {id / 13, id % 13}; id 15 gives {1, 2}.
     */
    public static int[] getCardInfo(int i) {
        return new int[]{i / 13, i % 13};
    }

    @Override
    public void setCardHand(int[] card, boolean isDearling, boolean inone, boolean isFlipCard) {

        // Only the count label is toggled here and bkg_sobai is left as it is. The label shows
        // card.length when not dealing and inone is true.
        if (isDearling) {
            lbl_SoBai.setVisible(false);
        }else{
            if(!inone){
                lbl_SoBai.setVisible(false);
            }else{
                lbl_SoBai.setVisible(true);
                lbl_SoBai.setText(card.length+"");
            }
        }
        cardHand.setArrCard(sort(card), isDearling, inone, isFlipCard);
    }

    @Override
    public void resetData() {
        // bao is hidden on every reset, after the base state is cleared.
        super.resetData();
        bao.setVisible(false);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }


    @Override
    public void setCardHandInFinishGame(final int[] cards) {
        if (cards.length != 0) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // Same reveal as TLMNPlayer: clear pending actions, lay out the cards, record
                    // their positions, then slide each found card from (0,0) to its spot in 0.3 s.
                    if (isSit()) {
                        Vector2 posNew[] = new Vector2[cards.length];
                        int i = 0;
                        for (i = 0; i < cardHand.getSizeArrayCard(); i++) {
                            cardHand.getCardbyPos(i).clearActions();
                        }
                        cardHand.setArrCard(cards, false, false, false);
                        lbl_SoBai.setVisible(false);
                        bkg_sobai.setVisible(false);
                        for (i = 0; i < cards.length; i++) {
                            if (cardHand.getCardbyID(cards[i]) != null) {
                                posNew[i] = new Vector2(cardHand.getCardbyID(cards[i]).getX(), cardHand.getCardbyID(cards[i]).getY());
                            } else {
                                posNew[i] = new Vector2(0, 0);
                            }
                        }
                        for (i = 0; i < cards.length; i++) {
                            if (cardHand.getCardbyID(cards[i]) != null) {
                                cardHand.getCardbyID(cards[i]).setPosition(0, 0);
                                cardHand.getCardbyID(cards[i]).addAction(Actions.moveTo(posNew[i].x, posNew[i].y, 0.3f));
                            }
                        }
                    }
                    // Seat 3's hand is pushed behind its siblings in draw order, and this runs
                    // even when the isSit check above fails.
                    if (pos == 3) {
                        cardHand.toBack();
                    }
                }
            });
        }

    }

    @Override
    protected void initCardHand() {
        // Seat 0 differs from the other seats only in the third and sixth ArrayCard arguments:
        // false/true for seat 0 against true/false for the rest.
        if(pos == 0){
            cardHand = new ArrayCard(1, 550, false,10,false, true,casinoStage.screen.game);
        }else{
            cardHand = new ArrayCard(1, 550, true,10,false, false,casinoStage.screen.game);
        }
    }
    @Override
    public void setSobai(final int soBai) {
        // A count of zero empties the hand at once on the calling thread. The label text, its
        // background and bao are reset later on the render thread.
        if (soBai == 0) {
            cardHand.removeAllCard();
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    lbl_SoBai.setText("");
                    lbl_SoBai.setVisible(false);
                    bkg_sobai.setVisible(false);
                    bao.setVisible(false);
                }
            });
        } else if (soBai > 1) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    lbl_SoBai.setText(soBai + "");
                    lbl_SoBai.setVisible(false);
                    bkg_sobai.setVisible(false);
                    bao.setVisible(false);
                }
            });

        } else {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    lbl_SoBai.setText(soBai + "");
                    bkg_sobai.setVisible(false);
                    lbl_SoBai.setVisible(false);
                    bao.setVisible(false);
                }
            });
        }
        // This runnable is posted after the hiding one above, and libGDX runs posted runnables in
        // posting order, so for a count of 1 bao ends up visible.
        if (soBai == 1) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    bkg_sobai.setVisible(false);
                    bao.setVisible(true);
                }
            });

        }
    }
}
