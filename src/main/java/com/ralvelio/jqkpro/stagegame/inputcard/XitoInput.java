/*
 * Sends which of the first two hand cards the local player wants flipped, but only while the Xi To
 * stage's isChooseCard flag is set. The first accepted tap clears the flag, so further taps send
 * nothing until the stage sets it again.
 */
package com.ralvelio.jqkpro.stagegame.inputcard;

import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.ralvelio.jqkpro.stagegame.casino.XiToStage;

public class XitoInput extends ClickListener {

	private XiToStage xitoStage;
	ABSUser player;

	public XitoInput(ABSUser player, XiToStage xitoStage, ArrayCard arrayCard, Card card) {
		this.arrayCard=arrayCard;
		this.card=card;
		this.xitoStage=xitoStage;
		this.player = player;
	}

	private ArrayCard arrayCard;
	private Card card;
	@Override
	public void clicked(InputEvent event, float x, float y) {
		if(player.getName().equals(BaseInfo.gI().mainInfo.nick)) {
			super.clicked(event, x, y);
			if (xitoStage.isChooseCard) {
				xitoStage.isChooseCard = false;
				card.setMo(false);
				// The byte sent is the card's position, 0 or 1. Tapping any other card still
				// clears the flag and calls setMo(false), without sending.
				if (arrayCard.getCardbyPos(0).getId() == card.getId()) {
					SendData.onFlipCard((byte) 0);
				} else if (arrayCard.getCardbyPos(1).getId() == card.getId()) {
					SendData.onFlipCard((byte) 1);
				}
			}
		}
	}
}
