/*
 * Builds and drives one seat's view in a card table. The constructor adds three hidden overlay
 * images placed by seat index, and initPlayer builds three rows of cards holding three, five and
 * five cards. The other methods show, move or hide those overlays as results come in. Seat 0 gets
 * rows wired to MauBinhInput, three translucent helper cards and precomputed positions for two
 * layouts; seats 1 to 3 get smaller rows with no listeners. sp_typeCard takes its image from
 * setLoaiBai and its position from setPoschi, and sounds play only for seat 0.
 */
package com.ralvelio.jqkpro.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.stagegame.casino.MauBinhStage;
import com.ralvelio.jqkpro.stagegame.inputcard.MauBinhInput;

public class MauBinhPlayer extends ABSUser {
	/**
	 * Horizontal step used to pull each card toward its row's center in the finished layout.
	 */
	private static float deltaX = 14;
	/**
	 * Vertical step used to lower the upper rows in the finished layout.
	 */
	private static float deltaY = 40;

	public MauBinhPlayer(int p, CasinoStage cs) {
		super(p, cs);
		// Region 0 only gives the image an initial size, so the per-seat positions below can
		// center it by width; setThangTrang swaps the region later.
		ani_thangtrang = new Image(ResourceManager.shared().thangTrangRegions[0]);
		ani_thangtrang.setVisible(false);
		this.addActor(ani_thangtrang);

		sp_typeCard = new Image(ResourceManager.shared().typecardRegions[0][0]);
		sp_typeCard.setVisible(false);
		addActor(sp_typeCard);

		sap3chi = new Image(ResourceManager.shared().atlasThanbai.findRegion("sapchi"));
		// Seat index 0 to 3; any other value leaves these images at their default positions.
		switch (p) {
		case 0:

			img_xepxong.setPosition(-img_xepxong.getWidth() / 2, 10);
			ani_thangtrang.setPosition(-ani_thangtrang.getWidth() / 2, 35);
			sap3chi.setPosition(-sap3chi.getWidth() / 2, 35);
			break;
		case 1:
			img_xepxong.setPosition(-img_xepxong.getWidth() / 2 + 5, 70);
			ani_thangtrang.setPosition(-ani_thangtrang.getWidth() / 2 + 35, 35);
			sap3chi.setPosition(-sap3chi.getWidth() / 2, 35);
			break;
		case 2:
			img_xepxong.setPosition(-img_xepxong.getWidth() / 2, - 135);
			ani_thangtrang.setPosition(-ani_thangtrang.getWidth() / 2, -168);			
			sap3chi.setPosition(-sap3chi.getWidth() / 2, -168);
			break;
		case 3:
			img_xepxong.setPosition(-img_xepxong.getWidth() / 2, 70);
			ani_thangtrang.setPosition(-ani_thangtrang.getWidth() / 2, 35);
			sap3chi.setPosition(-sap3chi.getWidth() / 2, 35);
			break;

		}
		sap3chi.setVisible(false);
		addActor(sap3chi);
	}

	@Override
	protected void initCardHand() {
		// Reports cards that are not built here (cardHand), as kept by ABSUser.
		cardHand = new ArrayCard(0, 200, false, 0, false, false, casinoStage.screen.game);
	}

