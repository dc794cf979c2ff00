/*
 * Stand-in game server (not the real one): Xèng hoa quả, the fruit ring entered from the menu.
 * The player stakes on the eight fruit doors; a spin lands on one of the ring's cells, drawn at
 * random, and the fruit of that cell pays its door. No table: each player spins alone.
 */
package gameserver;

import java.io.IOException;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.statics.CMDClient;

public class XengGame {
	/** What each door pays per unit staked on a big fruit, doors 1 to 8 (the labels X100 … X5). */
	static final int[] MULTIPLIER = { 100, 40, 30, 20, 20, 15, 10, 5 };
	/** A small fruit pays its door this many times the stake. */
	static final int SMALL = 2;
	/** The lucky cell: it pays nothing itself and lights two more cells. */
	static final int LUCKY = 9;
	/**
	 * The code of each cell of the ring the wheel can stop on, cells 1 to 23 as the client maps
	 * codes to cells: 1..8 a big fruit of door 1..8, 11..18 the small fruit of door 1..8, 9 lucky.
	 */
	static final int[] CELL_CODE = { 5, 11, 1, 8, 18, 6, 4, 14, 9, 8, 17, 7, 5, 12, 2, 8, 16, 6, 13, 3, 9, 8, 15 };

	static Random random = new Random();
	/** The stakes sent with the last bet, waiting for the spin. */
	private static final Map<ClientSession, long[]> pending = new ConcurrentHashMap<ClientSession, long[]>();

	/** Answers a Xèng request; false when the command is not one of them. */
	static boolean handle(ClientSession s, World world, Message m) throws IOException {
		switch (m.command) {
		case CMDClient.CMD_JOIN_XENG:
			pending.remove(s);
			s.send(new Message(CMDClient.CMD_JOIN_XENG));
			return true;
		case CMDClient.CMD_CUOC_XENG:
			bet(s, world, m);
			return true;
		case CMDClient.CMD_START_XENG:
			spin(s, world);
			return true;
		case CMDClient.CMD_EXIT_XENG:
			pending.remove(s);
			s.send(new Message(CMDClient.CMD_EXIT_XENG));
			return true;
		default:
			return false;
		}
	}

	/** The stake of each door; refused (no reply, a message) beyond the player's money. */
	private static void bet(ClientSession s, World world, Message m) throws IOException {
		int n = m.reader().readInt();
		if (n < 0 || n > MULTIPLIER.length) {
			return;
		}
		long[] stakes = new long[MULTIPLIER.length];
		long total = 0;
		for (int i = 0; i < n; i++) {
			stakes[i] = m.reader().readLong();
			if (stakes[i] < 0) {
				return;
			}
			total += stakes[i];
		}
		synchronized (world) {
			if (total > s.account.money) {
				message(s, "Bạn không đủ tiền để đặt cược.");
				return;
			}
		}
		pending.put(s, stakes);
		s.send(new Message(CMDClient.CMD_CUOC_XENG));
	}

	/** Draws the cell, pays the doors and sends the three codes and the win. */
	private static void spin(ClientSession s, World world) throws IOException {
		long[] stakes = pending.remove(s);
		if (stakes == null) {
			return;
		}
		int[] codes = new int[3];
		codes[0] = draw(true);
		if (codes[0] == LUCKY) {
			codes[1] = draw(false);
			codes[2] = draw(false);
		}
		long total = 0;
		for (long st : stakes) {
			total += st;
		}
		long win = 0;
		for (int c : codes) {
			win += pays(c, stakes);
		}
		long money;
		Account a = s.account;
		synchronized (world) {
			if (total > a.money) {
				message(s, "Bạn không đủ tiền để đặt cược.");
				return;
			}
			a.money += win - total;
			money = a.money;
		}
		s.send(new Message(CMDClient.CMD_START_XENG));
		Message r = new Message(CMDClient.CMD_GAMEOVER_XENG);
		for (int c : codes) {
			r.writer().writeInt(c);
		}
		r.writer().writeLong(win);
		s.send(r);
		Message u = new Message(CMDClient.CMD_UPDATE_MONEY);
		u.writer().writeUTF("");
		u.writer().writeByte(0);
		u.writer().writeLong(money);
		s.send(u);
	}

	/** The code of a random cell; without the lucky cells when lucky is false. */
	static int draw(boolean lucky) {
		while (true) {
			int code = CELL_CODE[random.nextInt(CELL_CODE.length)];
			if (lucky || code != LUCKY) {
				return code;
			}
		}
	}

	/** What a code pays on the stakes: its door's multiplier, or SMALL for a small fruit. */
	static long pays(int code, long[] stakes) {
		if (code >= 1 && code <= 8) {
			return stakes[code - 1] * MULTIPLIER[code - 1];
		}
		if (code >= 11 && code <= 18) {
			return stakes[code - 11] * SMALL;
		}
		return 0;
	}

	private static void message(ClientSession s, String info) throws IOException {
		Message r = new Message(CMDClient.CMD_SERVER_MESSAGE);
		r.writer().writeUTF(info);
		s.send(r);
	}
}
