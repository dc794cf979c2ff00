/*
 * Builds and animates one player's cards at a table seat. initCardHand creates the hand row.
 * initPlayer lays out three cardPhom rows and three eaten-card anchors for seats 0 to 3, then
 * snapshots the resulting positions for later resets. Eaten cards live in the three-slot card_win
 * array: onEatCard fills it, getEatCard reads it, and setCardPhom, addToCard and processXepBai use
 * it to mark or re-add those cards. Most visual work is posted with Gdx.app.postRunnable, so it
 * runs on the render thread after the calling method returns.
 */
package com.ralvelio.jqkpro.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.stagegame.casino.PhomStage;
import com.ralvelio.jqkpro.stagegame.inputcard.PhomInput;
import com.ralvelio.jqkpro.statics.Res;
import com.ralvelio.jqkpro.utils.RTL;

public class PhomPlayer extends ABSUser{

	float stateTimeParticleStart;
	public Vector2[] posCardPhomha;
	public Vector2 posCardhand;
	public Vector2 posCardfinish;
	public Vector2[] posPhomEat;

	public PhomPlayer(int pos, CasinoStage casinoStage) {
		super(pos, casinoStage);
	}

	/**
	 * Seat 0 builds its hand with width 550 and different flags from the other seats, which use
	 * 216; for seats 1 to 3 initPlayer later resets the type through setTypeCard.
	 */
	protected void initCardHand() {
		if (pos == 0) {
			cardHand = new ArrayCard(1, 550, false, 13, false, true, casinoStage.screen.game);
		} else {
			cardHand = new ArrayCard(2, 216, true, 13, false, false, casinoStage.screen.game);
		}
	}

