package com.ralvelio.jqkpro.stagegame.casino;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.actor.GroupTimer;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.player.MauBinhPlayer;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.utils.PokerCard;
import com.ralvelio.jqkpro.statics.Res;

/**
 * Table stage for Mau binh, four seats, no master and no turns: the server deals 13 cards, every
 * player arranges them into three rows (chi) before the timer ends, then the rows are compared chi
 * by chi. Seat 0's rows are cardMauBinh[0] (3 cards, top, chi 3), [1] (5, middle, chi 2) and [2]
 * (5, bottom, chi 1); the 13 ids travel in that order.
 * <p>
 * Fields have no initialisers: initPlayer and addButton run inside super().
 */
public class MauBinhStage extends CasinoStage {
	/** first global slot (posCardXep / posCardXong index) of each row */
	private static final int[] OFF = { 0, 3, 8 };
	/**
	 * Rows hold 3, 5 and 5 cards. OFF[r] is the sum of LEN before r, 13 in all.
	 */
	private static final int[] LEN = { 3, 5, 5 };

	GroupTimer groupTimer;
	MyButton btn_xepxong, btn_xeplai;
	/** the arranging phase of a hand is running */
	boolean dangXep;
	/** the local player has declared the rows done */
	boolean isXepXong;
	/** seconds left to arrange; at 0 the current rows are sent */
	float thoiGianXep;
	/** card picked by a tap, waiting for a second tap to swap (MauBinhInput) */
	public Card cardChon;

	public MauBinhStage(MainScreen screen) {
		super(screen);
		groupTimer = new GroupTimer();
		groupTimer.setRun(0);
		groupTimer.setPosition(560 - groupTimer.getWidth() / 2, 150);
		addActor(groupTimer);
		btn_help.setPosition(btnExit.getX(), btnExit.getY() - btn_help.getHeight());
		addActor(btn_help);
	}

	@Override
	protected void initPlayer() {
		super.initPlayer();
		nUsers = 4;
		initPos();
		initGhe();
		players = new MauBinhPlayer[nUsers];
		for (int i = 0; i < nUsers; i++) {
			players[i] = new MauBinhPlayer(i, this);
			addActor(players[i]);
		}
	}

	@Override
	public void addButton() {
		super.addButton();
		btn_xepxong = new MyButton("Xếp xong", ResourceManager.shared().atlasThanbai.findRegion("Buton_mau_xanh")) {
			@Override
			public void precessClicked() {
				xepXong();
			}
		};
		btn_xeplai = new MyButton("Xếp lại", ResourceManager.shared().atlasThanbai.findRegion("button_mau_cam")) {
			@Override
			public void precessClicked() {
				xepLai();
			}
		};
		btn_xepxong.setSize(btn_xepxong.getWidth() + 10, btn_xepxong.getHeight());
		btn_xeplai.setSize(btn_xepxong.getWidth(), btn_xepxong.getHeight());
		// The right edge is at 800 + screenX with a 5 px margin. Both buttons share the spot and
		// only one is shown at a time.
		btn_xepxong.setPosition(800 - btn_xepxong.getWidth() - 5 + BaseInfo.screenX, 5);
		btn_xeplai.setPosition(btn_xepxong.getX(), btn_xepxong.getY());
		btn_xepxong.setVisible(false);
		btn_xeplai.setVisible(false);
		addActor(btn_xepxong);
		addActor(btn_xeplai);
	}

	private boolean laToi(int p) {
		// Seat 0 is local only when not spectating and its name equals the local nick.
		return p == 0 && !BaseInfo.gI().isView && players[0].getName().equals(BaseInfo.gI().mainInfo.nick);
	}

	/** MauBinhInput asks this before moving a card. */
	public boolean choPhepXep() {
		return dangXep && !isXepXong && players[0].isPlaying() && laToi(0);
	}

	/** The 13 ids of seat 0, top row first. */
	private int[] layBai() {
		int[] a = new int[13];
		int k = 0;
		for (int r = 0; r < 3; r++)
			for (int id : players[0].cardMauBinh[r].getArrCardAll())
				if (k < 13)
					a[k++] = id;
		return a;
	}

	private static int[] cat(int[] a, int from, int n) {
		int[] b = new int[n];
		System.arraycopy(a, from, b, 0, n);
		return b;
	}

	private static int[] backs(int n) {
		int[] b = new int[n];
		for (int i = 0; i < n; i++)
			b[i] = 52;
		return b;
	}

