package com.ralvelio.jqkpro.stagegame.casino;

import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.object.MoneyInPot;
import com.ralvelio.jqkpro.player.LiengPlayer5;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.CasinoToStage;

/**
 * Liêng, five seats: three cards each, one betting round. The local cards are dealt face down and
 * turned by tapping (LiengInput); scores are shown on the seats as on the Ba cây table.
 */
public class LiengStage5 extends CasinoToStage {

	public LiengStage5(MainScreen main) {
		super(main);
		// Places the help button just below the exit button.
		btn_help.setPosition(btnExit.getX(), btnExit.getY() - btn_help.getHeight());
	}

	@Override
	public void initPlayer() {
		super.initPlayer();
		// moneyInPot is sized here, before addButton -> addMoneyInPot runs in the base constructor.
		nUsers = 5;
		BaseInfo.gI().numberPlayer = nUsers;
		moneyInPot = new MoneyInPot[nUsers];
		initPos();
		initGhe();
		players = new LiengPlayer5[nUsers];
		for (int i = 0; i < nUsers; i++) {
			players[i] = new LiengPlayer5(i, this);
			addActor(players[i]);
		}
	}

	/**
	 * Sáp (ba lá cùng mặt) > Liêng (ba lá liên tiếp, A-2-3 đến Q-K-A) > Ảnh (ba lá J/Q/K) > điểm:
	 * A=1, 2..9 theo mặt, 10/J/Q/K = 0, cộng lại lấy hàng đơn vị. Ids are type 0 (id%13: 0=A .. 12=K).
	 * Returns "" when the three cards are not known.
	 */
	public static String tinhDiem(int[] cards) {
		if (cards == null || cards.length != 3)
			return "";
		int[] mat = new int[3];
		for (int i = 0; i < 3; i++) {
			// A back (52) or any id outside 0..51 gives "".
			if (cards[i] < 0 || cards[i] > 51)
				return "";
			mat[i] = cards[i] % 13;
		}
		// After sorting, A (0) comes first, so A-Q-K reads 0, 11, 12 for the Liêng check.
		java.util.Arrays.sort(mat);
		if (mat[0] == mat[2])
			return "Sáp";
		if ((mat[1] == mat[0] + 1 && mat[2] == mat[1] + 1) || (mat[0] == 0 && mat[1] == 11 && mat[2] == 12))
			return "Liêng";
		// After sorting, mat[0] >= 10 means all three cards are J, Q or K.
		if (mat[0] >= 10)
			return "Ảnh";
		int diem = 0;
		for (int i = 0; i < 3; i++) {
			// Indices 9..12 (10, J, Q, K) add 0. For example, A, 7, K gives 1+7+0 = 8, shown as "8
			// điểm".
			if (mat[i] < 9)
				diem += mat[i] + 1;
		}
		return (diem % 10) + " điểm";
	}

	@Override
	public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
		super.startTableOk(cardHand, msg, nickPlay);
		for (int i = 0; i < players.length; i++) {
			if (players[i].getName().length() > 0) {
				players[i].setInfo(true, false, false, 555);
			}
			if (players[i].isPlaying()) {
				// Tiền sàn: every playing seat puts in the table bet.
				players[i].setMoneyChip(BaseInfo.gI().betMoney);
				if (i != 0) {
					// 52 is drawn as a card back.
					players[i].setCardHand(new int[]{52, 52, 52}, true, false, false);
				}
			}
		}
		// Face down with the true ids kept, so LiengInput can turn them.
		if (players[0].isPlaying() && cardHand.length >= 3) {
			players[0].setCardHand(new int[]{cardHand[0], cardHand[1], cardHand[2]}, true, false, true);
		}
	}

	@Override
	public void onStartForView(String[] playingName, Message msg) {
		super.onStartForView(playingName, msg);
		for (int i = 0; i < players.length; i++) {
			if (players[i].getName().length() > 0) {
				players[i].setInfo(true, false, false, 555);
			}
			if (players[i].isPlaying()) {
				players[i].setMoneyChip(BaseInfo.gI().betMoney);
				players[i].setCardHand(new int[]{52, 52, 52}, true, false, false);
			}
		}
	}

	@Override
	public void setTurn(String nick, Message message) {
		super.setTurn(nick, message);
		// Reads the stake from where super.setTurn left the shared reader.
		readTurnStake(nick, message);
	}

	/**
	 * Same layout as the Xì tố table message; a card sent as -1 is hidden and shown as a back.
	 */
	@Override
	public void InfoCardPlayerInTbl(Message message, String turnName, int time, byte numP) {
		super.InfoCardPlayerInTbl(message, turnName, time, numP);
		// Reads on from where the base method left the shared reader.
		readTableForView(message, turnName, time, numP);
	}

	/**
	 * Rejoin: own cards (bytes, shown face up), folded flag, turn, call amount, own stake.
	 */
	@Override
	public void onInfome(Message message) {
		try {
			// A short or malformed message is ignored without a trace.
			readInfoMe(message);
		} catch (Exception e) {
		}
	}

	/**
	 * The revealed hand is scored by LiengPlayer5 (diemLieng); show it in place of the name.
	 */
	@Override
	public void allCardFinish(String nick, int[] card) {
		super.allCardFinish(nick, card);
		int p = getPlayer(nick);
		// An empty diemLieng means no score, so the name stays.
		if (players[p].isPlaying() && players[p].diemLieng.length() > 0) {
			players[p].setInfo(false, false, true, players[p].diemLieng);
		}
	}

	@Override
	public void onFinishGame(Message message) {
		// The local cards may still be face down: turn them all and show the score.
		int[] own = players[0].cardHand.getArrayCardAllTrue();
		String diem = tinhDiem(own);
		if (players[0].isPlaying() && diem.length() > 0) {
			players[0].cardHand.setArrCard(own, false, false, false);
			players[0].diemLieng = diem;
			players[0].setInfo(false, false, true, diem);
		}
		super.onFinishGame(message);
	}
}