	/**
	 * Needs cardHand to exist already, because it positions cardHand and reads its final position
	 * at the end.
	 */
	protected void initPlayer() {
		super.initPlayer();

		posCardPhomha = new Vector2[3];
		posPhomEat = new Vector2[3];

		posCardhand = new Vector2();
		posCardfinish = new Vector2();
		
		for (int i = 0; i < 3; i++) {
			posCardPhomha[i] = new Vector2();
			posPhomEat[i] = new Vector2();
		}

		lbl_SoBai.setVisible(false);
		bkg_sobai.setVisible(false);
		// Besides hiding bkg_sobai, its alpha is set to 0, so anything that later shows it starts
		// fully transparent.
		bkg_sobai.addAction(Actions.alpha(0.0f));

		cardPhom = new ArrayCard[3];
		// Each slot holds one eaten card id, and -1 marks an empty slot; resetData restores every
		// slot to -1.
		card_win = new int[3];
		for (int i = 0; i < card_win.length; i++) {
			card_win[i] = -1;
		}
		// The cast applies to the width before the multiply, so a width of 90 gives 90*3/2 - 50 =
		// 85.
		int wPhom = (int) img_KhungAvatar.getWidth() * 3 / 2 - 50;
		for (int i = 0; i < 3; i++) {
			cardPhom[i] = new ArrayCard(0, wPhom, true, 9, false, false, casinoStage.screen.game);
			// This default vertical stacking is replaced in each of the seat cases 0 to 3 below.
			cardPhom[i].setPosition(-img_KhungAvatar.getWidth() / 2,
					Card._H() * 2f / 5f - 20f - i * (Card._H() * 2f / 5f - 10));
			addActor(cardPhom[i]);
			cardPhom[i].toBack();
		}

		switch (pos) {
		case 0:
			cardHand.setPosition(img_KhungAvatar.getWidth() / 2 + Card._W() / 6, -20);
			// Listeners are attached only to the cards the hand holds at this moment.
			for (int i = 0; i < cardHand.getSizeArrayCard(); i++) {
				cardHand.getCardbyPos(i)
						.addListener(new PhomInput(this, (PhomStage) casinoStage, cardHand, cardHand.getCardbyPos(i)));
			}
			for (int i = 0; i < 3; i++) {
				// Rows sit wPhom + 30 apart; with wPhom 85, row 2 starts 230 to the right of row
				// 0.
				cardPhom[i].setPosition(-img_KhungAvatar.getWidth() / 2 + (wPhom + 30) * i - 5,
						img_KhungAvatar.getHeight() / 4 + 22);
				cardPhom[i].setTypeCard(1, wPhom, true);

				posPhomEat[i].x = -img_KhungAvatar.getWidth() / 2 + i * Card._W();
				posPhomEat[i].y = img_KhungAvatar.getHeight() / 4 + 24;
			}
			break;
		case 1:
			for (int i = 0; i < 3; i++) {
				if (i == 1) {
					// Seat 1 lays its rows out leftwards from the avatar, offset by
					// BaseInfo.screenX.
					cardPhom[i].setPosition(img_KhungAvatar.getWidth() / 2 - (wPhom + 30) * i - 40 + BaseInfo.screenX,
							img_KhungAvatar.getHeight() / 4 + 24);
				} else {
					cardPhom[i].setPosition(img_KhungAvatar.getWidth() / 2 - (wPhom + 30) * i - 40 + BaseInfo.screenX,
							img_KhungAvatar.getHeight() / 4 + 24);
				}
				cardPhom[i].setTypeCard(2, wPhom, true);

				// Each eaten-card anchor steps one card width further left.
				posPhomEat[i].x = img_KhungAvatar.getWidth() / 2 - Card._W() - i * Card._W();
				posPhomEat[i].y = img_KhungAvatar.getHeight() / 4 + 24;
			}

			cardHand.setPosition(-img_KhungAvatar.getWidth() / 2 - Card._W() * 4f / 3f + 10, -40);
			cardHand.setTypeCard(2, 196, false);
			break;
		case 2:
			cardHand.setPosition(-img_KhungAvatar.getWidth() / 2 - Card._W() * 4f / 3f + 10,
					-Card._W() / 2f + 15);
			cardHand.setTypeCard(2, 196, false);

			for (int i = 0; i < 3; i++) {
				// Seat 2 stacks its rows vertically, 0.8 card heights apart, and brings each row
				// in front of the other actors.
				cardPhom[i].setPosition(img_KhungAvatar.getWidth() / 2,
						Card._H() * 2f / 5f - i * 0.8f * Card._H() - 35);
				cardPhom[i].setTypeCard(1, wPhom, true);
				cardPhom[i].toFront();

				posPhomEat[i].x = img_KhungAvatar.getWidth() / 2;
				posPhomEat[i].y = Card._H() * 2f / 5f - i * (0.8f * Card._H() - 25);
			}
			break;
		case 3:
			cardHand.setPosition(img_KhungAvatar.getWidth() / 2 + 10, -40);
			cardHand.setTypeCard(1, 196, false);
			for (int i = 0; i < 3; i++) {
				cardPhom[i].setPosition(-img_KhungAvatar.getWidth() / 2 + (wPhom + 30) * i - 30 - BaseInfo.screenX,
						img_KhungAvatar.getHeight() / 4 + 24);
				cardPhom[i].setTypeCard(1, wPhom, true);

				posPhomEat[i].x = -img_KhungAvatar.getWidth() / 2 + i * Card._W();
				posPhomEat[i].y = img_KhungAvatar.getHeight() / 4 + 22;
			}
			break;
		}

		// These snapshots are taken after the seat layout: resetData restores the hand from
		// posCardhand, and setCardPhom moves the rows to posCardPhomha.
		posCardhand.x = cardHand.getX();
		posCardhand.y = cardHand.getY();

		posCardfinish.x = cardHand.getX();
		posCardfinish.y = cardHand.getY();
		
		for(int i = 0;i<cardPhom.length;i++)
		{
			posCardPhomha[i].x = cardPhom[i].getX();
			posCardPhomha[i].y = cardPhom[i].getY();
		}
	}