	/** Puts 13 ids into a seat's rows, in the order top, middle, bottom. */
	private void datBai(int p, int[] cards, boolean chia) {
		for (int r = 0; r < 3; r++) {
			// Undoes the dimming that onRankMauBinh leaves on rows.
			players[p].cardMauBinh[r].setAllMo(false);
			players[p].cardMauBinh[r].setArrCard(cat(cards, OFF[r], LEN[r]), chia, false, false);
		}
		// Only seat 0 has the arranging and packed layouts.
		if (p == 0)
			datViTri(false);
	}

	/**
	 * Seat 0's rows and cards go to the arranging layout (posChixep / posCardXep) or, once done, to
	 * the packed one (posXepxong / posCardXong).
	 */
	private void datViTri(boolean anim) {
		ABSUser me = players[0];
		for (int r = 0; r < 3; r++) {
			Vector2 rp = isXepXong ? me.posXepxong[r] : me.posChixep[r];
			dichChuyen(me.cardMauBinh[r], rp.x, rp.y, anim);
			for (int j = 0; j < me.cardMauBinh[r].getSize(); j++) {
				int g = OFF[r] + j;
				Card c = me.cardMauBinh[r].getCardbyPos(j);
				// When not animating, a card still moving is left to finish its own move.
				if (!anim && c.hasActions())
					continue;
				// The packed layout changes only x; y always comes from posCardXep.
				dichChuyen(c, isXepXong ? me.posCardXong[g].x : me.posCardXep[g].x, me.posCardXep[g].y, anim);
			}
		}
	}

	private void dichChuyen(Actor a, float x, float y, boolean anim) {
		if (anim) {
			// Cancels any move in progress so the new one replaces it.
			a.clearActions();
			a.addAction(Actions.moveTo(x, y, Res.speedCard));
		} else
			a.setPosition(x, y);
	}

	/** Swaps two cards of seat 0's rows (MauBinhInput), then re-checks the rows. */
	public void doiBai(Card a, Card b) {
		int[][] rows = new int[3][];
		int ra = -1, ja = -1, rb = -1, jb = -1;
		for (int r = 0; r < 3; r++) {
			ArrayCard row = players[0].cardMauBinh[r];
			rows[r] = row.getArrCardAll();
			for (int j = 0; j < row.getSize(); j++) {
				// Cards are matched by identity, not by id.
				if (row.getCardbyPos(j) == a) {
					ra = r;
					ja = j;
				}
				if (row.getCardbyPos(j) == b) {
					rb = r;
					jb = j;
				}
			}
		}
		// The selection is dropped even when the swap is refused.
		cardChon = null;
		// Nothing is swapped when either card is not in seat 0's rows or both taps hit the same
		// card.
		if (ra < 0 || rb < 0 || a == b)
			return;
		int t = rows[ra][ja];
		rows[ra][ja] = rows[rb][jb];
		rows[rb][jb] = t;
		players[0].cardMauBinh[ra].setArrCard(rows[ra]);
		if (rb != ra)
			players[0].cardMauBinh[rb].setArrCard(rows[rb]);
		datViTri(false);
		BaseInfo.gI().startchiabaiAudio();
		// When the rows differ, ra is rated last, so its type is the one left shown.
		danhGia(rb);
		if (ra != rb)
			danhGia(ra);
	}

	/** Shows the type of row r and the "lủng" badge while the rows are out of order. */
	private void danhGia(int r) {
		MauBinhPlayer me = (MauBinhPlayer) players[0];
		long[] sm = new long[3];
		for (int i = 0; i < 3; i++)
			sm[i] = sucManh(me.cardMauBinh[i].getArrCardAll());
		// The rows must not weaken downwards (sm[0] <= sm[1] <= sm[2]); otherwise -1 marks the
		// hand lủng.
		if (sm[0] > sm[1] || sm[1] > sm[2])
			me.setLoaiBai(-1);
		else
			me.setVisibleRank(false);
		// Row 0, 1, 2 is chi 3, 2, 1.
		me.setPoschi((byte) (3 - r));
		me.setLoaiBai(PokerCard.getTypeOfCardsPoker(me.cardMauBinh[r].getArrCardAll()));
	}

	/**
	 * Comparable strength of a row: the type first, then the ranks ordered by how often they occur
	 * and by rank, 2 lowest and A highest.
	 */
	static long sucManh(int[] cards) {
		int[] dem = new int[13];
		for (int id : cards)
			if (id >= 0 && id < 52)
				dem[(Card.cardPaint[id] % 13 + 12) % 13]++;
		long v = PokerCard.getTypeOfCardsPoker(cards);
		int n = 0;
		for (int lan = 4; lan >= 1; lan--)
			for (int h = 12; h >= 0; h--)
				if (dem[h] == lan)
					for (int k = 0; k < lan; k++) {
						// The +1 keeps rank index 0 distinct from the zero padding.
						v = v * 16 + h + 1;
						n++;
					}
		// Pads to five hex digits so a 3-card row compares with a 5-card one. For example, K-K-5
		// gives the type, then C, C, 4, 0, 0.
		for (; n < 5; n++)
			v = v * 16;
		return v;
	}

