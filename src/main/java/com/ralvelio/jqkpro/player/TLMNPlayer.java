/*
 * Player seat for one card game. It lays out each seat's hand beside the avatar frame and keeps
 * card ids ordered by id % 13, then by id / 13. It shows a card-count label only when inone is
 * set, and shows a result badge that hides itself after ten seconds. Card arrays from callers pass
 * through sort before reaching cardHand, and sort reorders the caller's own array. End-of-game
 * hands are applied on the render thread and slide from the hand origin into their laid-out spots.
 */
package com.ralvelio.jqkpro.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.stagegame.casino.TLMNStage;
import com.ralvelio.jqkpro.stagegame.inputcard.TLMNInput;

public class TLMNPlayer extends ABSUser {

    public TLMNPlayer(int pos, CasinoStage casinoStage) {
        super(pos, casinoStage);
    }

    @Override
    protected void initPlayer() {
        super.initPlayer();
        // Seat 0 is the only seat whose cards get a TLMNInput listener and whose count label is
        // hidden here. The other seats differ only in card type and offset.
        switch (pos) {
            case 0:
                cardHand.setTypeCard(0, (int) BaseInfo.screenX * 2 + 660, false);
                // The x offset is half the avatar frame width, plus half of 13 card widths, plus
                // BaseInfo.screenX, minus 35. The hand sits one card width down, raised by 50.
                cardHand.setPosition(img_KhungAvatar.getWidth() / 2.0f + 13 * Card._W() / 2.0f + BaseInfo.screenX - 35, -Card._W() + 50);
                for (int i = 0; i < cardHand.getSizeArrayCard(); i++) {
                    // Listeners attach to the card actors present right now, one per slot, so only
                    // these slots get one.
                    cardHand.getCardbyPos(i).addListener(new TLMNInput(this, (TLMNStage) (casinoStage), cardHand, cardHand.getCardbyPos(i)));
                }
                lbl_SoBai.setVisible(false);
                bkg_sobai.setVisible(false);
                break;
            case 1:
                cardHand.setTypeCard(2, 226, false);
                // Seat 1 puts the hand at negative x, left of the avatar frame and about four
                // thirds of a card width past its edge. Seats 2 and 3 mirror it to the right.
                cardHand.setPosition(-img_KhungAvatar.getWidth() / 2.0f - (4 * Card._W()) / 3 + 5, -Card._W() / 2 - 15);

                break;
            case 2:
                cardHand.setTypeCard(1, 226, false);
                cardHand.setPosition(img_KhungAvatar.getWidth() / 2.0f + Card._W() / 3 - 5, -Card._W() / 2 - 15);

                break;
            case 3:
                // Uses the same type and offset as seat 2.
                cardHand.setTypeCard(1, 226, false);
                cardHand.setPosition(img_KhungAvatar.getWidth() / 2.0f + Card._W() / 3 - 5, -Card._W() / 2 - 15);
                break;
        }
    }

    /**
     * Selection sort that puts the smallest id % 13 first and breaks ties with the smaller id /
     * 13. It works on the passed array itself, so the caller's array is reordered and that same
     * array is returned. Example [14, 1, 13]: the remainders are 1, 1, 0 and the quotients are 1,
     * 0, 1, giving [13, 1, 14]. Arrays of length 0 or 1 come back untouched.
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
     * Splits an id into {id / 13, id % 13}; id 27 gives {2, 1}.
     */
    public static int[] getCardInfo(int i) {
        return new int[]{i / 13, i % 13};
    }

    @Override
    public void setCardHand(int[] card, boolean isDearling, boolean inone, boolean isFlipCard) {
        // The label and its background appear only when not dealing and inone is true, and the
        // label then shows card.length. Every other combination hides both.
        if (isDearling) {
            lbl_SoBai.setVisible(false);
            bkg_sobai.setVisible(false);
        } else {
            if (!inone) {
                lbl_SoBai.setVisible(false);
                bkg_sobai.setVisible(false);
            } else {
                lbl_SoBai.setVisible(true);
                bkg_sobai.setVisible(true);
                lbl_SoBai.setText(card.length + "");
            }
        }
        // sort mutates card, so the caller also sees the sorted order.
        cardHand.setArrCard(sort(card), isDearling, inone, isFlipCard);

    }

