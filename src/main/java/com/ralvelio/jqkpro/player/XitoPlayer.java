/*
 * Player seat for a card game that adds a hand-type badge, sp_typeCard, near the cards. The badge
 * is created hidden and non-touchable, so it never takes card taps. setLoaiBai shows it for types
 * 0 to 8 and it hides itself about two seconds later. resetData, setExit, CreateInfoPlayer and
 * setVisibleRank each hide it again. Seat 0's cards get XitoInput listeners as soon as the hand is
 * built, and every seat uses the same hand offset.
 */
package com.ralvelio.jqkpro.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.PlayerInfo;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.stagegame.casino.XiToStage;
import com.ralvelio.jqkpro.stagegame.inputcard.XitoInput;

public class XitoPlayer extends ABSUser {

    public XitoPlayer(int pos, CasinoStage casinoStage) {
        super(pos, casinoStage);
        // The badge starts with region [0][0]; setLoaiBai swaps its drawable later.
        sp_typeCard = new Image(ResourceManager.shared().typecardRegions[0][0]);
        sp_typeCard.setTouchable(Touchable.disabled);
        sp_typeCard.setVisible(false);
        addActor(sp_typeCard);
    }

    @Override
    protected void initCardHand() {
        // Seat 0's XitoInput listeners are attached right after its ArrayCard is built, one per
        // current slot. Seat 0 passes 200 and a true sixth argument, where other seats pass 150
        // and false.
        if (pos == 0) {
            cardHand = new ArrayCard(1, 200, false, 5, false, true, casinoStage.screen.game);
            for (int i = 0; i < cardHand.getSizeArrayCard(); i++) {
                cardHand.getCardbyPos(i).addListener(new XitoInput(this, (XiToStage) (casinoStage), cardHand, cardHand.getCardbyPos(i)));
            }
        } else {
            cardHand = new ArrayCard(1, 150, false, 5, false, false, casinoStage.screen.game);
        }
    }

    @Override
    protected void initPlayer() {
        super.initPlayer();
        lbl_SoBai.setVisible(false);
        bkg_sobai.setVisible(false);
        // Every seat shares card type 0 and the (-32, -45) offset, and the count label is always
        // hidden.
        cardHand.setTypeCard(0, 130, false);
        cardHand.setPosition(-32, -45);
    }

    @Override
    public void setRank(int rank) {
        // Clearing the badge's actions is deferred to the render thread, while its new position
        // (0, -25) is applied at once on the calling thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                sp_typeCard.clearActions();
            }
        });
        sp_typeCard.setPosition(0, -25);

        // Ranks 1 and 5 show img_Xoay and play the win sound on seat 0. Ranks 0, 2, 3 and 4 play
        // the lost sound on seat 0. Any other value does nothing more, and the base setRank is
        // never called.
        switch (rank) {
            case 0:
                if (pos == 0) {
                    BaseInfo.gI().startLostAudio();
                }
                break;
            case 1:
                img_Xoay.setVisible(true);
                if (pos == 0) {
                    BaseInfo.gI().startWinAudio();
                }
                break;
            case 2:
                if (pos == 0) {
                    BaseInfo.gI().startLostAudio();
                }
                break;
            case 3:
                if (pos == 0) {
                    BaseInfo.gI().startLostAudio();
                }
                break;
            case 4:
                if (pos == 0) {
                    BaseInfo.gI().startLostAudio();
                }
                break;
            case 5:
                img_Xoay.setVisible(true);
                if (pos == 0) {
                    BaseInfo.gI().startWinAudio();
                }
                break;
        }
    }

    @Override
    public void resetData() {
        super.resetData();
        // Guarded because sp_typeCard is assigned only in this class's constructor, after the base
        // constructor has run.
        if (sp_typeCard != null) {
            sp_typeCard.setVisible(false);
        }
    }

    @Override
    public void setExit() {
        super.setExit();
        if (sp_typeCard != null) {
            sp_typeCard.setVisible(false);
        }
    }

    @Override
    public void CreateInfoPlayer(PlayerInfo pl) {
        super.CreateInfoPlayer(pl);
        if (sp_typeCard != null) {
            sp_typeCard.setVisible(false);
        }
    }

    @Override
    public void setVisibleRank(boolean isVi) {
        super.setVisibleRank(isVi);
        if (sp_typeCard != null) {
            sp_typeCard.setVisible(false);
        }
        // ani_thang is hidden whatever isVi is.
        ani_thang.setVisible(false);
    }

    @Override
    public void setLoaiBai(int type) {
        super.setLoaiBai(type);
        // Types outside 0 to 8 reach only the base method and show no badge.
        if (type >= 0 && type <= 8) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    sp_typeCard.clearActions();
                    sp_typeCard.setVisible(true);
                    // type can be read inside the runnable because it is effectively final.
                    TextureRegionDrawable textDraw = new TextureRegionDrawable(ResourceManager.shared().typecardRegions[type][0]);
                    sp_typeCard.setDrawable(textDraw);
                    sp_typeCard.setSize(textDraw.getRegion().getRegionWidth(), textDraw.getRegion().getRegionHeight());
                    // The badge is centred horizontally at y = -50. The moveTo targets that same
                    // spot, so the badge holds still for 0.5 s, waits 1.5 s more and then hides,
                    // about 2 s in all.
                    sp_typeCard.setPosition(-sp_typeCard.getWidth() / 2, -50);
                    sp_typeCard.addAction(Actions.sequence(
                            Actions.moveTo(sp_typeCard.getX(), -50, 0.5f),
                            Actions.delay(1.5f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            sp_typeCard.setVisible(false);
                        }
                    })));
                }
            });
        }
    }

    @Override
    public void addToCardHand(int card, boolean isTouch) {
        super.addToCardHand(card, isTouch);
        addToCard(cardHand, card, true, isTouch, false);
    }
}
