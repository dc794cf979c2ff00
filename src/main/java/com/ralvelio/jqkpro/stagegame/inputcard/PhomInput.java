package com.ralvelio.jqkpro.stagegame.inputcard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.stagegame.casino.PhomStage;

/**
 * Card selection in the local Phom hand. A discard takes one card, so choosing a card drops the
 * others, except while Hạ phỏm or Gửi is offered, when several cards can be chosen.
 */
public class PhomInput extends ClickListener {

	private PhomStage phomStage;
	private ABSUser player;
	private ArrayCard arrayCard;
	private Card card;

	public PhomInput(ABSUser player, PhomStage phomStage, ArrayCard arrayCard, Card card) {
		this.player = player;
		this.phomStage = phomStage;
		this.arrayCard = arrayCard;
		this.card = card;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Only the logged-in player's own hand reacts.
		if (!player.getName().equals(BaseInfo.gI().mainInfo.nick) || BaseInfo.gI().isView)
			return;
		super.clicked(event, x, y);
		// The new state is read before the loop, because the loop also unchooses this card.
		boolean chon = !card.isChoose;
		// Unchoosing a card never touches the others.
		if (chon && !phomStage.isChonNhieu()) {
			for (int i = 0; i < arrayCard.getSize(); i++)
				arrayCard.getCardbyPos(i).setChoose(false);
		}
		card.setChoose(chon);
	}
}
