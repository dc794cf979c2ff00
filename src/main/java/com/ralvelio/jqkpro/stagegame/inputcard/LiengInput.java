package com.ralvelio.jqkpro.stagegame.inputcard;

import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.ralvelio.jqkpro.stagegame.casino.LiengStage5;

/**
 * Liêng: the local player's three cards are dealt face down; a tap turns one over to its true id.
 * Once all three are open the score is shown on the seat.
 */
public class LiengInput extends ClickListener {

	ABSUser player;
	private ArrayCard arrayCard;
	private Card card;

	public LiengInput(ABSUser player, ArrayCard arrayCard, Card card) {
		this.player = player;
		this.arrayCard = arrayCard;
		this.card = card;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Only the logged-in player's own seat can turn cards.
		if (player.getName().equals(BaseInfo.gI().mainInfo.nick)) {
			super.clicked(event, x, y);
			// 52 is the back; only a card still face down can be turned.
			if (card.getId() != 52) {
				return;
			}
			// Positions in trueIds match positions in arrayCard.
			int[] trueIds = arrayCard.getArrayCardAllTrue();
			int pos = -1;
			for (int i = 0; i < arrayCard.getSize(); i++) {
				if (arrayCard.getCardbyPos(i) == card) {
					pos = i;
					break;
				}
			}
			// Nothing turns if the true ids are missing, the card is not in the row, or its true
			// id is still a back.
			if (trueIds == null || pos < 0 || pos >= trueIds.length || trueIds[pos] == 52) {
				return;
			}
			player.casinoStage.onMoCard(card, trueIds[pos]);

			// The flip itself is posted, so this card still reads 52 here: check the others.
			boolean moHet = true;
			for (int i = 0; i < arrayCard.getSize(); i++) {
				if (i != pos && arrayCard.getCardbyPos(i).getId() == 52) {
					moHet = false;
					break;
				}
			}
			if (moHet) {
				// The score uses the three true ids, not the displayed ones.
				player.diemLieng = LiengStage5.tinhDiem(trueIds);
				player.setInfo(false, false, true, player.diemLieng);
			}
		}
	}
}
