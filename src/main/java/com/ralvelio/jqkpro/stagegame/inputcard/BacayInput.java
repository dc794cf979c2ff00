package com.ralvelio.jqkpro.stagegame.inputcard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.player.BacayPlayer5;

/**
 * Nan bai: the back (card, in cardHand) lies over the true card (card3Cay, in cardHand3Cay).
 * Dragging the back uncovers the card under it; dragged far enough, or tapped, the back goes
 * away. Once the three are open the hint hand hides.
 */
public class BacayInput extends InputListener {

	private ArrayCard cardHand;
	private Card card, card3Cay;
	private ABSUser player;
	private float downX, downY, startX, startY;
	private boolean dragged;

	public BacayInput(ArrayCard cardHand, Card card, ArrayCard cardHand3Cay, Card card3Cay, ABSUser player) {
		this.cardHand = cardHand;
		this.card = card;
		this.card3Cay = card3Cay;
		this.player = player;
	}

	private boolean isMine() {
		// Reacts only on the logged-in player's seat, while the back still shows and the true card
		// is on stage.
		return player.getName().equals(BaseInfo.gI().mainInfo.nick) && card.isVisible() && card3Cay.getParent() != null;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Touches are refused while the back is still sliding home. Returning false also drops the
		// drag and up events.
		if (!isMine() || card.hasActions())
			return false;
		downX = event.getStageX();
		downY = event.getStageY();
		startX = card.getX();
		startY = card.getY();
		dragged = false;
		// The back is drawn above its neighbours while it moves.
		card.toFront();
		return true;
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		float dx = event.getStageX() - downX, dy = event.getStageY() - downY;
		// A move of 5 stage units or less on both axes still counts as a tap.
		if (Math.abs(dx) > 5 || Math.abs(dy) > 5)
			dragged = true;
		// The stage delta is divided by the hand's scale so the card tracks the finger. At scale
		// 0.5, 20 units of finger travel give 40 local units.
		card.setPosition(startX + dx / cardHand.getScaleX(), startY + dy / cardHand.getScaleY());
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		float dx = card.getX() - startX, dy = card.getY() - startY;
		// A tap opens the card. So does a drag of more than half the card's width or height.
		boolean open = !dragged || Math.abs(dx) > card.getWidth() / 2 || Math.abs(dy) > card.getHeight() / 2;
		if (open) {
			// the back is put home, hidden, so the next deal shows it in place
			card.setPosition(startX, startY);
			card.setVisible(false);
			BaseInfo.gI().startchiabaiAudio();
			boolean allOpen = true;
			// The three are open once no back in cardHand is visible.
			for (int i = 0; i < cardHand.getSize(); i++)
				if (cardHand.getCardbyPos(i).isVisible())
					allOpen = false;
			if (allOpen && player instanceof BacayPlayer5)
				((BacayPlayer5) player).hand.setVisible(false);
		} else {
			// A short drag springs back home in 0.15 s. touchDown ignores the card until the
			// spring-back ends.
			card.addAction(Actions.moveTo(startX, startY, 0.15f));
		}
	}
}
