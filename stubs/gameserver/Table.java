/*
 * Stand-in game server (not the real one): one table of a game, with its seats. Guarded by its
 * own lock.
 */
package gameserver;

import java.util.ArrayList;
import java.util.List;

public class Table {
	public final int id;
	public final int gameId;
	/** Stake; a player needs needMoney to sit and may bring at most maxMoney. */
	public final long money;
	public final long needMoney;
	public final long maxMoney;
	public final int maxUser;
	public byte rule;
	public String password = "";
	public boolean playing;
	public String master = "";
	/** Seat index -> player, null when the seat is free. */
	private final ClientSession[] seats;
	/** Players watching without a seat. */
	private final ArrayList<ClientSession> viewers = new ArrayList<ClientSession>();

	public Table(int id, int gameId, long money, int maxUser) {
		this.id = id;
		this.gameId = gameId;
		this.money = money;
		this.needMoney = money * 10;
		this.maxMoney = money * 100;
		this.maxUser = maxUser;
		this.seats = new ClientSession[maxUser];
	}

	public synchronized int userCount() {
		int n = 0;
		for (ClientSession s : seats) {
			if (s != null) {
				n++;
			}
		}
		return n;
	}

	public synchronized boolean isLocked() {
		return password.length() > 0;
	}

	/** Seats the player in the first free seat; -1 when the table is full. */
	public synchronized int sit(ClientSession s) {
		viewers.remove(s);
		for (int i = 0; i < seats.length; i++) {
			if (seats[i] == s) {
				return i;
			}
		}
		for (int i = 0; i < seats.length; i++) {
			if (seats[i] == null) {
				seats[i] = s;
				if (master.isEmpty()) {
					master = s.nick();
				}
				return i;
			}
		}
		return -1;
	}

	/** Frees the player's seat; passes the master role on when the master leaves. */
	public synchronized void leave(ClientSession s) {
		for (int i = 0; i < seats.length; i++) {
			if (seats[i] == s) {
				seats[i] = null;
			}
		}
		if (s.nick().equals(master)) {
			master = "";
			for (ClientSession o : seats) {
				if (o != null) {
					master = o.nick();
					break;
				}
			}
		}
		viewers.remove(s);
		if (userCount() == 0) {
			playing = false;
		}
	}

	public synchronized void watch(ClientSession s) {
		if (!viewers.contains(s) && seatOf(s) < 0) {
			viewers.add(s);
		}
	}

	/** Everyone at the table: the seated players, then the viewers. */
	public synchronized List<ClientSession> everyone() {
		List<ClientSession> list = players();
		list.addAll(viewers);
		return list;
	}

	public synchronized int seatOf(ClientSession s) {
		for (int i = 0; i < seats.length; i++) {
			if (seats[i] == s) {
				return i;
			}
		}
		return -1;
	}

	/** The seated players, by seat order. */
	public synchronized List<ClientSession> players() {
		ArrayList<ClientSession> list = new ArrayList<ClientSession>();
		for (ClientSession s : seats) {
			if (s != null) {
				list.add(s);
			}
		}
		return list;
	}
}