	private void xepXong() {
		if (!choPhepXep())
			return;
		// Sent before the flag is set, because choPhepXep above needs it still false.
		SendData.onFinalMauBinh(layBai());
		isXepXong = true;
		boChon();
		datViTri(true);
		// 2 marks done and 0 not done throughout this class.
		players[0].setXepXong(2);
		btn_xepxong.setVisible(false);
		btn_xeplai.setVisible(true);
	}

	/** Back to arranging; the rows are sent again so the server drops the "done" mark. */
	private void xepLai() {
		if (!dangXep || !isXepXong)
			return;
		isXepXong = false;
		// Sent as a plain arrangement, not as final.
		SendData.onCardXepMB(layBai());
		datViTri(true);
		players[0].setXepXong(0);
		btn_xeplai.setVisible(false);
		btn_xepxong.setVisible(true);
	}

	private void boChon() {
		if (cardChon != null)
			cardChon.setChoose(false);
		cardChon = null;
	}

	private void batDauXep(int time) {
		dangXep = true;
		thoiGianXep = time;
		groupTimer.setText("Xếp bài");
		groupTimer.setRun(time);
		boolean toi = players[0].isPlaying() && laToi(0);
		btn_xepxong.setVisible(toi && !isXepXong);
		btn_xeplai.setVisible(toi && isXepXong);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (dangXep) {
			thoiGianXep -= delta;
			// This fires once: dangXep is cleared whether or not a final send was made.
			if (thoiGianXep <= 0) {
				// Time is up: whatever is arranged now is sent as final.
				if (choPhepXep())
					xepXong();
				dangXep = false;
				btn_xeplai.setVisible(false);
			}
		}
	}

