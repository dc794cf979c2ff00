package com.ralvelio.jqkpro.stagegame.casino;

import java.util.ArrayList;
import java.util.Arrays;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.player.PhomPlayer;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.HasMasterStage;
import com.ralvelio.jqkpro.statics.Res;
import com.ralvelio.jqkpro.utils.RTL;

/**
 * Table stage for Phom (ta la), four seats, seat 0 the local player. Every seat has a discard row
 * (cardDanh) in front of it and the deck (noc) sits in the middle. A turn is Bốc or Ăn, then in the
 * last round Hạ phỏm and Gửi, then Đánh one card. Card ids are type 0: rank id%13 (0=A .. 12=K),
 * suit id/13.
 * <p>
 * Fields have no initialisers: initPlayer, initCardTable and addButton run inside super().
 */
public class PhomStage extends HasMasterStage {
	MyButton btn_danh, btn_boc, btn_an, btn_ha, btn_gui, btn_xepbai, btnDatCuoc, btn_doiluat;
	/** discard row of each seat */
	ArrayCard[] cardDanh;
	/** card count of each other seat; kept here so no count is read back from a label */
	int[] soBai;
	Image imgNoc;
	Label lblNoc;
	int soNoc;
	/** the local player has drawn or eaten this turn, so a discard comes next */
	boolean daBoc;
	/** cards the server says can be laid down (onPhomha), or null */
	int[] phomGoiY;

	public PhomStage(MainScreen screen) {
		super(screen);
		btnkhoa.setVisible(false);
		btnkhoa.toBack();
		// The lock button sits just below the exit button.
		btnkhoa.setPosition(btnExit.getX() + 4, btnExit.getY() - btnkhoa.getHeight() - 5);
		addActor(btnkhoa);
		// setLuatChoi fills this label only for Phom, so only Phom shows it.
		addActor(luatChoi);
	}

	@Override
	protected void initPlayer() {
		super.initPlayer();
		nUsers = 4;
		initPos();
		initGhe();
		players = new PhomPlayer[nUsers];
		for (int i = 0; i < nUsers; i++) {
			players[i] = new PhomPlayer(i, this);
			addActor(players[i]);
		}
	}

