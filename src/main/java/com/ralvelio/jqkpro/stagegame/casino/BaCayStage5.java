/*
 * Runs a five-seat three-card betting table on top of CasinoStage, reacting to server messages in
 * the order of a round: an auto-start countdown, a betting phase with bet buttons and a slider
 * panel, dealing, flips, and the final ranking. The players array holds one BacayPlayer5 per seat,
 * with seat 0 treated as the local player, and groupTimer shows the text and seconds of the
 * current phase. maxCuoc is refreshed by showButtonCuoc and caps the slider range, while tiencuoc
 * follows the slider and is what Chọn sends. initPlayer must run before any handler, since it
 * builds the seats and the bet buttons.
 */
package com.ralvelio.jqkpro.stagegame.casino;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.actor.GroupTimer;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.object.InfoWin;
import com.ralvelio.jqkpro.player.BacayPlayer5;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;

public class BaCayStage5 extends CasinoStage {
	private MyButton btnBocuoc, btnDatcuoc;

	private Group gr_datcuoc;
	private Image imgDatcuoc, bkgLabelTo;
	private Label lblDatcuoc, currentMoney;
	private Slider slider;

	private MyButton btnChon, btnClose;

	private long tiencuoc;

	/**
	 * Shared countdown for every phase; each phase handler replaces its text and seconds.
	 */
	private GroupTimer groupTimer = new GroupTimer();

	public boolean isAutoStart;

	private long maxCuoc;

	public BaCayStage5(MainScreen ref) {
		super(ref);

		groupTimer.setRun(0);
		addActor(groupTimer);
		groupTimer.setPosition(400 - groupTimer.getWidth() / 2 - 4, 320);

		tiencuoc = 0;
		maxCuoc = 0;
		createDatcuoc();
		gr_datcuoc.setVisible(false);

		// btn_help is placed directly under btnExit, sharing its x.
		btn_help.setPosition(btnExit.getX(), btnExit.getY() - btn_help.getHeight());
	}

	@Override
	public void resetData() {
		 super.resetData();
		 groupTimer.setText("Xin chờ");
		 groupTimer.setRun(0);
	}

	/**
	 * addButton runs first so the bet buttons exist; then positions and chairs are set up for
	 * nUsers = 5, and one BacayPlayer5 per seat is added as an actor.
	 */
	public void initPlayer() {
		addButton();
		nUsers = 5;
		initPos();
		initGhe();
		players = new BacayPlayer5[nUsers];
		for (int i = 0; i < nUsers; i++) {
			players[i] = new BacayPlayer5(i, this);
			addActor(players[i]);
		}
	}