	@Override
	protected void initPlayer() {
		super.initPlayer();
		// posChixep holds row origins for the arranging layout and posXepxong those for the
		// finished layout, one per row.
		this.posChixep = new Vector2[3];
		this.posXepxong = new Vector2[3];

		for (int i = 0; i < 3; i++) {
			this.posChixep[i] = new Vector2();
			this.posXepxong[i] = new Vector2();

		}
		// Per-card positions for seat 0: indices 0 to 2 are the three-card row, 3 to 7 the middle
		// row and 8 to 12 the bottom row.
		this.posCardXep = new Vector2[13];
		this.posCardXong = new Vector2[13];

		for (int i = 0; i < 13; i++) {

			this.posCardXep[i] = new Vector2();
			this.posCardXong[i] = new Vector2();

		}
		cardMauBinh = new ArrayCard[3];
		switch (pos) {
		case 0:
			for (int i = 0; i < 3; i++) {
				if (i == 0) {

					cardMauBinh[i] = new ArrayCard(3, 180, false, 3, false, true, casinoStage.screen.game);
					// Filling the row with three cards lets the loop below read where the row lays
					// out each card.
					cardMauBinh[i].setArrCard(new int[] { 0x01, 0x02, 0x03 });
					posChixep[i].x = posXepxong[i].x = img_KhungAvatar.getWidth() / 2 + 73 + (Card._W() * 2);
					posChixep[i].y = (Card._H() * 2) + 5 - (i * Card._H()) + 12 - 43;
					// The finished layout lowers the three-card row by 2 * deltaY = 80 and the
					// middle row by 40, while the bottom row stays put, closing the gaps between
					// rows.
					posXepxong[i].y = (Card._H() * 2) + 5 - (i * Card._H()) + 12 - 43 - 2 * deltaY;
					for (int j = 0; j < 3; j++) {
						posCardXep[j].x = cardMauBinh[i].getCardbyPos(j).getX();
						switch (j) {
						case 0:
							// For three cards the left card moves right by 14, the middle stays
							// and the right card moves left by 14.
							posCardXong[j].x = posCardXep[j].x + deltaX;
							break;
						case 1:
							posCardXong[j].x = posCardXep[j].x;
							break;
						case 2:
							posCardXong[j].x = posCardXep[j].x - deltaX;
							break;
						}
						posCardXep[j].y = posCardXong[j].y = cardMauBinh[i].getCardbyPos(j).getY();

					}
				} else {

					cardMauBinh[i] = new ArrayCard(4, 300, false, 5, false, true, casinoStage.screen.game);
					cardMauBinh[i].setArrCard(new int[] { 0x01, 0x02, 0x03, 0x04, 0x05 });
					posXepxong[i].x = posChixep[i].x = img_KhungAvatar.getWidth() / 2 + 65;
					if (i == 1) {
						posChixep[i].y = (Card._H() * 2) + 5 - (i * Card._H()) + 6 - 43;
						posXepxong[i].y = (Card._H() * 2) + 5 - (i * Card._H()) + 6 - 43 - deltaY;

						// j runs 3 to 7 and maps to card j - 3; the x offsets are +28, +14, 0, -14
						// and -28, so the five cards bunch toward the center.
						for (int j = 3; j < 8; j++) {
							posCardXep[j].x = cardMauBinh[i].getCardbyPos(j - 3).getX();
							posCardXep[j].y = posCardXong[j].y = cardMauBinh[i].getCardbyPos(j - 3).getY();

							switch (j) {
							case 3:
								posCardXong[j].x = posCardXep[j].x + 2 * deltaX;

								break;
							case 4:
								posCardXong[j].x = posCardXep[j].x + deltaX;
								break;
							case 5:
								posCardXong[j].x = posCardXep[j].x;
								break;
							case 6:
								posCardXong[j].x = posCardXep[j].x - deltaX;
								break;
							case 7:
								posCardXong[j].x = posCardXep[j].x - 2 * deltaX;
								break;

							}
						}
					} else if (i == 2) {
						// The bottom row has the same y in both layouts, so only its cards move
						// horizontally.
						posXepxong[i].y = posChixep[i].y = (Card._H() * 2) + 5 - (i * Card._H())
								- 43;
						for (int j = 8; j < 13; j++) {
							posCardXep[j].x = cardMauBinh[i].getCardbyPos(j - 8).getX();
							posCardXep[j].y = posCardXong[j].y = cardMauBinh[i].getCardbyPos(j - 8).getY();
							switch (j) {
							case 8:
								posCardXong[j].x = posCardXep[j].x + 2 * deltaX;

								break;
							case 9:
								posCardXong[j].x = posCardXep[j].x + deltaX;
								break;
							case 10:
								posCardXong[j].x = posCardXep[j].x;
								break;
							case 11:
								posCardXong[j].x = posCardXep[j].x - deltaX;
								break;
							case 12:
								posCardXong[j].x = posCardXep[j].x - 2 * deltaX;
								break;
							}
						}
					}
				}

				// Each row starts in the arranging layout.
				cardMauBinh[i].setPosition(posChixep[i].x, posChixep[i].y);
				addActor(cardMauBinh[i]);
				// Every card in a row gets a MauBinhInput listener, which needs casinoStage to be
				// a MauBinhStage for seat 0.
				for (int j = 0; j < cardMauBinh[i].getSizeArrayCard(); j++) {
					cardMauBinh[i].getCardbyPos(j)
							.addListener(new MauBinhInput(this, cardMauBinh[i].getCardbyPos(j), (MauBinhStage) casinoStage));
				}

			}
			// These three helper cards start hidden at alpha 0.7 and share the same listener type
			// as the row cards.
			cardMauBinhTouch = new Card();
			cardMauBinhTouch.setVisible(false);
			cardMauBinhTouch.setColor(cardMauBinhTouch.getColor().r, cardMauBinhTouch.getColor().g,
					cardMauBinhTouch.getColor().b, 0.7f);
			cardMauBinhTouch.addListener(new MauBinhInput(this, cardMauBinhTouch, (MauBinhStage) casinoStage));
			addActor(cardMauBinhTouch);
			cardMauBinhTouch.setColor(cardMauBinhTouch.getColor().r, cardMauBinhTouch.getColor().g,
					cardMauBinhTouch.getColor().b, 0.7f);

			cardMauBinhfocus1 = new Card();
			cardMauBinhfocus1.setVisible(false);
			cardMauBinhfocus1.setColor(cardMauBinhfocus1.getColor().r, cardMauBinhfocus1.getColor().g,
					cardMauBinhfocus1.getColor().b, 0.7f);
			cardMauBinhfocus1.addListener(new MauBinhInput(this, cardMauBinhfocus1, (MauBinhStage) casinoStage));
			addActor(cardMauBinhfocus1);

			cardMauBinhfocus2 = new Card();
			cardMauBinhfocus2.setVisible(false);
			cardMauBinhfocus2.setColor(cardMauBinhfocus2.getColor().r, cardMauBinhfocus2.getColor().g,
					cardMauBinhfocus2.getColor().b, 0.7f);
			cardMauBinhfocus2.addListener(new MauBinhInput(this, cardMauBinhfocus2, (MauBinhStage) casinoStage));
			addActor(cardMauBinhfocus2);
			break;
		case 1:
			// Seats 1 and 3 use narrower rows, 108 wide for three cards and 180 for five, above
			// the avatar. Their rows have no listeners and no per-card positions. With i = 0 the
			// first y term is zero, so row 1 sits half a card height below row 0 and row 2 a full
			// card height below it.
			for (int i = 0; i < 3; i++) {
				posChixep[i].x = -29;
				if (i == 0) {
					cardMauBinh[i] = new ArrayCard(0, 108, true, 3, false, false, casinoStage.screen.game);
					posChixep[i].y = (img_KhungAvatar.getHeight()) - (i * (Card._H() / 2 - 7)) + 35;
				} else {
					cardMauBinh[i] = new ArrayCard(0, 180, true, 5, false, false, casinoStage.screen.game);
					posChixep[i].y = (img_KhungAvatar.getHeight()) - (i * (Card._H() / 2)) + 35;
				}
				cardMauBinh[i].setPosition(posChixep[i].x, posChixep[i].y);
				addActor(cardMauBinh[i]);
			}

			break;
		case 2:
			// Same as the other seats, but shifted to x -150 and placed 169 below the avatar's
			// height instead of 35 above.
			for (int i = 0; i < 3; i++) {
				posChixep[i].x = -150;
				if (i == 0) {
					cardMauBinh[i] = new ArrayCard(0, 108, true, 3, false, false, casinoStage.screen.game);
					posChixep[i].y = (img_KhungAvatar.getHeight()) - (i * (Card._H() / 2 - 7)) - 169;
				} else {
					cardMauBinh[i] = new ArrayCard(0, 180, true, 5, false, false, casinoStage.screen.game);
					posChixep[i].y = (img_KhungAvatar.getHeight()) - (i * (Card._H() / 2)) - 169;
				}

				cardMauBinh[i].setPosition(posChixep[i].x, posChixep[i].y);
				addActor(cardMauBinh[i]);

			}
			break;
		case 3:
			for (int i = 0; i < 3; i++) {
				posChixep[i].x = -29;
				if (i == 0) {
					cardMauBinh[i] = new ArrayCard(0, 108, true, 3, false, false, casinoStage.screen.game);
					posChixep[i].y = (img_KhungAvatar.getHeight()) - (i * (Card._H() / 2 - 7)) + 35;
				} else {
					cardMauBinh[i] = new ArrayCard(0, 180, true, 5, false, false, casinoStage.screen.game);
					posChixep[i].y = (img_KhungAvatar.getHeight()) - (i * (Card._H() / 2)) + 35;
				}
				cardMauBinh[i].setPosition(posChixep[i].x, posChixep[i].y);
				this.addActor(cardMauBinh[i]);

			}
			break;

		}

	}