	/**
	 * Discard rows: seat 0 below the centre, seat 1 to the right (growing left), seat 2 above, seat
	 * 3 to the left. The deck is a card back with its count in the middle.
	 */
	@Override
	protected void initCardTable() {
		super.initCardTable();
		soBai = new int[nUsers];
		cardDanh = new ArrayCard[nUsers];
		cardDanh[0] = new ArrayCard(1, 170, true, 8, false, false, screen.game);
		cardDanh[0].setPosition(330, 165);
		cardDanh[1] = new ArrayCard(2, 120, true, 8, false, false, screen.game);
		cardDanh[1].setPosition(520, 215);
		cardDanh[2] = new ArrayCard(0, 170, true, 8, false, false, screen.game);
		// This centres the row on x = 400, the middle of the 800-wide layout.
		cardDanh[2].setPosition(400 - Card._W() * 0.6f / 2, 285);
		cardDanh[3] = new ArrayCard(1, 120, true, 8, false, false, screen.game);
		cardDanh[3].setPosition(235, 215);
		for (int i = 0; i < nUsers; i++)
			addActor(cardDanh[i]);

		imgNoc = new Image(ResourceManager.shared().card[52]);
		imgNoc.setSize(Card._W() * 0.6f, Card._H() * 0.6f);
		imgNoc.setPosition(400 - imgNoc.getWidth() / 2, 215);
		imgNoc.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Tapping the deck is the same as Bốc.
				if (btn_boc.isVisible())
					btn_boc.precessClicked();
			}
		});
		lblNoc = new Label("", ResourceManager.shared().lblStyleArial18);
		lblNoc.setTouchable(Touchable.disabled);
		lblNoc.setAlignment(Align.center);
		lblNoc.setPosition(imgNoc.getX(Align.center), imgNoc.getY(Align.center), Align.center);
		addActor(imgNoc);
		addActor(lblNoc);
		imgNoc.setVisible(false);
		lblNoc.setVisible(false);
	}

	@Override
	public void addButton() {
		super.addButton();
		btn_danh = new MyButton(Res.TXT_DANH, ResourceManager.shared().atlasThanbai.findRegion("Buton_mau_xanh")) {
			@Override
			public void precessClicked() {
				int[] card = players[0].cardHand.getArrCardChoose();
				if (card == null || card.length != 1) {
					screen.toast.showToast("Chọn một quân bài để đánh!");
				} else if (laBaiAn(card[0])) {
					screen.toast.showToast("Không được đánh quân đã ăn!");
				} else {
					SendData.onFireCard(card[0]);
					anNutDanh();
				}
			}
		};
		btn_boc = new MyButton(Res.TXT_BOC, ResourceManager.shared().atlasThanbai.findRegion("button_mau_cam")) {
			@Override
			public void precessClicked() {
				SendData.onGetCard();
				// Both choices are hidden at once so a second tap cannot send a second request;
				// capNhatNut restores them on the reply.
				btn_boc.setVisible(false);
				btn_an.setVisible(false);
			}
		};
		btn_an = new MyButton(Res.TXT_AN, ResourceManager.shared().atlasThanbai.findRegion("Buton_mau_xanh")) {
			@Override
			public void precessClicked() {
				SendData.onEatCard();
				btn_boc.setVisible(false);
				btn_an.setVisible(false);
			}
		};
		btn_ha = new MyButton(Res.TXT_HA, ResourceManager.shared().atlasThanbai.findRegion("button_mau_cam")) {
			@Override
			public void precessClicked() {
				// The chosen cards go as they are; with nothing chosen the server's suggestion or
				// the best melds of the hand are laid down.
				int[] cards = players[0].cardHand.getArrCardChoose();
				// Nothing chosen is read as null here, as in btn_danh.
				if (cards == null)
					cards = phomGoiY != null ? phomGoiY : timPhom(players[0].cardHand.getArrCardAll(), baiAn());
				// timPhom returns an empty list when there is no meld, which falls under the size
				// check.
				if (cards == null || cards.length < 3) {
					screen.toast.showToast("Không có phỏm để hạ!");
				} else {
					SendData.onDropPhom(cards);
					btn_ha.setVisible(false);
				}
			}
		};
		btn_gui = new MyButton("Gửi", ResourceManager.shared().atlasThanbai.findRegion("Buton_mau_xanh")) {
			@Override
			public void precessClicked() {
				int[] chon = players[0].cardHand.getArrCardChoose();
				int[] tay = chon != null ? chon : players[0].cardHand.getArrCardAll();
				boolean gui = false;
				for (int q = 1; q < nUsers; q++) {
					int[] cards = timGui(tay, q);
					if (cards.length > 0) {
						SendData.onGuiCard(players[q].getName(), cards);
						// Cards sent to one seat are dropped from tay, so the next seat is not
						// offered the same cards.
						tay = boBai(tay, cards);
						gui = true;
					}
				}
				if (gui)
					btn_gui.setVisible(false);
				else
					screen.toast.showToast("Không có bài để gửi!");
			}
		};
		btn_xepbai = new MyButton("Xếp bài", ResourceManager.shared().atlasThanbai.findRegion("button_mau_cam")) {
			@Override
			public void precessClicked() {
				xepBai();
			}
		};
		btn_sansang = new MyButton(Res.TXT_SANSANG, ResourceManager.shared().atlasThanbai.findRegion("button_mau_cam")) {
			@Override
			public void precessClicked() {
				btn_sansang.setVisible(false);
				SendData.onReady(1);
			}
		};
		btn_sansang.setWidth(btn_sansang.getWidth() + 20);
		btnDatCuoc = new MyButton("Đặt cược", ResourceManager.shared().atlasThanbai.findRegion("Buton_mau_xanh")) {
			@Override
			public void precessClicked() {
				screen.dialogDatCuoc.onShow();
			}
		};
		btnDatCuoc.setSize(btnDatCuoc.getWidth() + 10, btnDatCuoc.getHeight());
		btn_doiluat = new MyButton(Res.TXT_DOILUAT, ResourceManager.shared().atlasThanbai.findRegion("button_mau_cam")) {
			@Override
			public void precessClicked() {
				// Rule 0 is "tái gửi", 1 "không tái gửi"; the reply comes back as setLuatChoi.
				SendData.onChangeRuleTbl((byte) (rule == 0 ? 1 : 0));
			}
		};
		btn_doiluat.setSize(btn_doiluat.getWidth() + 10, btn_doiluat.getHeight());
		MyButton[] all = { btn_danh, btn_boc, btn_an, btn_ha, btn_gui, btn_xepbai, btn_sansang, btnDatCuoc, btn_doiluat };
		for (MyButton b : all) {
			b.setVisible(false);
			addActor(b);
		}
		// Right edge, bottom up: Đánh / Bốc share the lowest slot, Hạ / Ăn the next, Gửi the top.
		float x = 800 - btn_danh.getWidth() - 5 + BaseInfo.screenX;
		btn_danh.setPosition(x, 0);
		btn_boc.setPosition(x, 0);
		btn_an.setPosition(x, btn_danh.getHeight() + 5);
		btn_ha.setPosition(x, btn_danh.getHeight() + 5);
		btn_gui.setPosition(x, 2 * (btn_danh.getHeight() + 5));
		btn_xepbai.setPosition(x - btn_xepbai.getWidth() - 5, 0);
		btn_batdau.setPosition(800 - btn_batdau.getWidth() - 5 + BaseInfo.screenX, 0);
		btnDatCuoc.setPosition(btn_batdau.getX() - btnDatCuoc.getWidth() - 5, btn_batdau.getY());
		btn_doiluat.setPosition(btnDatCuoc.getX() - btn_doiluat.getWidth() - 5, btn_batdau.getY());
		btn_sansang.setPosition(800 - btn_danh.getWidth() - 25 + BaseInfo.screenX, 3);
	}

	/** The rule shown is the one Đổi luật switches from, also after a change (onChangeRuleTbl). */
	@Override
	public void setLuatChoi(byte ruleType) {
		// rule is stored for btn_doiluat, which sends the other value.
		rule = ruleType;
		super.setLuatChoi(ruleType);
	}

	/** Multi-selection is allowed while laying down or attaching; PhomInput asks this. */
	public boolean isChonNhieu() {
		return btn_ha.isVisible() || btn_gui.isVisible();
	}

	private boolean laToi(int p) {
		// Seat 0 is the local player only when not spectating and the nick matches.
		return p == 0 && !BaseInfo.gI().isView && players[0].getName().equals(BaseInfo.gI().mainInfo.nick);
	}

	private int[] baiAn() {
		return ((PhomPlayer) players[0]).getEatCard();
	}

	private boolean laBaiAn(int id) {
		return CheckInArr(id, baiAn());
	}

	private void anNutDanh() {
		btn_danh.setVisible(false);
		btn_ha.setVisible(false);
		btn_gui.setVisible(false);
	}

	/** Shows the move buttons for the local player's turn; hides them otherwise. */
	private void capNhatNut() {
		// The buttons react only on the local player's own turn in a running game.
		boolean me = isStart && players[0].isPlaying() && laToi(0) && turnName.equals(BaseInfo.gI().mainInfo.nick);
		int[] tay = players[0].cardHand.getArrCardAll();
		boolean daHa = players[0].getAllCardPhom().length > 0;
		btn_boc.setVisible(me && !daBoc);
		// Ăn needs a discard from another seat (prevPlayer > 0), and coTheAn must still lay every
		// eaten card down with it.
		btn_an.setVisible(me && !daBoc && preCard >= 0 && prevPlayer > 0 && coTheAn(preCard, tay, baiAn()));
		btn_danh.setVisible(me && daBoc);
		// The lay-down round is the fourth turn, after three discards of one's own.
		btn_ha.setVisible(me && daBoc && !daHa
				&& (phomGoiY != null || (cardDanh[0].getSize() >= 3 && timPhom(tay, baiAn()).length > 0)));
		boolean gui = false;
		// Gửi is offered only after the player's own melds are down.
		if (me && daBoc && daHa)
			for (int q = 1; q < nUsers && !gui; q++)
				gui = timGui(tay, q).length > 0;
		btn_gui.setVisible(gui);
		btn_xepbai.setVisible(players[0].isPlaying() && laToi(0) && isStart);
	}

	/** Other seats show their hand as a stack of backs with the count on it. */
	private void datSoBai(int p, int n) {
		// A negative count from a late or repeated message is shown as zero.
		if (n < 0)
			n = 0;
		soBai[p] = n;
		int[] backs = new int[n];
		for (int i = 0; i < n; i++)
			backs[i] = 52;
		players[p].cardHand.setArrCard(backs, false, true, false);
		players[p].setSobai(n);
	}

	private void datNoc(int n) {
		soNoc = n < 0 ? 0 : n;
		// The deck is shown only while a game runs and cards remain.
		final boolean hien = soNoc > 0 && isStart;
		imgNoc.setVisible(hien);
		lblNoc.setVisible(hien);
		// The text is set on the render thread, and soNoc is read when that runs, so it shows the
		// latest count.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				lblNoc.setText("" + soNoc);
			}
		});
	}

	private void xoaBan() {
		for (int i = 0; i < nUsers; i++) {
			cardDanh[i].removeAllCard();
			soBai[i] = 0;
		}
		preCard = -1;
		prevPlayer = -1;
		daBoc = false;
		phomGoiY = null;
		imgNoc.setVisible(false);
		lblNoc.setVisible(false);
	}

	/** Flies a card from a stage point into a row. */
	private void bayVao(ArrayCard row, int id, Vector2 fromStage) {
		row.addCard(id);
		Card c = row.getCardbyID(id);
		if (c == null)
			return;
		float xEnd = c.getX(), yEnd = c.getY();
		Vector2 s = row.stageToLocalCoordinates(new Vector2(fromStage));
		c.setPosition(s.x, s.y);
		c.addAction(Actions.moveTo(xEnd, yEnd, Res.speedCard));
	}

	private Vector2 viTri(ArrayCard row, int id) {
		Card c = row.getCardbyID(id);
		if (c != null)
			return c.localToStageCoordinates(new Vector2(0, 0));
		return row.localToStageCoordinates(new Vector2(0, 0));
	}

	@Override
	public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
		super.startTableOk(cardHand, msg, nickPlay);
		xoaBan();
		if (players[0].isPlaying() && laToi(0)) {
			players[0].setCardHand(RTL.sort(cardHand), true, false, false);
			// Ten cards means this player moves first and goes straight to discarding.
			daBoc = cardHand.length >= 10;
		}
		// Nine cards each and one more for the first player; the rest is the deck.
		for (int i = 1; i < nUsers; i++)
			if (players[i].isPlaying()) {
				addCardHandOtherPlayer(9, i);
				soBai[i] = 9;
			}
		// Nine cards per player plus the extra card for the first mover; with four players the
		// deck holds 52 - 36 - 1 = 15.
		datNoc(52 - 9 * nickPlay.length - 1);
		BaseInfo.gI().isHaPhom = false;
	}

	@Override
	public void onStartForView(String[] playingName, Message msg) {
		super.onStartForView(playingName, msg);
		xoaBan();
		for (int i = 0; i < nUsers; i++)
			if (players[i].isPlaying())
				datSoBai(i, 9);
		datNoc(52 - 9 * playingName.length - 1);
	}

	@Override
	public void setTurn(String nick, Message message) {
		super.setTurn(nick, message);
		if (nick.equals(""))
			return;
		int p = getPlayer(nick);
		// Before the first discard the player to move holds the tenth card.
		boolean chuaDanh = true;
		// chuaDanh stays true only while every discard row is empty.
		for (int i = 0; i < nUsers; i++)
			chuaDanh &= cardDanh[i].getSize() == 0;
		if (laToi(p))
			daBoc = chuaDanh && players[0].cardHand.getSize() >= 10;
		else if (chuaDanh && p != 0 && soBai[p] == 9 && players[p].isPlaying())
			datSoBai(p, 10);
		capNhatNut();
	}

	@Override
	public void setTurn(String nick, int time) {
		super.setTurn(nick, time);
		capNhatNut();
	}

	/**
	 * Same as the base (hand, turn) except that other seats' counts come from soBai; the card then
	 * flies into the seat's discard row and becomes the candidate for Ăn.
	 */
	@Override
	public void onFireCard(String nick, String turnName, int[] card) {
		if (card == null || card.length == 0) {
			setTurn(turnName, null);
			return;
		}
		int p = getPlayer(nick);
		// The start point must be read before onfireCard takes the card out of the hand.
		// Afterwards viTri would fall back to the row's origin.
		Vector2 from = viTri(players[p].cardHand, card[0]);
		nickFire = nick;
		finishTurn = false;
		preCard = card[0];
		prevPlayer = p;
		players[p].cardHand.onfireCard(card);
		players[p].setTurn(false, 0);
		if (laToi(p)) {
			daBoc = false;
			players[0].cardHand.reAddAllCard(baiAn());
		} else
			datSoBai(p, soBai[p] - card.length);
		bayVao(cardDanh[p], card[0], from);
		BaseInfo.gI().startchiabaiAudio();
		setTurn(turnName, null);
	}

	@Override
	public void onFireCardFail() {
		super.onFireCardFail();
		capNhatNut();
	}

	@Override
	public void onGetCardNocSuccess(String nick, int card) {
		int p = getPlayer(nick);
		datNoc(soNoc - 1);
		if (laToi(p)) {
			players[0].addToCardHand(card, true);
			daBoc = true;
		} else {
			datSoBai(p, soBai[p] + 1);
			BaseInfo.gI().startchiabaiAudio();
		}
		capNhatNut();
	}

	@Override
	public void onEatCardSuccess(String from, String to, int card) {
		int pf = getPlayer(from), pt = getPlayer(to);
		// As in onFireCard, the position is read before the card leaves the discard row.
		Vector2 fromStage = viTri(cardDanh[pf], card);
		cardDanh[pf].removeCardByID(card);
		players[pt].onEatCard(card);
		Card c = players[pt].cardPhom[0].getCardbyID(card);
		for (int i = 1; c == null && i < 3; i++)
			c = players[pt].cardPhom[i].getCardbyID(card);
		if (c != null && pt == 0) {
			// Seat 0 places the eaten card without a flight; it comes from the discard row here.
			float xEnd = c.getX(), yEnd = c.getY();
			Vector2 s = c.getParent().stageToLocalCoordinates(new Vector2(fromStage));
			c.setPosition(s.x, s.y);
			c.addAction(Actions.moveTo(xEnd, yEnd, Res.speedCard));
		}
		if (laToi(pt)) {
			players[0].addToCardHand(card, true);
			daBoc = true;
		} else
			datSoBai(pt, soBai[pt] + 1);
		// Clearing the candidate stops Ăn being offered again for a card that has already been
		// taken.
		if (preCard == card) {
			preCard = -1;
			prevPlayer = -1;
		}
		BaseInfo.gI().startAnbairacAudio();
		capNhatNut();
	}

	/** After an eat the server moves a discard between rows to keep the rounds even. */
	@Override
	public void onBalanceCard(String from, String to, int card) {
		int pf = getPlayer(from), pt = getPlayer(to);
		Vector2 fromStage = viTri(cardDanh[pf], card);
		cardDanh[pf].removeCardByID(card);
		bayVao(cardDanh[pt], card, fromStage);
		capNhatNut();
	}

	@Override
	public void onDropPhomSuccess(String nick, int[] arrayPhom) {
		int p = getPlayer(nick);
		players[p].setCardPhom(arrayPhom);
		if (laToi(p)) {
			for (int id : arrayPhom)
				players[0].cardHand.removeCardByID(id);
			players[0].cardHand.reAddAllCard(baiAn());
			phomGoiY = null;
			BaseInfo.gI().isHaPhom = true;
		} else
			datSoBai(p, soBai[p] - arrayPhom.length);
		BaseInfo.gI().startHaphomAudio();
		capNhatNut();
	}

	@Override
	public void onAttachCard(String from, String to, int[] arrayPhom, int[] cardsgui) {
		int pf = getPlayer(from), pt = getPlayer(to);
		players[pt].setCardPhom(arrayPhom);
		if (laToi(pf)) {
			for (int id : cardsgui)
				players[0].cardHand.removeCardByID(id);
			players[0].cardHand.reAddAllCard(baiAn());
		} else
			datSoBai(pf, soBai[pf] - cardsgui.length);
		BaseInfo.gI().startGuibaiAudio();
		capNhatNut();
	}

	/**
	 * The cards the local player can lay down, as an int count and one byte per card. They are
	 * pre-selected and Hạ is offered.
	 */
	@Override
	public void onPhomha(Message message) {
		try {
			int n = message.reader().readInt();
			int[] cards = new int[n];
			for (int i = 0; i < n; i++)
				cards[i] = message.reader().readByte();
			// An empty list clears the suggestion so Hạ falls back to timPhom.
			phomGoiY = n > 0 ? cards : null;
			for (int i = 0; i < players[0].cardHand.getSize(); i++) {
				Card c = players[0].cardHand.getCardbyPos(i);
				c.setChoose(CheckInArr(c.getId(), phomGoiY));
			}
			capNhatNut();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Base behaviour, then the points left in the hand (A=1 .. K=13). */
	@Override
	public void allCardFinish(String nick, int[] card) {
		super.allCardFinish(nick, card);
		int p = getPlayer(nick);
		if (players[p].isPlaying()) {
			int diem = 0;
			for (int id : card)
				if (id >= 0 && id < 52)
					diem += id % 13 + 1;
			players[p].diem = diem;
			players[p].setInfo(false, false, true, diem);
		}
	}

	@Override
	public void onFinishGame(Message message) {
		super.onFinishGame(message);
		// The base clears the ready marks, which hides the points; show them again (555: the name).
		for (int i = 0; i < nUsers; i++)
			if (players[i].getName().length() > 0)
				players[i].setInfo(false, false, true, players[i].diem);
		for (int i = 0; i < nUsers; i++)
			cardDanh[i].removeAllCard();
		imgNoc.setVisible(false);
		lblNoc.setVisible(false);
		daBoc = false;
		phomGoiY = null;
		btn_danh.setVisible(false);
		btn_boc.setVisible(false);
		btn_an.setVisible(false);
		btn_ha.setVisible(false);
		btn_gui.setVisible(false);
		btn_xepbai.setVisible(false);
	}

	/**
	 * Spectator view of a hand in progress. For each of numP players: nick UTF, hand count byte,
	 * discards (byte count + ids), eaten cards (byte count + ids), laid-down cards (byte count +
	 * ids); then the deck count byte.
	 */
	@Override
	public void InfoCardPlayerInTbl(Message message, String turnName, int time, byte numP) {
		super.InfoCardPlayerInTbl(message, turnName, time, numP);
		try {
			xoaBan();
			// isStart must be true before datNoc, which shows the deck only while a game is
			// running.
			isStart = true;
			// Reads must follow the field order given above, or every later field is misread.
			for (int i = 0; i < numP; i++) {
				int p = getPlayer(message.reader().readUTF());
				players[p].setPlaying(true);
				datSoBai(p, message.reader().readByte());
				docBan(message, p);
			}
			datNoc(message.reader().readByte());
			setTurn(turnName, time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Reads one seat's discards, eaten cards and laid-down cards. */
	private void docBan(Message message, int p) throws java.io.IOException {
		cardDanh[p].setArrCard(docMang(message));
		for (int id : docMang(message))
			players[p].onEatCard(id);
		int[] phom = docMang(message);
		if (phom.length > 0)
			players[p].setCardPhom(phom);
	}

	private int[] docMang(Message message) throws java.io.IOException {
		int n = message.reader().readByte();
		int[] a = new int[n];
		for (int i = 0; i < n; i++)
			a[i] = message.reader().readByte();
		return a;
	}

	/**
	 * Rejoin: own hand (byte count + ids), then the seats as in InfoCardPlayerInTbl (byte count,
	 * then per seat nick UTF, hand count byte, discards, eaten, laid down), deck count byte, turn
	 * nick UTF, turn time int, and whether the local player has drawn already (boolean).
	 */
	@Override
	public void onInfome(Message message) {
		try {
			BaseInfo.gI().isView = false;
			BaseInfo.gI().timerTurnTable = 20;
			isStart = true;
			disableAllBtnTable();
			xoaBan();
			players[0].setPlaying(true);
			int[] tay = docMang(message);
			int n = message.reader().readByte();
			for (int i = 0; i < n; i++) {
				int p = getPlayer(message.reader().readUTF());
				players[p].setPlaying(true);
				int so = message.reader().readByte();
				// Seat 0's count byte is read to keep the stream in step, but its hand comes from
				// tay.
				if (p != 0)
					datSoBai(p, so);
				docBan(message, p);
			}
			// The hand is set only after docBan has filled seat 0's eaten cards, so baiAn()
			// already returns them here.
			players[0].setCardHand(tay, baiAn(), false, false, false);
			datNoc(message.reader().readByte());
			String turn = message.reader().readUTF();
			int time = message.reader().readInt();
			// daBoc is set before setTurn(String, int), which, unlike the Message overload, does
			// not recompute it.
			daBoc = message.reader().readBoolean();
			setTurn(turn, time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void resetData() {
		super.resetData();
		xoaBan();
	}

	@Override
	public void disableAllBtnTable() {
		super.disableAllBtnTable();
		btn_sansang.setVisible(false);
		btnDatCuoc.setVisible(false);
		btn_doiluat.setVisible(false);
		btn_danh.setVisible(false);
		btn_boc.setVisible(false);
		btn_an.setVisible(false);
		btn_ha.setVisible(false);
		btn_gui.setVisible(false);
		btn_xepbai.setVisible(false);
	}

	@Override
	public void onJoinTableSuccess(String master) {
		super.onJoinTableSuccess(master);
		boolean laChu = BaseInfo.gI().mainInfo.nick.equals(master);
		btn_batdau.setVisible(laChu);
		btnDatCuoc.setVisible(laChu);
		btn_doiluat.setVisible(laChu);
		btnkhoa.setVisible(laChu);
		btn_sansang.setVisible(!laChu && !BaseInfo.gI().isView);
		btn_sansang.setText(Res.TXT_SANSANG);
	}

	@Override
	public void onJoinTableSuccess(Message message) {
		// The board is cleared before the base applies the joined table's state.
		resetData();
		super.onJoinTableSuccess(message);
		btn_sansang.setText(isPlaying ? Res.TXT_XINCHO : Res.TXT_SANSANG);
		anNutDanh();
	}

	@Override
	public void onJoinTablePlaySuccess(Message message) {
		super.onJoinTablePlaySuccess(message);
		if (players[0].getName().equals(BaseInfo.gI().mainInfo.nick))
			btn_sansang.setText(isPlaying ? Res.TXT_XINCHO : Res.TXT_SANSANG);
		anNutDanh();
	}

	@Override
	public void setMaster(String nick) {
		super.setMaster(nick);
		// During a game the master change leaves the table buttons alone.
		if (isStart)
			return;
		boolean laChu = nick.equals(BaseInfo.gI().mainInfo.nick);
		btn_batdau.setVisible(laChu);
		btnDatCuoc.setVisible(laChu);
		btn_doiluat.setVisible(laChu);
		btn_sansang.setVisible(!laChu && !players[0].isReady() && !BaseInfo.gI().isView);
	}

	/** Local sort, cycling id_xepbai: 0 by rank, 1 melds first then the rest by rank. */
	private void xepBai() {
		PhomPlayer me = (PhomPlayer) players[0];
		int[] tay = RTL.sort(me.cardHand.getArrCardAll());
		// id_xepbai alternates between 0 and 1 on each tap.
		me.id_xepbai = (me.id_xepbai + 1) % 2;
		if (me.id_xepbai == 1) {
			int[] phom = timPhom(tay, baiAn());
			int[] kq = new int[tay.length];
			System.arraycopy(phom, 0, kq, 0, phom.length);
			// The melds are a subset of distinct hand cards, so melds plus the rest fill kq
			// exactly.
			System.arraycopy(boBai(tay, phom), 0, kq, phom.length, tay.length - phom.length);
			tay = kq;
		}
		me.processXepBai(tay);
	}

	// ---------------------------------------------------------------- Phom rules (type-0 ids)

	private static int[] boBai(int[] tay, int[] bo) {
		ArrayList<Integer> l = new ArrayList<Integer>();
		for (int id : tay) {
			boolean co = false;
			for (int b : bo)
				co |= b == id;
			if (!co)
				l.add(id);
		}
		int[] a = new int[l.size()];
		for (int i = 0; i < a.length; i++)
			a[i] = l.get(i);
		return a;
	}

	/** Can card be eaten: does the hand with it still lay every eaten card down, each in its own phỏm? */
	static boolean coTheAn(int card, int[] tay, int[] an) {
		// The card is added both to the hand and to the eaten list. Because timPhom ranks by eaten
		// cards used, a layout using every eaten card is found whenever one exists.
		int[] voiAn = Arrays.copyOf(an, an.length + 1), voiTay = Arrays.copyOf(tay, tay.length + 1);
		voiAn[an.length] = card;
		voiTay[tay.length] = card;
		int[] phom = timPhom(voiTay, voiAn);
		for (int id : voiAn)
			if (!CheckIn(id, phom))
				return false;
		return true;
	}

	private static boolean CheckIn(int v, int[] a) {
		if (a != null)
			for (int x : a)
				if (x == v)
					return true;
		return false;
	}

	/** All sets of 3-4 and runs of 3+ (same suit, A low) that the cards contain. */
	private static ArrayList<int[]> cacPhom(int[] tay) {
		ArrayList<int[]> ds = new ArrayList<int[]>();
		for (int r = 0; r < 13; r++) {
			ArrayList<Integer> l = new ArrayList<Integer>();
			for (int id : tay)
				if (id >= 0 && id < 52 && id % 13 == r)
					l.add(id);
			if (l.size() >= 3) {
				int[] all = new int[l.size()];
				for (int i = 0; i < all.length; i++)
					all[i] = l.get(i);
				ds.add(all);
				// A four-of-a-kind is also listed as each of its four 3-card sets. That lets the
				// search free one card of the rank for a run.
				if (all.length == 4)
					for (int bo = 0; bo < 4; bo++)
						ds.add(boBai(all, new int[] { all[bo] }));
			}
		}
		for (int s = 0; s < 4; s++)
			for (int a = 0; a < 13; a++)
				for (int b = a + 2; b < 13; b++) {
					boolean du = true;
					for (int r = a; r <= b && du; r++)
						du = CheckIn(s * 13 + r, tay);
					// Once a rank is missing, every longer run from a lacks it too, so the scan
					// moves to the next start. All sub-runs are listed; 4-5-6-7 gives 4-6, 4-7 and
					// 5-7.
					if (!du)
						break;
					int[] run = new int[b - a + 1];
					for (int r = a; r <= b; r++)
						run[r - a] = s * 13 + r;
					ds.add(run);
				}
		return ds;
	}

	/**
	 * Best melds to lay down: disjoint, at most one eaten card each, every eaten card used if
	 * possible, as many cards as possible. Returned as one flat list (empty when none).
	 */
	static int[] timPhom(int[] tay, int[] an) {
		ArrayList<int[]> ds = cacPhom(tay);
		int[][] tot = new int[1][];
		int[] diemTot = { -1 };
		chon(ds, 0, new ArrayList<int[]>(), an, tot, diemTot);
		if (tot[0] == null)
			return new int[0];
		return tot[0];
	}

	/**
	 * Exhaustive include/skip search over the candidate melds, keeping the best score in
	 * tot/diemTot. Work doubles with each candidate, which stays small for one hand.
	 */
	private static void chon(ArrayList<int[]> ds, int k, ArrayList<int[]> da, int[] an, int[][] tot, int[] diemTot) {
		if (k == ds.size()) {
			int soLa = 0, soAn = 0;
			for (int[] p : da)
				for (int id : p) {
					soLa++;
					if (CheckIn(id, an))
						soAn++;
				}
			// Each eaten card weighs 100 and each card 1, so using one more eaten card beats any
			// number of plain cards. For example, one eaten card in a 3-card meld scores 103,
			// while nine plain cards score 9.
			int diem = soAn * 100 + soLa;
			if (diem > diemTot[0]) {
				diemTot[0] = diem;
				int[] flat = new int[soLa];
				int i = 0;
				for (int[] p : da)
					for (int id : p)
						flat[i++] = id;
				tot[0] = flat;
			}
			return;
		}
		// The skip branch runs first, so the empty choice is scored as 0. That beats the starting
		// -1, and timPhom gets an empty list when nothing fits.
		chon(ds, k + 1, da, an, tot, diemTot);
		int[] p = ds.get(k);
		int soAn = 0;
		for (int id : p) {
			if (CheckIn(id, an))
				soAn++;
			// A meld is rejected if it shares a card with one already chosen, or holds more than
			// one eaten card. This keeps melds disjoint, with each eaten card in its own meld.
			for (int[] q : da)
				if (CheckIn(id, q))
					return;
		}
		if (soAn > 1)
			return;
		da.add(p);
		chon(ds, k + 1, da, an, tot, diemTot);
		da.remove(da.size() - 1);
	}

	/** Can id extend this meld (a set of fewer than 4, or either end of a run)? */
	private static boolean guiDuoc(int id, int[] phom) {
		if (phom.length < 3 || id < 0 || id > 51)
			return false;
		// A meld counts as a set when its first two cards share a rank; otherwise it is treated as
		// a run.
		boolean bo = phom[0] % 13 == phom[1] % 13;
		if (bo)
			return phom.length < 4 && id % 13 == phom[0] % 13;
		int min = 13, max = -1;
		for (int c : phom) {
			if (c / 13 != id / 13)
				return false;
			min = Math.min(min, c % 13);
			max = Math.max(max, c % 13);
		}
		// At rank 0 min - 1 is -1, and at rank 12 max + 1 is 13. Neither can equal id % 13, so a
		// run never extends past A or K.
		return id % 13 == min - 1 || id % 13 == max + 1;
	}

	/** Cards of tay that attach to seat q's melds, following each meld as it grows. */
	private int[] timGui(int[] tay, int q) {
		if (!players[q].isPlaying() || players[q].getAllCardPhom().length == 0)
			return new int[0];
		ArrayList<Integer> gui = new ArrayList<Integer>();
		for (int i = 0; i < players[q].cardPhom.length; i++) {
			int[] phom = players[q].cardPhom[i].getArrCardAll();
			boolean them = true;
			// This repeats while anything was added, because one attached card can open the next.
			// With run 4-6 and 8 seen before 7, the first pass adds 7 and the second adds 8.
			while (them) {
				them = false;
				for (int id : tay)
					if (!gui.contains(id) && !laBaiAn(id) && guiDuoc(id, phom)) {
						int[] p2 = new int[phom.length + 1];
						System.arraycopy(phom, 0, p2, 0, phom.length);
						p2[phom.length] = id;
						phom = p2;
						gui.add(id);
						them = true;
					}
			}
		}
		int[] a = new int[gui.size()];
		for (int i = 0; i < a.length; i++)
			a[i] = gui.get(i);
		return a;
	}
}