	/**
	 * Reads a byte count, then for each entry a nick, a rank byte, a long money value and an int
	 * score. A score of 100 is shown with the word Sáp instead of a number, and every entry goes
	 * into BaseInfo's infoWin list, flagged true only when the nick maps to seat 0. After the
	 * loop, seated players lose their playing and ready flags, all turns end and the countdown
	 * sound pauses. A read failure prints the trace and skips every later step, including this
	 * reset.
	 */
	public void onFinishGame(Message message) {
		// The local hand is cleared, its hand actor hidden and flyMoney called before the message
		// is read, so these happen even if parsing fails.
		players[0].cardHand.removeAllCard();
		((BacayPlayer5) players[0]).hand.setVisible(false);
		flyMoney();
		try {
			isPlaying = false;
			prevPlayer = -1;
			preCard = -1;
			isStart = false;
			int total = message.reader().readByte();
			BaseInfo.gI().infoWin.clear();

			for (int i = 0; i < total; i++) {
				String nick = message.reader().readUTF();
				int rank = message.reader().readByte();
				long money = message.reader().readLong();
				int score = message.reader().readInt();

				if (score == 100) {
					players[getPlayer(nick)].setInfo(false, false, true, "Sáp");
				} else
					players[getPlayer(nick)].setInfo(false, false, true, score);

				if (getPlayer(nick)==0)
					BaseInfo.gI().infoWin.add(new InfoWin((i + 1) + ". ", nick, money, true));
				else
					BaseInfo.gI().infoWin.add(new InfoWin((i + 1) + ". ", nick, money, false));
				nickFire = "";
				// The rank goes only to a seat that is both playing and named nick; a non-playing
				// seat with that name gets none.
				for (int j = 0; j < nUsers; j++) {
					if (players[j].isPlaying()&&players[j].getName().equals(nick)) {
						players[j].setRank(rank);
						break;
					}
				}
			}

			disableAllBtnTable();
			for (int i = 0; i < nUsers; i++) {
				if (players[i].isSit())
				{
					players[i].setPlaying(false);
					players[i].setReady(false);
				}
				players[i].setTurn(false, 0);
			}
			BaseInfo.gI().media_countdown.pause();
			isPlay = false;
			isStart = false;


		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
		super.startTableOk(cardHand, msg, nickPlay);
		hideThanhcuoc();
		players[0].setCardHand(new int[] { 52, 52, 52 }, true, false, false);
		players[0].cardHand3Cay.setArrCard(cardHand, true, false, false);
		for (int i = 1; i < players.length; i++) {
			if(players[i].isPlaying())
				players[i].setCardHand(new int[] { 52, 52, 52 }, true, false, false);
		}
		if (players[0].getName().equals(BaseInfo.gI().mainInfo.nick)) {
			((BacayPlayer5) players[0]).hand.setVisible(true);
		}
		isAutoStart = false;
		turntime = 0;
		turntimeBC = 10;
		groupTimer.setText("Nặn bài");
		groupTimer.setRun(turntimeBC);
		timeReceiveTurnBC = System.currentTimeMillis();
		BaseInfo.gI().startTineCountAudio();
	}

	/**
	 * Stores the seconds in time, marks the table as auto-starting and hides all table buttons
	 * while the countdown runs.
	 */
	public void onTimeAuToStart(byte time) {
		super.onTimeAuToStart(time);
		this.time = time;
		isAutoStart = true;
		groupTimer.setText("Xin chờ");
		groupTimer.setRun(time);

		disableAllBtnTable();
	}

	/**
	 * Unlike startTableOk, every playing seat including seat 0 receives only the three id-52
	 * cards, and no cardHand3Cay is filled; the 10-second turn is stamped, but groupTimer is left
	 * unchanged.
	 */
	public void onStartForView(String[] playingName, Message msg) {
		super.onStartForView(playingName, msg);
		for (int i = 0; i < players.length; i++) {
			if(players[i].isPlaying()) players[i].setCardHand(new int[] { 52, 52, 52 }, true, false, false);
		}
		turntime=0;
		turntimeBC=10;
		timeReceiveTurnBC = System.currentTimeMillis();
	}
	@Override
	public void InfoCardPlayerInTbl(Message message,String turnName,int time,byte numP) {
		super.InfoCardPlayerInTbl(message,turnName,time,numP);
		try {
			for (int i = 0; i < numP; i++) {
				String name = message.reader().readUTF();
				long chip = message.reader().readLong();
				players[getPlayer(name)].setPlaying(true);
				players[getPlayer(name)].cardHand.setArrCard(new int[] { 52, 52, 52 }, false, false, false);
				if(chip>=0){
					players[getPlayer(name)].setMoneyChip(chip);
				}

			}
			setTurn(turnName, time);
		} catch (Exception ex) {
		}
	}

	@Override
	public void addButton() {
		super.addButton();

		btnBocuoc = new MyButton("Bỏ Cược", ResourceManager.shared().atlasThanbai.findRegion("Buton_mau_xanh")) {
			@Override
			public void precessClicked() {
				SendData.onSendCuocBC(0);
				btnBocuoc.setVisible(false);
				btnDatcuoc.setVisible(false);
			}
		};
		btnDatcuoc = new MyButton("Đặt Cược", ResourceManager.shared().atlasThanbai.findRegion("Buton_mau_xanh")) {
			@Override
			public void precessClicked() {
				// The slider runs from twice the table bet up to the smaller of maxCuoc and ten
				// times the bet: with betMoney 1000 and maxCuoc 25000 the range is 2000 to 10000,
				// and with maxCuoc 6000 it is 2000 to 6000.
				if(maxCuoc>BaseInfo.gI().betMoney*10){
					showDatcuoc(BaseInfo.gI().betMoney * 2, BaseInfo.gI().betMoney * 10);
				}else {
					showDatcuoc(BaseInfo.gI().betMoney * 2, maxCuoc);
				}
			}
		};

		// Widened by 10 before positioning, so the 5-pixel gap to btnBocuoc is measured from the
		// final width.
		btnDatcuoc.setSize(btnDatcuoc.getWidth()+10,btnDatcuoc.getHeight());


		// btnBocuoc sits 5 pixels from the right edge of the 800-wide layout, shifted by
		// BaseInfo.screenX, and btnDatcuoc is placed to its left.
		btnBocuoc.setPosition(800 - btnBocuoc.getWidth() - 5+BaseInfo.screenX, 5);
		btnDatcuoc.setPosition(btnBocuoc.getX() - btnDatcuoc.getWidth() - 5, 5);

		btnDatcuoc.setVisible(false);
		btnBocuoc.setVisible(false);

		addActor(btnBocuoc);
		addActor(btnDatcuoc);
	}

	/**
	 * Besides toggling both buttons, always recomputes maxCuoc as the smaller of seat 0's and the
	 * master seat's getFolowMoney, so 50000 against 30000 gives 30000. Hiding also closes the
	 * slider panel.
	 */
	private void showButtonCuoc(boolean isShow) {
		btnBocuoc.setVisible(isShow);
		btnDatcuoc.setVisible(isShow);
		if (!isShow)
			hideThanhcuoc();

		long maxCuoc = players[0].getFolowMoney();
		if(maxCuoc>players[getPlayer(masterID)].getFolowMoney()){
			maxCuoc = players[getPlayer(masterID)].getFolowMoney();
		}
		this.maxCuoc = maxCuoc;
	}

	@Override
	public void disableAllBtnTable() {
		super.disableAllBtnTable();
		btnDatcuoc.setVisible(false);
		btnBocuoc.setVisible(false);
	}

	/**
	 * Builds the bet panel centred at (400, 240), with the title at the top, the money label below
	 * it, the slider beneath, Chọn at the bottom, and the close button straddling the top-right
	 * corner by half its size. The slider's starting 0 to 1000 range is replaced by showDatcuoc.
	 */
	private void createDatcuoc() {
		gr_datcuoc = new Group();
		addActor(gr_datcuoc);

		imgDatcuoc = new Image(ResourceManager.shared().atlasThanbai.findRegion("khung_chua_to"));
		gr_datcuoc.setSize(imgDatcuoc.getWidth(), imgDatcuoc.getHeight());
		gr_datcuoc.setPosition(400 - gr_datcuoc.getWidth() / 2, 240 - gr_datcuoc.getHeight() / 2);

		bkgLabelTo = new Image(ResourceManager.shared().atlasThanbai.findRegion("Button_so4"));

		lblDatcuoc = new Label("Đặt Cược", ResourceManager.shared().lblStyleTahoma24);
		lblDatcuoc.setColor(Color.WHITE);
		lblDatcuoc.setTouchable(Touchable.disabled);
		lblDatcuoc.setWidth(imgDatcuoc.getWidth());
		lblDatcuoc.setAlignment(Align.center);
		currentMoney = new Label("", ResourceManager.shared().lblStyleTahoma22);
		currentMoney.setTouchable(Touchable.disabled);
		currentMoney.setSize(bkgLabelTo.getWidth() - 10, bkgLabelTo.getHeight());

		currentMoney.setAlignment(Align.center);

		btnChon = new MyButton("Chọn",ResourceManager.shared().button_cam) {
			@Override
			public void precessClicked() {
				// Nothing is sent unless tiencuoc exceeds the table bet, yet the panel and bet
				// buttons are hidden either way.
				if(tiencuoc>BaseInfo.gI().betMoney)
					SendData.onSendCuocBC(tiencuoc);
				hideThanhcuoc();
				showButtonCuoc(false);
			}
		};

		btnClose = new MyButton("",ResourceManager.shared().atlasThanbai.findRegion("Button_x_cam")) {
			@Override
			public void precessClicked() {
				hideThanhcuoc();
			}
		};

		slider = new Slider(0, 1000, 0.1f, false, ResourceManager.shared().skinThanbai, "chuyenxu");
		slider.setWidth(400);
		slider.setHeight(110);

		imgDatcuoc.setPosition(0, 0);
		lblDatcuoc.setPosition(imgDatcuoc.getX() + imgDatcuoc.getWidth() / 2 - lblDatcuoc.getWidth() / 2,
				imgDatcuoc.getY() + imgDatcuoc.getHeight() - lblDatcuoc.getHeight());

		currentMoney.setPosition(imgDatcuoc.getX() + imgDatcuoc.getWidth() / 2 - currentMoney.getWidth() / 2,
				lblDatcuoc.getY() - currentMoney.getHeight() - 10);

		slider.setPosition(imgDatcuoc.getX() + imgDatcuoc.getWidth() / 2 - slider.getWidth() / 2,
				currentMoney.getY() - slider.getHeight() + 25);

		btnChon.setPosition(imgDatcuoc.getX() + imgDatcuoc.getWidth() / 2 - btnChon.getWidth() / 2,
				imgDatcuoc.getY() + 10);

		btnClose.setPosition(imgDatcuoc.getX() + imgDatcuoc.getWidth()-btnClose.getWidth()/2,
				imgDatcuoc.getY() + imgDatcuoc.getHeight()-btnClose.getHeight()/2);

		// bkgLabelTo is centred on currentMoney and added to the group before it, so it draws
		// underneath.
		bkgLabelTo.setPosition(
				currentMoney.getX() + currentMoney.getWidth() / 2 - bkgLabelTo.getWidth() / 2,
				currentMoney.getY() + currentMoney.getHeight() / 2 - bkgLabelTo.getHeight() / 2);

		slider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				try {
					// Slider values are floats and the cast truncates, so 2500.7 becomes 2500 for
					// both tiencuoc and the label.
					tiencuoc = (long) slider.getValue();
					currentMoney.setText(BaseInfo.formatMoney((long) slider.getValue()));
				} catch (Exception e) {
				}
			}
		});

		gr_datcuoc.addActor(imgDatcuoc);
		gr_datcuoc.addActor(bkgLabelTo);
		gr_datcuoc.addActor(lblDatcuoc);
		gr_datcuoc.addActor(currentMoney);
		gr_datcuoc.addActor(slider);
		gr_datcuoc.addActor(btnChon);
		gr_datcuoc.addActor(btnClose);
	}

	/**
	 * The slider clamps setValue(0) into the new range and may fire the change listener, so
	 * tiencuoc is reset to 0 afterwards. The label's "0" is posted to run later and overwrites the
	 * listener's text. Until the user moves the slider, Chọn therefore sends nothing.
	 */
	private void showDatcuoc(float min, float max) {
		slider.setRange(min, max);
		slider.setValue(0);
		tiencuoc = 0;
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				currentMoney.setText("0");
			}
		});
		gr_datcuoc.setVisible(true);
	}

	private void hideThanhcuoc() {
		gr_datcuoc.setVisible(false);
	}

	/**
	 * Zeroes the master seat's chip, reads a seconds byte for the Đặt cược timer and resets every
	 * player. A value of -1 means the local seat sits this round out: the real seconds follow in a
	 * second byte and the bet buttons stay hidden. Otherwise seat 0 is playing and, unless it is
	 * master, gets the bet buttons.
	 */
	public void onBeginRiseBacay(Message message) {
		super.onBeginRiseBacay(message);
		isAutoStart = false;
		try {
			players[getPlayer(masterID)].setMoneyChip(0);
			BaseInfo.gI().startTineCountAudio();
			turntimeBC = message.reader().readByte();
			groupTimer.setText("Đặt cược");
			groupTimer.setRun(turntimeBC);
			for (int j = 0; j < nUsers; j++) {
				if (players[j].getName().length() > 0)
					players[j].setInfo(true, false, false, 0);
			}

			for (int i = 0; i < players.length; i++) {
				players[i].resetData();
			}

			if (turntimeBC == -1) {
				turntimeBC = message.reader().readByte();
				groupTimer.setText("Đặt cược");
				groupTimer.setRun(turntimeBC);
				players[0].setPlaying(false);
				showButtonCuoc(false);
			} else {
				players[0].setPlaying(true);
				timeReceiveTurnBC = System.currentTimeMillis();
				if (!players[0].isMaster())
					showButtonCuoc(true);
			}

		} catch (Exception ex){
		}
	}

	/**
	 * Status byte 1 carries a nick and a long amount: that seat's chip becomes the amount and
	 * every master seat adds it, so a master at 5000 receiving a 2000 bet shows 7000. Any other
	 * status consumes an unused nick and shows the bet buttons again.
	 */
	public void onCuoc3Cay(Message message) {
		super.onCuoc3Cay(message);
		try {
			if (message.reader().readByte() == 1) {
				String nickCuoc = message.reader().readUTF();
				long moneyCuoc = message.reader().readLong();
				players[getPlayer(nickCuoc)].setMoneyChip(moneyCuoc);
				for (int i = 0; i < players.length; i++) {
					if (players[i].isMaster())
						players[i].setMoneyChip(players[i].getMoneyChip() + moneyCuoc);
				}
			} else {
				message.reader().readUTF();
				showButtonCuoc(true);
			}
		} catch (Exception ex){
		}
	}

	/**
	 * CMD_FLIP_3CAY: nick, then byte n and n card ids as bytes (n may be 0). The local player's backs
	 * are taken away so the real cards in cardHand3Cay show; another player's cards are turned up.
	 */
	@Override
	public void onFlip3Cay(Message message) {
		try {
			String nick = message.reader().readUTF();
			int p = getPlayer(nick);
			// The local cards are removed before the card count is checked, so a flip with no
			// cards still clears the local hand.
			if (p == 0 && nick.equals(BaseInfo.gI().mainInfo.nick)) {
				players[0].cardHand.removeAllCard();
				((BacayPlayer5) players[0]).hand.setVisible(false);
			}
			int[] cards = new int[message.reader().readByte()];
			for (int i = 0; i < cards.length; i++) {
				cards[i] = message.reader().readByte();
			}
			if (cards.length == 0) {
				return;
			}
			if (p == 0 && nick.equals(BaseInfo.gI().mainInfo.nick)) {
				players[0].cardHand3Cay.setArrCard(cards, false, false, false);
			} else if (players[p].getName().equals(nick)) {
				players[p].setCardHand(cards, false, false, false);
				for (int i = 0; i < cards.length; i++) {
					onMoCard(players[p].cardHand.getCardbyPos(i), cards[i]);
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Seconds from the last auto-start message.
	 */
	byte time;
	/**
	 * Seconds for the current betting or card phase, set by each phase handler.
	 */
	int turntimeBC;
	/**
	 * System.currentTimeMillis when turntimeBC was last set.
	 */
	long timeReceiveTurnBC;

	/**
	 * isStart and seat 0's playing flag are set before anything is read. Status 1 brings seconds
	 * and an int chip, where a negative value keeps the current chip, and shows the bet buttons to
	 * a non-master. Any other status brings seconds and a length-prefixed byte array of card ids
	 * for cardHand3Cay, with three id-52 cards placed in cardHand.
	 */
	public void onInfome(Message message) {
		try {
			isStart = true;
			players[0].setPlaying(true);
			// true chia bai false nan bai
			if (message.reader().readByte() == 1) {
				turntimeBC = message.reader().readByte();
				int chip = message.reader().readInt();
				if(chip>=0){
					players[0].setMoneyChip(chip);
				}

				timeReceiveTurnBC = System.currentTimeMillis();
				if (!players[0].isMaster())
					showButtonCuoc(true);
			} else {
				turntimeBC = message.reader().readByte();
				timeReceiveTurnBC = System.currentTimeMillis();
				int[] cardHand;
				byte len = message.reader().readByte();
				byte[] c = new byte[len];
				message.reader().read(c, 0, len);
				cardHand = new int[c.length];
				for (int i = 0; i < c.length; i++) {
					cardHand[i] = c[i];
				}
				players[0].setCardHand(new int[] { 52, 52, 52 }, true, false, false);
				players[0].cardHand3Cay.setArrCard(cardHand, true, false, false);
			}

		} catch (Exception ex){
		}
	}
}