	@Override
	public void addToCardHand(int card, boolean isTouch) {
		super.addToCardHand(card, isTouch);
		// The two calls differ only in the last argument, which is true only when this player's
		// name equals the main user's nick.
		if(getName().equals(BaseInfo.gI().mainInfo.nick))
		{
			addToCard(cardHand, card, true, isTouch, true);
		}else{
			addToCard(cardHand, card, true, isTouch, false);
		}
	}

	/**
	 * Rows return to the eaten-card anchors, not to posCardPhomha, and clearing allCardPhom makes
	 * getAllCardPhom return an empty array.
	 */
	public void resetData() {
		super.resetData();
		for (int i = 0; i < 3; i++) {
			cardPhom[i].setAllMo(false);
			cardPhom[i].removeAllCard();
			cardPhom[i].setPosition(posPhomEat[i].x, posPhomEat[i].y);
		}
		cardHand.setPosition(posCardhand.x, posCardhand.y);
		for (int i = 0; i < card_win.length; i++) {
			card_win[i] = -1;
		}

		allCardPhom = null;
	}

	@Override
	public void onEatCard(int card) {
		super.onEatCard(card);
		for (int i = 0; i < card_win.length; i++) {
			if (card_win[i] == -1) {
				card_win[i] = card;
				if (pos != 0) {
					addToCard(cardPhom[i], card, true, false, false);
				} else {
					addToCard(cardPhom[i], card, false, false, false);
				}
				cardPhom[i].setPosition(posPhomEat[i].x, posPhomEat[i].y);
				break;
			}
		}
	}

	/**
	 * Counts the used slots, then copies them in order, so {5,-1,9} yields [5,9]; when no card has
	 * been eaten, the result is an empty array.
	 */
	public int[] getEatCard() {
		int k = 0;
		for (int i = 0; i < card_win.length; i++) {
			if (card_win[i] != -1) {
				k++;
			}
		}
		int[] temp = new int[k];
		k = 0;
		for (int i = 0; i < card_win.length; i++) {
			if (card_win[i] != -1) {
				temp[k] = card_win[i];
				k++;
			}
		}
		return temp;
	}