	@Override
	public void setExit() {
		super.setExit();
		// Assumes initPlayer has already built all three rows.
		cardMauBinh[0].removeAllCard();
		cardMauBinh[1].removeAllCard();
		cardMauBinh[2].removeAllCard();

	}

	public void resetData() {
		super.resetData();
		// Null checks let this run before the overlays exist; the rows are still required.
		if (ani_thangtrang != null)
			ani_thangtrang.setVisible(false);
		if (sap3chi != null)
			sap3chi.setVisible(false);
		cardMauBinh[0].removeAllCard();
		cardMauBinh[1].removeAllCard();
		cardMauBinh[2].removeAllCard();
	}

	public void setThangTrang(int typetrang) {
		// Values outside 0 to 6 are ignored and play no sound.
		if(typetrang>=0 && typetrang<= 6){
		BaseInfo.gI().startMaubinhAudio();
		TextureRegionDrawable textDraw = new TextureRegionDrawable(
				ResourceManager.shared().thangTrangRegions[typetrang]);
		ani_thangtrang.setDrawable(textDraw);
		ani_thangtrang.setSize(textDraw.getRegion().getRegionWidth(), textDraw.getRegion().getRegionHeight());
		ani_thangtrang.setOrigin(ani_thangtrang.getWidth() / 2, ani_thangtrang.getHeight() / 2);
		// Every seat gets y -35 here, replacing the per-seat y set in the constructor.
		ani_thangtrang.setPosition(-ani_thangtrang.getWidth() / 2, -35);
		ani_thangtrang.setVisible(true);
		}
	}

