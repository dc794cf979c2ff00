package com.ralvelio.jqkpro.stagegame.inputcard;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.stagegame.casino.MauBinhStage;

/**
 * Moves cards between and inside the three Mau binh rows of seat 0. Dragging a card shows a
 * see-through copy (cardMauBinhTouch) under the finger and previews the swap with
 * cardMauBinhfocus1 (over the picked card) and cardMauBinhfocus2 (over the target); letting go over
 * another card swaps the two. Tapping one card and then another swaps them too.
 */
public class MauBinhInput extends InputListener {

	/** finger travel, in stage units, after which a touch counts as a drag */
	private static final float KEO = 10;

	private ABSUser player;
	private Card card;
	private MauBinhStage stage;
	private float x0, y0;
	private boolean keo;
	private Card dich;

	public MauBinhInput(ABSUser player, Card card, MauBinhStage stage) {
		this.player = player;
		this.card = card;
		this.stage = stage;
		// The drag copy and the two preview cards only show; they never take input.
		if (card == player.cardMauBinhTouch || card == player.cardMauBinhfocus1 || card == player.cardMauBinhfocus2)
			card.setTouchable(Touchable.disabled);
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Only the first finger arranges. When arranging is closed, false is returned, so no drag
		// or up event follows.
		if (pointer != 0 || !stage.choPhepXep())
			return false;
		x0 = event.getStageX();
		y0 = event.getStageY();
		keo = false;
		// Clears the target left from the previous gesture.
		dich = null;
		return true;
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		if (!stage.choPhepXep()) {
			// If arranging closes mid-drag, the helpers are hidden and the drag stops moving
			// anything.
			an();
			return;
		}
		float sx = event.getStageX(), sy = event.getStageY();
		// Under KEO on both axes nothing moves. Once past it, the gesture stays a drag until
		// release.
		if (!keo && Math.abs(sx - x0) < KEO && Math.abs(sy - y0) < KEO)
			return;
		if (!keo) {
			keo = true;
			hien(player.cardMauBinhTouch, card.getId(), card);
			player.cardMauBinhTouch.toFront();
		}
		// The helper cards live in the player's coordinates, so the stage point is converted.
		Vector2 v = player.stageToLocalCoordinates(new Vector2(sx, sy));
		Card touch = player.cardMauBinhTouch;
		// The copy is centred under the finger.
		touch.setPosition(v.x - touch.getWidth() / 2, v.y - touch.getHeight() / 2);
		dich = timCard(sx, sy);
		if (dich != null && dich != card) {
			// A preview of the result: the target's id over the picked card, and the picked card's
			// id over the target.
			hien(player.cardMauBinhfocus1, dich.getId(), card);
			hien(player.cardMauBinhfocus2, card.getId(), dich);
			// The dragged copy is put back on top of both previews.
			touch.toFront();
		} else {
			player.cardMauBinhfocus1.setVisible(false);
			player.cardMauBinhfocus2.setVisible(false);
		}
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// The helpers are hidden on every release, even when arranging is closed.
		an();
		if (!stage.choPhepXep())
			return;
		if (keo) {
			// Letting go over nothing, or over the same card, leaves the rows as they were.
			if (dich != null && dich != card)
				stage.doiBai(card, dich);
			return;
		}
		// A tap: pick the card, drop it again, or swap it with the card picked before.
		Card chon = stage.cardChon;
		if (chon == null) {
			card.setChoose(true);
			stage.cardChon = card;
		} else if (chon == card) {
			card.setChoose(false);
			stage.cardChon = null;
		} else {
			chon.setChoose(false);
			stage.doiBai(chon, card);
		}
	}

	/** The row card under a stage point, or null. */
	private Card timCard(float sx, float sy) {
		for (ArrayCard row : player.cardMauBinh) {
			for (int j = 0; j < row.getSize(); j++) {
				Card c = row.getCardbyPos(j);
				Vector2 v = c.stageToLocalCoordinates(new Vector2(sx, sy));
				// Bounds are half-open. The first hit in row order wins, and the test covers only
				// the three rows.
				if (v.x >= 0 && v.y >= 0 && v.x < c.getWidth() && v.y < c.getHeight())
					return c;
			}
		}
		return null;
	}

	/** Shows a helper card with this id over the given row card. */
	private void hien(Card helper, int id, Card over) {
		helper.setId(id);
		helper.setSize(over.getWidth(), over.getHeight());
		// The row card sits inside its ArrayCard, so its origin is passed through stage
		// coordinates into the player's space.
		Vector2 v = player.stageToLocalCoordinates(over.localToStageCoordinates(new Vector2(0, 0)));
		helper.setPosition(v.x, v.y);
		helper.setVisible(true);
		helper.toFront();
	}

	private void an() {
		player.cardMauBinhTouch.setVisible(false);
		player.cardMauBinhfocus1.setVisible(false);
		player.cardMauBinhfocus2.setVisible(false);
	}
}
