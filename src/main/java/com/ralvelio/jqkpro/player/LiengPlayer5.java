/*
 * Defines a seat for another three-card game. Seat 0 builds an interactive hand with a LiengInput
 * listener on each card, and other seats build a non-interactive one. Both hands then share the
 * same card type, offset and 1.18 scale. At game end, diemLieng is computed with
 * LiengStage5.tinhDiem, from the server's cards for other players and from the local hand for our
 * own.
 */
package com.ralvelio.jqkpro.player;

import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.stagegame.casino.LiengStage5;
import com.ralvelio.jqkpro.stagegame.inputcard.LiengInput;

public class LiengPlayer5 extends ABSUser {

    public LiengPlayer5(int pos, CasinoStage casinoStage) {
        super(pos, casinoStage);
    }

    @Override
    protected void initCardHand() {
        if (pos == 0) {
            cardHand = new ArrayCard(0, 180, false, 3, false, true, casinoStage.screen.game);
            for (int i = 0; i < cardHand.getSizeArrayCard(); i++) {
                cardHand.getCardbyPos(i).addListener(new LiengInput(this, cardHand, cardHand.getCardbyPos(i)));
            }
        } else {
            cardHand = new ArrayCard(0, 110, true, 3, false, false, casinoStage.screen.game);
        }
        // Runs for both branches after the array is built, so these settings apply to every seat
        // alike.
        cardHand.setTypeCard(0, 160, true);
        cardHand.setPosition(-32, -45);
        cardHand.setScale(1.18f);
    }

    @Override
    protected void initPlayer() {
        lbl_SoBai.setVisible(false);
        bkg_sobai.setVisible(false);

    }

    @Override
    public void setCardHandInFinishGame(int[] cards) {
        // The name is compared with our own nick. Other players get the revealed cards drawn by
        // the parent and scored from the passed array. For ourselves, the cards argument is
        // ignored and the score comes from cardHand's own cards.
        if (!getName().equals(BaseInfo.gI().mainInfo.nick)) {
            super.setCardHandInFinishGame(cards);
            diemLieng = LiengStage5.tinhDiem(cards);
        } else {
            diemLieng = LiengStage5.tinhDiem(cardHand.getArrayCardAllTrue());
        }

    }

}