	public void setLoaiBai(int type) {
		super.setLoaiBai(type);
		// Type -1 shows ani_thang with a fixed region. The default position is then moved for seat
		// 0 (300 to the right) and seat 2 (down to -80).
		if (type == -1) {
			TextureRegionDrawable textDraw = new TextureRegionDrawable(
					ResourceManager.shared().thangRegions[1][2]);
			ani_thang.setDrawable(textDraw);
			ani_thang.setSize(textDraw.getRegion().getRegionWidth(), textDraw.getRegion().getRegionHeight());
			ani_thang.setOrigin(ani_thang.getWidth() / 2, ani_thang.getHeight() / 2);
			ani_thang.setPosition(-ani_thang.getWidth() / 2, -50);
			switch (pos) {
			case 0:
				ani_thang.setPosition(-ani_thang.getWidth() / 2+300, -50);
				break;
			case 2:
				ani_thang.setPosition(-ani_thang.getWidth() / 2, -80);
				
				break;
			
			}
			ani_thang.setVisible(true);
			ani_thang.toFront();
		}
		if(type>=0 && type<= 8 ){

		// The update is posted to run on the next frame. clearActions cancels any pending hide
		// from an earlier call, so the new label stays for its full 2 seconds. toFront below runs
		// at once, before the posted code.
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				sp_typeCard.clearActions();
				sp_typeCard.setVisible(true);
				TextureRegionDrawable textDraw = new TextureRegionDrawable(
						ResourceManager.shared().typecardRegions[type][0]);
				sp_typeCard.setDrawable(textDraw);
				// The label is drawn at 70% of its region's size and centered for scaling.
				sp_typeCard.setSize(textDraw.getRegion().getRegionWidth() * 0.7f,
						textDraw.getRegion().getRegionHeight() * 0.7f);
				sp_typeCard.setOrigin(sp_typeCard.getWidth() / 2, sp_typeCard.getHeight() / 2);
				sp_typeCard.addAction(Actions.sequence(Actions.delay(2), Actions.run(new Runnable() {

					@Override
					public void run() {

						sp_typeCard.setVisible(false);
					}
				})));

			}

		});

		sp_typeCard.toFront();
		}
	}

	public void setPoschi(byte chi) {
		super.setPoschi(chi);
		// Chi 1 to 3 place the label beside that row, rising by about 35 to 40 per chi; seat 0
		// sits at x 210 and the others at x -100. Any other chi value leaves the position
		// unchanged.
		switch (chi) {
		case 1:
			switch (pos) {
			case 0:
				
				sp_typeCard.setPosition(210, -15);
				break;
			case 1:
				sp_typeCard.setPosition(-100, 45);
				break;
			case 2:
				
				sp_typeCard.setPosition(-100, -159);
				break;
			case 3:
				sp_typeCard.setPosition(-100, 45);
				break;
			
			}
			
			break;
		case 2:
			switch (pos) {
			case 0:
				
				sp_typeCard.setPosition(210, 20);
				break;
			case 1:
				sp_typeCard.setPosition(-100, 80);
				break;
			case 2:
				
				sp_typeCard.setPosition(-100, -123);
				break;
			case 3:
				sp_typeCard.setPosition(-100, 80);
				break;
			
			}
			
			break;
		case 3:
			switch (pos) {
			case 0:
				
				sp_typeCard.setPosition(210, 60);
				break;
			case 1:
				sp_typeCard.setPosition(-100, 115);
				break;
			case 2:
				
				sp_typeCard.setPosition(-100, -88);
				break;
			case 3:
				sp_typeCard.setPosition(-100, 115);
				break;
			
			}
			
			break;
		}

		sp_typeCard.toFront();

	}

	public void setRank(int rank) {
		// Ranks 0, 2, 3 and 4 call setAllMo(true) with the losing sound. Rank 1 shows img_Xoay and
		// calls setAllMo(false) with the winning sound. Rank 5 shows img_Xoay but leaves cardHand
		// unchanged.
		switch (rank) {
		case 0:

			if (pos == 0) {
				BaseInfo.gI().startLostAudio();
			}

			cardHand.setAllMo(true);
			break;
		case 1:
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
		}
		// The hide is scheduled for every rank, including those that never showed img_Xoay, and
		// fires after 10 seconds.
		img_Xoay.addAction(Actions.sequence(Actions.delay(10), Actions.run(new Runnable() {

			@Override
			public void run() {

				img_Xoay.setVisible(false);
			}
		})));
	}

	@Override
	public void setMaster(boolean Master) {
		// The argument is ignored, so this seat never shows the master image.
		img_Master.setVisible(false);
	}

	public void setSap3chi(boolean sap) {
		sap3chi.setVisible(sap);

		// The custom Action returns true, so it finishes after its single act. The hide is
		// scheduled even when sap is false, and repeated calls queue further hides.
		sap3chi.addAction(Actions.sequence(Actions.delay(3), new Action() {
			@Override
			public boolean act(float delta) {
				sap3chi.setVisible(false);
				return true;
			}
		}));
	}

}
