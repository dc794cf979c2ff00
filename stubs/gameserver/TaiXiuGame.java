/*
 * Stand-in game server (not the real one): Tài xỉu, entered from the menu. One round for everyone
 * in the room, on the server's own clock: betting, then three dice (Tài 11-18, Xỉu 3-10), then a
 * wait. The two sides are balanced: only the smaller side's total is played, the excess of the
 * larger side goes back to its players pro rata; the winners get their played stake twice.
 */
package gameserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;

import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.statics.CMDClient;

public class TaiXiuGame {
	static final int TAI = 1, XIU = 2;
	/** Seconds of betting and of the wait after the dice; settable (tests shorten them). */
	public static volatile int betSeconds = 30, waitSeconds = 10;
	static Random random = new Random();
	private static final Map<Integer, TaiXiuGame> rooms = new HashMap<Integer, TaiXiuGame>();

	private final GameServer server;
	private final LinkedHashSet<ClientSession> players = new LinkedHashSet<ClientSession>();
	/** Each bettor's stakes: [Tài, Xỉu]. */
	private final Map<ClientSession, long[]> bets = new HashMap<ClientSession, long[]>();
	/** 1 Tài / 2 Xỉu of the past rounds, oldest first. */
	private final ArrayList<Integer> history = new ArrayList<Integer>();
	private boolean running;
	private boolean betting;
	private long phaseEnd;
	private int round;

	private TaiXiuGame(GameServer server) {
		this.server = server;
	}

	/** Answers a Tài xỉu request; false when the command is not one of them. */
	static boolean handle(ClientSession s, GameServer server, Message m) throws IOException {
		switch (m.command) {
		case CMDClient.CMD_JOIN_TAIXIU: {
			int type = m.reader().readInt();
			leaveAll(s);
			TaiXiuGame g;
			synchronized (rooms) {
				g = rooms.computeIfAbsent(type, k -> new TaiXiuGame(server));
			}
			g.join(s);
			return true;
		}
		case CMDClient.CMD_CUOC_TAIXIU: {
			int cua = m.reader().readInt();
			long money = m.reader().readLong();
			TaiXiuGame g = roomOf(s);
			if (g != null) {
				g.bet(s, cua, money);
			}
			return true;
		}
		case CMDClient.CMD_EXIT_TAIXIU:
			leaveAll(s);
			return true;
		default:
			return false;
		}
	}

	static TaiXiuGame roomOf(ClientSession s) {
		synchronized (rooms) {
			for (TaiXiuGame g : rooms.values()) {
				synchronized (g) {
					if (g.players.contains(s)) {
						return g;
					}
				}
			}
		}
		return null;
	}

	private static void leaveAll(ClientSession s) {
		synchronized (rooms) {
			for (TaiXiuGame g : rooms.values()) {
				synchronized (g) {
					g.players.remove(s);
				}
			}
		}
	}

	/** The room as it is now, then the clock if it was stopped. */
	private synchronized void join(ClientSession s) throws IOException {
		players.add(s);
		Message r = new Message(CMDClient.CMD_JOIN_TAIXIU);
		r.writer().writeBoolean(betting);
		r.writer().writeInt(running ? secondsLeft() : 0);
		long[] mine = bets.getOrDefault(s, new long[2]);
		r.writer().writeLong(total(0));
		r.writer().writeLong(total(1));
		r.writer().writeLong(mine[0]);
		r.writer().writeLong(mine[1]);
		int from = Math.max(0, history.size() - 17);
		r.writer().writeInt(history.size() - from);
		for (int i = from; i < history.size(); i++) {
			r.writer().writeInt(history.get(i));
		}
		r.writer().writeInt(count(0));
		r.writer().writeInt(count(1));
		s.send(r);
		if (!running) {
			running = true;
			Thread t = new Thread(this::clock, "gameserver-taixiu");
			t.setDaemon(true);
			t.start();
		}
	}

	private int secondsLeft() {
		return (int) Math.max(0, (phaseEnd - System.currentTimeMillis() + 999) / 1000);
	}

	private long total(int side) {
		long t = 0;
		for (long[] b : bets.values()) {
			t += b[side];
		}
		return t;
	}

	private int count(int side) {
		int n = 0;
		for (long[] b : bets.values()) {
			if (b[side] > 0) {
				n++;
			}
		}
		return n;
	}