    @Override
    public void setRank(int rank) {
        // The custom badge is used only when the hand holds exactly 13 cards; any other size
        // defers to the base class.
        if (cardHand.getSize() == 13) {
            if (rank == 1) {
                // Rank 1 uses region [0][2], shows img_Xoay and plays the win sound on seat 0. Any
                // other rank uses region [1][1] and the lost sound.
                TextureRegionDrawable textDraw = new TextureRegionDrawable(ResourceManager.shared().thangRegions[0][2]);
                ani_thang.setDrawable(textDraw);
                // The badge is drawn at 70% of the region size and centred on the player's origin
                // by shifting it back half its size.
                ani_thang.setSize(textDraw.getRegion().getRegionWidth() * 0.7f, textDraw.getRegion().getRegionHeight() * 0.7f);
                ani_thang.setOrigin(ani_thang.getWidth() / 2f, ani_thang.getHeight() / 2f);
                ani_thang.setPosition(-ani_thang.getWidth() / 2f, -ani_thang.getHeight() / 2f);
                ani_thang.setVisible(true);
                img_Xoay.setVisible(true);
                if (pos == 0) {
                    BaseInfo.gI().startWinAudio();
                }
                cardHand.setAllMo(false);
            } else {
                if (img_Avatar != null) {
                }
                TextureRegionDrawable textDraw = new TextureRegionDrawable(ResourceManager.shared().thangRegions[1][1]);
                ani_thang.setDrawable(textDraw);
                ani_thang.setSize(textDraw.getRegion().getRegionWidth() * 0.7f, textDraw.getRegion().getRegionHeight() * 0.7f);
                ani_thang.setOrigin(ani_thang.getWidth() / 2f, ani_thang.getHeight() / 2f);
                ani_thang.setPosition(-ani_thang.getWidth() / 2f, -ani_thang.getHeight() / 2f);
                ani_thang.setVisible(true);
                cardHand.setAllMo(true);
                if (pos == 0) {
                    BaseInfo.gI().startLostAudio();
                }
            }
            // Both actors hide themselves after a 10-second delay, counted in seconds by the
            // scene2d action.
            img_Xoay.addAction(Actions.sequence(Actions.delay(10),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            img_Xoay.setVisible(false);
                        }
                    })));
            ani_thang.addAction(Actions.sequence(Actions.delay(10),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            ani_thang.setVisible(false);
                        }
                    })));
        } else {
            super.setRank(rank);

        }
    }


    @Override
    public void setCardHandInFinishGame(final int[] cards) {
        // An empty array does nothing and leaves the current hand as it was.
        if (cards.length != 0) {
            // Posted so the actor changes run on the render thread. The isSit check happens when
            // the runnable runs, not when it is posted.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (isSit()) {
                        Vector2 posNew[] = new Vector2[cards.length];
                        int i = 0;
                        // Pending actions on every slot are cleared first, so an earlier move
                        // cannot keep pulling a card after the new layout.
                        for (i = 0; i < cardHand.getSizeArrayCard(); i++) {
                            cardHand.getCardbyPos(i).clearActions();
                        }
                        cardHand.setArrCard(cards, false, false, false);
                        lbl_SoBai.setVisible(false);
                        bkg_sobai.setVisible(false);
                        // The first pass records where setArrCard placed each card. Ids not found
                        // get (0,0) and are skipped in the next pass.
                        for (i = 0; i < cards.length; i++) {
                            if (cardHand.getCardbyID(cards[i]) != null) {
                                posNew[i] = new Vector2(cardHand.getCardbyID(cards[i]).getX(), cardHand.getCardbyID(cards[i]).getY());
                            } else {
                                posNew[i] = new Vector2(0, 0);
                            }
                        }
                        // The second pass snaps each found card to the hand origin and slides it
                        // back to its recorded spot over 0.3 s.
                        for (i = 0; i < cards.length; i++) {
                            if (cardHand.getCardbyID(cards[i]) != null) {
                                cardHand.getCardbyID(cards[i]).setPosition(0, 0);
                                cardHand.getCardbyID(cards[i]).addAction(Actions.moveTo(posNew[i].x, posNew[i].y, 0.3f));
                            }
                        }
                    }
                }
            });
        }
    }
}