	@Override
	public void setCardPhom(int[] phom) {
		try {
			super.setCardPhom(phom);
			allCardPhom = phom;
			int[][] cardPhom = RTL.getPhom3(phom, null);
			for (int i = 0; i < cardPhom.length; i++) {
				if (cardPhom[i].length >= 6) {
				}
			}
			for (int i = 0; i < 3; i++) {
				this.cardPhom[i].removeAllCard();
			}

			System.out.println("zyx: " + getEatCard().length);
			for (int i = 0; i < cardPhom.length; i++) {
				this.cardPhom[i].setAllMo(false);
				this.cardPhom[i].setArrCard(cardPhom[i]);
				this.cardPhom[i].setPosition(posCardPhomha[i].x, posCardPhomha[i].y);
				if (getEatCard() != null) {
					for (int j = 0; j < getEatCard().length; j++) {
						this.cardPhom[i].setCardMo(new int[] { getEatCard()[j] });
					}
				}
			}
			
			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addCardPhom(int[] phom) {
		super.addCardPhom(phom);
	}

	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	/**
	 * Gives callers an empty array instead of null before any groups are set or after a reset.
	 */
	public int[] getAllCardPhom() {
		return allCardPhom == null ? new int[0] : allCardPhom;
	}

	/**
	 * When isDearling is true, the card is found by id, or failing that the last card in the row.
	 * Its laid-out position is read before it jumps to the start point, so the move ends at the
	 * slot the row gave it. Once the move ends, the row re-adds all its cards with the eaten cards
	 * passed in. When isDearling is false, the card is only made visible. Exceptions from addCard
	 * are ignored.
	 */
	@Override
	public void addToCard(final ArrayCard arrC, final int idCard, final boolean isDearling, final boolean isTouch,
			boolean isSort) {
		try {
			arrC.addCard(idCard);
		} catch (Exception e1) {
		}
		if (isDearling) {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					BaseInfo.gI().startchiabaiAudio();
					Card card = arrC.getCardbyID(idCard);
					if (card == null) {
						try {
							card = arrC.getCardbyPos(arrC.getSize() - 1);
						} catch (Exception e) {
							card = arrC.getCardbyPos(1);
							e.printStackTrace();
						}
					}
					card.setVisible(true);
					card.clearActions();
					float xEnd = card.getX();
					float yEnd = card.getY();

					// start the deal animation from the table centre
					card.setPosition(400 - card.getWidth() / 2 - arrC.getParent().getX(),
							240 - card.getHeight() / 2 - arrC.getParent().getY());
					card.addAction(Actions.sequence(
							Actions.moveTo(xEnd, yEnd, Res.speedCard),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									arrC.reAddAllCard(getEatCard());
								}
							})));
				}
			});
		} else{
			arrC.getCardbyID(idCard).setVisible(true);
		}
	};

	/**
	 * Old positions must be read before setArrCard, because setArrCard re-lays the row. Each card
	 * is then put back at its old spot and slid to its new one. Ids not found in the hand get a
	 * (0,0) placeholder and are not animated. Only seat 0 passes the eaten cards into the new
	 * order. The final setCardMo marks them.
	 */
	public void processXepBai(final int[] cards) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				Vector2[] posOld = new Vector2[cards.length];
				Vector2[] posNew = new Vector2[cards.length];
				for (int i = 0; i < cardHand.getSizeArrayCard(); i++)
					cardHand.getCardbyPos(i).clearActions();
				for (int i = 0; i < cards.length; i++) {
					if (cardHand.getCardbyID(cards[i]) != null)
						posOld[i] = new Vector2(cardHand.getCardbyID(cards[i]).getX(),
								cardHand.getCardbyID(cards[i]).getY());
					else
						posOld[i] = new Vector2(0,0);
				}
				if (pos == 0) {
					cardHand.setArrCard(cards, getEatCard(), false, false, false);
				} else {
					cardHand.setArrCard(cards, false, false, false);
				}

				for (int i = 0; i < cards.length; i++) {
					if (cardHand.getCardbyID(cards[i]) != null)
						posNew[i] = new Vector2(cardHand.getCardbyID(cards[i]).getX(),
								cardHand.getCardbyID(cards[i]).getY());
					else
						posNew[i] = new Vector2(0,0);
				}

				for (int i = 0; i < cards.length; i++) {
					if (cardHand.getCardbyID(cards[i]) != null) {
						cardHand.getCardbyID(cards[i]).setPosition(posOld[i].x, posOld[i].y);
					cardHand.getCardbyID(cards[i]).addAction(Actions.moveTo(posNew[i].x, posNew[i].y, Res.speedCard));
					}
				}

				cardHand.setCardMo(getEatCard());
			}
		});
	}

	/**
	 * Does nothing unless the player is seated. The hand is re-laid with the given cards, the
	 * card-count label and its background are hidden, and each found card slides from (0,0) to its
	 * slot over 0.3 seconds.
	 */
	public void setCardHandInFinishGame(final int[] cards){
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				if (!isSit)
					return;
				Vector2[] posNew = new Vector2[cards.length];
				for (int i = 0; i < cardHand.getSizeArrayCard(); i++) {
					cardHand.getCardbyPos(i).clearActions();
				}
				cardHand.setArrCard(cards, false, false,false);
				lbl_SoBai.setVisible(false);
				bkg_sobai.setVisible(false);

				for (int i = 0; i < cards.length; i++) {
					if (cardHand.getCardbyID(cards[i]) != null) {

						posNew[i] = new Vector2(cardHand.getCardbyID(cards[i]).getX(),
								cardHand.getCardbyID(cards[i]).getY());
					} else {
						posNew[i] = new Vector2(0,0);
					}
				}

				for (int i = 0; i < cards.length; i++) {
					if (cardHand.getCardbyID(cards[i]) != null) {
						cardHand.getCardbyID(cards[i]).setPosition(0,0);
						cardHand.getCardbyID(cards[i]).addAction(Actions.moveTo(posNew[i].x, posNew[i].y, 0.3f));
					}
				}
			}
		});
	}
	
}
