/*
 * Defines a seat for a three-card game on top of ABSUser. It adds a hidden, endlessly pulsing hand
 * image. Seat 0 gets two parallel three-card arrays whose matching cards are linked through
 * BacayInput listeners, while other seats get one plain array. setRank plays audio for seat 0,
 * sets the dimming of the hand, and briefly shows img_Xoay.
 */
package com.ralvelio.jqkpro.player;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.stagegame.inputcard.BacayInput;

public class BacayPlayer5 extends ABSUser {
	public Image hand;

	public BacayPlayer5(int pos, CasinoStage casinoStage) {
		super(pos, casinoStage);
		hand = new Image(ResourceManager.shared().atlasThanbai.findRegion("hand"));
		// The origin is set to the centre so that the pulse scales about the middle rather than a
		// corner.
		hand.setOrigin(Align.center);
		hand.setVisible(false);
		addActor(hand);
		// Loops forever: it shrinks to 0.8 over 0.5 s, then returns to full size over 0.5 s.
		hand.addAction(forever(sequence(scaleTo(0.8f, 0.8f, 0.5f), scaleTo(1f, 1f, 0.5f))));
		hand.setPosition(getWidth() / 2 - hand.getWidth() / 2, getHeight() / 2 - hand.getHeight() / 2);
		hand.setTouchable(Touchable.disabled);
	}

	@Override
	protected void initCardHand() {
		// Each listener receives card i from both arrays, which relies on both being built with
		// the same size of 3.
		if (pos == 0) {
			cardHand = new ArrayCard(0, 160, false, 3, false, true, casinoStage.screen.game);
			cardHand3Cay = new ArrayCard(0, 160, false, 3, false, false, casinoStage.screen.game);
			cardHand3Cay.setTypeCard(0, 160, false);
			for (int i = 0; i < cardHand.getSizeArrayCard(); i++) {
				cardHand.getCardbyPos(i).addListener(new BacayInput(cardHand, cardHand.getCardbyPos(i), cardHand3Cay, cardHand3Cay.getCardbyPos(i), this));
			}
			cardHand.setTypeCard(0, 160, false);
		} else {
			cardHand = new ArrayCard(0, 160, false, 3, false, false, casinoStage.screen.game);
			cardHand.setTypeCard(0, 160, false);
		}
		cardHand.setPosition(-32, -40);
	}

	@Override
	protected void initPlayer() {
		lbl_SoBai.setVisible(false);
		bkg_sobai.setVisible(false);
		switch (pos) {
		case 0:
			// cardHand3Cay exists only for seat 0, having been created in initCardHand. It is
			// overlaid at cardHand's position.
			addActor(cardHand3Cay);
			lbl_SoBai.setVisible(false);
			bkg_sobai.setVisible(false);
			cardHand.setTypeCard(0, 160, false);
			cardHand3Cay.setTypeCard(0, 160, false);
			cardHand3Cay.setPosition(cardHand.getX(), cardHand.getY());
			break;

		default:
			break;
		}
	}

	@Override
	public void setRank(int rank) {
		// Ranks 0 and 2–4 behave the same, playing the lost sound for seat 0 and calling
		// setAllMo(true). Rank 1 shows img_Xoay, plays the win sound, and calls setAllMo(false).
		// Rank 5 does the same but leaves the cards untouched. Any other rank only schedules the
		// hide.
		switch (rank) {
		case 0: // thua
			if (pos == 0) {
				BaseInfo.gI().startLostAudio();
			}
			cardHand.setAllMo(true);
			break;
		case 1: // thang
			img_Xoay.setVisible(true);
			if (pos == 0) {
				BaseInfo.gI().startWinAudio();
			}
			cardHand.setAllMo(false);
			break;
		case 2:
		case 3:
		case 4:
			if (pos == 0) {
				BaseInfo.gI().startLostAudio();
			}
			cardHand.setAllMo(true);
			break;
		case 5:
			img_Xoay.setVisible(true);
			if (pos == 0) {
				BaseInfo.gI().startWinAudio();
			}
			break;
		}
		// img_Xoay is hidden 10 seconds after every setRank call, whatever the rank.
		img_Xoay.addAction(sequence(delay(10), run(new Runnable() {

			@Override
			public void run() {
				img_Xoay.setVisible(false);
			}
		})));
	}

	@Override
	public void setReady(boolean isReady) {
		img_Ready.setVisible(isReady);
		this.isReady = isReady;
		// Becoming ready also calls setInfo(false, true, false, 0). Becoming unready only hides
		// img_Ready and clears the flag.
		if (isReady) {
			setInfo(!isReady, isReady, false, 0);
		}
	}

}