	/** A stake on a side during the betting time, taken from the player's money at once. */
	private synchronized void bet(ClientSession s, int cua, long money) throws IOException {
		if (!betting) {
			message(s, "Chưa đến thời gian đặt cược !");
			return;
		}
		if ((cua != TAI && cua != XIU) || money <= 0) {
			return;
		}
		long left;
		synchronized (server.world) {
			if (s.account.money < money) {
				left = -1;
			} else {
				s.account.money -= money;
				left = s.account.money;
			}
		}
		if (left < 0) {
			message(s, "Bạn không đủ tiền để đặt cược.");
			return;
		}
		long[] b = bets.computeIfAbsent(s, k -> new long[2]);
		b[cua - 1] += money;
		sendMoney(s, left);
		Message r = new Message(CMDClient.CMD_CUOC_TAIXIU);
		r.writer().writeUTF(s.nick());
		r.writer().writeLong(b[cua - 1]);
		r.writer().writeLong(total(cua - 1));
		r.writer().writeByte(cua);
		r.writer().writeInt(count(0));
		r.writer().writeInt(count(1));
		broadcast(r);
	}

	/** The rounds, while anyone is in the room. */
	private void clock() {
		try {
			while (true) {
				synchronized (this) {
					prune();
					if (players.isEmpty()) {
						running = false;
						return;
					}
					betting = true;
					phaseEnd = System.currentTimeMillis() + betSeconds * 1000L;
					Message r = new Message(CMDClient.CMD_AUTO_START_TAIXIU);
					r.writer().writeByte(betSeconds);
					broadcast(r);
				}
				sleepUntil();
				synchronized (this) {
					betting = false;
					settle();
					phaseEnd = System.currentTimeMillis() + waitSeconds * 1000L;
					Message r = new Message(CMDClient.CMD_TIME_START_TAIXIU);
					r.writer().writeByte(waitSeconds);
					broadcast(r);
				}
				sleepUntil();
			}
		} catch (IOException | InterruptedException e) {
			synchronized (this) {
				running = false;
			}
		}
	}

	private void sleepUntil() throws InterruptedException {
		long wait;
		while ((wait = phaseEnd - System.currentTimeMillis()) > 0) {
			Thread.sleep(Math.min(wait, 200));
		}
	}

	/** Drops the players whose link is gone. */
	private void prune() {
		players.retainAll(server.sessions());
	}

	/** Rolls the dice, balances the sides, pays and tells each player. */
	private void settle() throws IOException {
		int[] dice = { 1 + random.nextInt(6), 1 + random.nextInt(6), 1 + random.nextInt(6) };
		int sum = dice[0] + dice[1] + dice[2];
		int win = sum >= 11 ? TAI : XIU;
		round++;
		history.add(win);
		long[] totals = { total(0), total(1) };
		long played = Math.min(totals[0], totals[1]);
		HashMap<ClientSession, long[]> playedOf = new HashMap<ClientSession, long[]>();
		for (Map.Entry<ClientSession, long[]> e : bets.entrySet()) {
			long[] b = e.getValue();
			long[] p = new long[2];
			for (int side = 0; side < 2; side++) {
				p[side] = totals[side] == 0 ? 0 : b[side] * played / totals[side];
			}
			playedOf.put(e.getKey(), p);
		}
		for (ClientSession s : players) {
			long[] p = playedOf.getOrDefault(s, new long[2]);
			Message r = new Message(CMDClient.CMD_GAMEOVER_TAIXIU);
			r.writer().writeInt(round);
			for (int d : dice) {
				r.writer().writeInt(d);
			}
			r.writer().writeInt(win);
			r.writer().writeLong(played);
			r.writer().writeLong(played);
			r.writer().writeLong(p[0]);
			r.writer().writeLong(p[1]);
			s.send(r);
		}
		for (Map.Entry<ClientSession, long[]> e : bets.entrySet()) {
			ClientSession s = e.getKey();
			long[] b = e.getValue();
			long[] p = playedOf.get(s);
			long staked = b[0] + b[1];
			long back = staked - p[0] - p[1];
			long won = p[win - 1];
			long money;
			synchronized (server.world) {
				s.account.money += back + 2 * won;
				money = s.account.money;
			}
			if (players.contains(s)) {
				sendMoney(s, money);
				Message info = new Message(CMDClient.CMD_INFO_TAIXIU);
				info.writer().writeLong(staked);
				info.writer().writeLong(back);
				info.writer().writeLong(won);
				s.send(info);
			}
		}
		bets.clear();
	}

	private void sendMoney(ClientSession s, long money) throws IOException {
		Message r = new Message(CMDClient.CMD_UPDATE_MONEY_TAIXIU);
		r.writer().writeLong(money);
		s.send(r);
	}

	private void broadcast(Message m) {
		for (ClientSession s : players) {
			s.send(m);
		}
	}

	private static void message(ClientSession s, String info) throws IOException {
		Message r = new Message(CMDClient.CMD_SERVER_MESSAGE);
		r.writer().writeUTF(info);
		s.send(r);
	}
}