	/**
	 * Seat 0 gets its 13 cards in the rows; other players get backs. After the player names the
	 * message may carry the arranging time as a byte (60 s otherwise).
	 */
	@Override
	public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
		super.startTableOk(cardHand, msg, nickPlay);
		isXepXong = false;
		cardChon = null;
		for (int i = 0; i < nUsers; i++)
			players[i].setXepXong(0);
		datViTri(false);
		// Real cards go into the rows only when all 13 arrived.
		if (players[0].isPlaying() && laToi(0) && cardHand.length == 13)
			datBai(0, cardHand, true);
		for (int i = 0; i < nUsers; i++)
			if (players[i].isPlaying() && !(i == 0 && laToi(0)))
				datBai(i, backs(13), true);
		int time = 60;
		try {
			// Read after the base consumed the names. A missing byte keeps 60, and values above
			// 127 read negative.
			time = msg.reader().readByte();
		} catch (Exception e) {
		}
		batDauXep(time);
	}

	@Override
	public void onStartForView(String[] playingName, Message msg) {
		super.onStartForView(playingName, msg);
		isXepXong = false;
		datViTri(false);
		for (int i = 0; i < nUsers; i++)
			if (players[i].isPlaying())
				datBai(i, backs(13), true);
		batDauXep(60);
	}

	@Override
	public void onTimeAuToStart(byte time) {
		super.onTimeAuToStart(time);
		// Stops the countdown so it cannot send a stale arrangement.
		dangXep = false;
		groupTimer.setText("Xin chờ");
		groupTimer.setRun(time);
		disableAllBtnTable();
	}

	@Override
	public void onFinalMauBinh(String name) {
		int p = getPlayer(name);
		players[p].setXepXong(2);
	}

	/** The server's arrangement of seat 0 (its automatic one, or an echo): 13 ids, top row first. */
	@Override
	public void onCardXepMB(int[] arrCard) {
		// Ignored unless seat 0 is local and exactly 13 ids came.
		if (arrCard != null && arrCard.length == 13 && laToi(0)) {
			boChon();
			datBai(0, arrCard, false);
			// Rates the bottom row and refreshes the lủng badge.
			danhGia(2);
		}
	}

	@Override
	public void onWinMauBinh(String name, byte typeCard) {
		int p = getPlayer(name);
		// Types outside thangTrangRegions are ignored.
		if (typeCard >= 0 && typeCard < ResourceManager.shared().thangTrangRegions.length)
			players[p].setThangTrang(typeCard);
	}

	/**
	 * One chi of one player: its cards face up in its row (chi 1 the bottom row, chi 3 the top),
	 * the other rows dimmed, the type and the money won or lost.
	 */
	@Override
	public void onRankMauBinh(byte chi, String namePlayer, byte typeCard, long moneyEarn, int[] cardChi) {
		// Chi 1..3 maps to rows 2..0; any other chi is ignored.
		int r = 3 - chi;
		if (r < 0 || r > 2)
			return;
		// The first chi result ends arranging if it is still running.
		endXep();
		int p = getPlayer(namePlayer);
		for (int i = 0; i < 3; i++)
			players[p].cardMauBinh[i].setAllMo(i != r);
		players[p].cardMauBinh[r].setArrCard(cardChi);
		if (p == 0)
			datViTri(false);
		players[p].setPoschi(chi);
		players[p].setLoaiBai(typeCard);
		players[p].setMoneyMB(moneyEarn);
		addTweenFlyMoney(players[p]);
	}

	@Override
	public void onSapBaChi(String namePlayer, long moneyEarn) {
		int p = getPlayer(namePlayer);
		players[p].setSap3chi(true);
		players[p].setMoneyMB(moneyEarn);
		addTweenFlyMoney(players[p]);
	}

	@Override
	public void onLung(String namePlayer, long moneyEarn) {
		int p = getPlayer(namePlayer);
		players[p].setLoaiBai(-1);
		BaseInfo.gI().startBinhlungAudio();
		players[p].setMoneyMB(moneyEarn);
		addTweenFlyMoney(players[p]);
	}

	/** The comparison has begun: arranging is over and seat 0 shows the packed layout. */
	private void endXep() {
		// Runs once: afterwards dangXep is false and isXepXong is true.
		if (!dangXep && isXepXong)
			return;
		dangXep = false;
		isXepXong = true;
		boChon();
		groupTimer.setRun(0);
		btn_xepxong.setVisible(false);
		btn_xeplai.setVisible(false);
		datViTri(false);
	}

	/** A player's 13 cards at the end, top row first; the base would write them into cardHand. */
	@Override
	public void allCardFinish(String nick, int[] card) {
		// super is not called, so the 13 ids go into the rows instead of cardHand.
		int p = getPlayer(nick);
		if (players[p].isPlaying() && card.length == 13) {
			endXep();
			datBai(p, card, false);
		}
	}

	@Override
	public void onFinishGame(Message message) {
		super.onFinishGame(message);
		dangXep = false;
		boChon();
		groupTimer.setRun(0);
		btn_xepxong.setVisible(false);
		btn_xeplai.setVisible(false);
	}

	/**
	 * Spectator view: for each of numP players its nick (UTF) and whether it is done arranging
	 * (boolean); then the seconds left to arrange (byte).
	 */
	@Override
	public void InfoCardPlayerInTbl(Message message, String turnName, int time, byte numP) {
		super.InfoCardPlayerInTbl(message, turnName, time, numP);
		try {
			isStart = true;
			isXepXong = false;
			datViTri(false);
			for (int i = 0; i < numP; i++) {
				int p = getPlayer(message.reader().readUTF());
				// Each player takes readUTF then readBoolean; this order must match the message.
				players[p].setPlaying(true);
				datBai(p, backs(13), false);
				players[p].setXepXong(message.reader().readBoolean() ? 2 : 0);
			}
			batDauXep(message.reader().readByte());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rejoin: own 13 cards (byte count + ids, top row first), whether they were declared done
	 * (boolean), then the seconds left to arrange (byte).
	 */
	@Override
	public void onInfome(Message message) {
		try {
			// A rejoin means the local player holds seat 0 as a player.
			BaseInfo.gI().isView = false;
			isStart = true;
			players[0].setPlaying(true);
			int n = message.reader().readByte();
			int[] cards = new int[n];
			// All n ids are read even when n is not 13, so the reader stays aligned for the fields
			// after them.
			for (int i = 0; i < n; i++)
				cards[i] = message.reader().readByte();
			isXepXong = message.reader().readBoolean();
			if (n == 13)
				datBai(0, cards, false);
			players[0].setXepXong(isXepXong ? 2 : 0);
			batDauXep(message.reader().readByte());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void resetData() {
		super.resetData();
		dangXep = false;
		isXepXong = false;
		cardChon = null;
		groupTimer.setText("Xin chờ");
		groupTimer.setRun(0);
	}

	@Override
	public void disableAllBtnTable() {
		super.disableAllBtnTable();
		btn_xepxong.setVisible(false);
		btn_xeplai.setVisible(false);
	}
}
