/*
 * Stand-in game server (not the real one): one table of a game, with its seats. Guarded by its
 * own lock.
 */
package gameserver;

import java.util.ArrayList;
import java.util.List;

import com.ralvelio.jqkpro.statics.GameID;

public class Table {
	public final int id;
	public final int gameId;
	/** Stake; a player needs needMoney to sit and may bring at most maxMoney (the master may change it). */
	public long money;
	public long needMoney;
	public long maxMoney;
	public final int maxUser;
	public byte rule;
	public String password = "";
	public boolean playing;
	public String master = "";
	/** Seat index -> player, null when the seat is free. */
	private final ClientSession[] seats;
	/** Players watching without a seat. */
	private final ArrayList<ClientSession> viewers = new ArrayList<ClientSession>();
	/** The game dealt at this table, made on first need (TableGame.create); null for a game with none. */
	private TableGame game;
	private boolean gameMade;
	/** An auto-start countdown is running (TableRequests.autoStart). */
	boolean autoStartPending;

	public Table(int id, int gameId, long money, int maxUser) {
		this.id = id;
		this.gameId = gameId;
		this.maxUser = maxUser;
		this.seats = new ClientSession[maxUser];
		setStake(money);
	}

	public synchronized void setStake(long money) {
		this.money = money;
		this.needMoney = money * 10;
		this.maxMoney = money * 100;
	}

	public synchronized TableGame game() {
		if (!gameMade) {
			gameMade = true;
			game = TableGame.create(this);
		}
		return game;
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
				// At Xoc dia the master is the dealer, which nobody is until one asks.
				if (master.isEmpty() && gameId != GameID.XOCDIA) {
					master = s.nick();
				}
				return i;
			}
		}
		return -1;
	}

	/**
	 * Frees the player's seat; passes the master role on when the master leaves (to a person before
	 * a bot). The hand being played hears of it first (TableGame.left). When no person is left
	 * seated, the bots leave too.
	 */
	public synchronized void leave(ClientSession s) {
		boolean seated = seatOf(s) >= 0;
		if (seated && playing && game() != null) {
			try {
				game().left(s);
			} catch (java.io.IOException e) {
			}
		}
		for (int i = 0; i < seats.length; i++) {
			if (seats[i] == s) {
				seats[i] = null;
			}
		}
		viewers.remove(s);
		boolean people = false;
		for (ClientSession o : seats) {
			people |= o != null && !(o instanceof Bot);
		}
		if (!people) {
			for (int i = 0; i < seats.length; i++) {
				seats[i] = null;
			}
			playing = false;
		}
		if (s.nick().equals(master) || !people) {
			master = "";
			for (ClientSession o : seats) {
				if (o != null && (master.isEmpty() || master.startsWith(Bot.PREFIX))) {
					master = o.nick();
				}
			}
		}
	}

	/** The players watching. */
	public synchronized List<ClientSession> viewers() {
		return new ArrayList<ClientSession>(viewers);
	}

	/** The player seated after seat (in seat order, round the table) for whom ok is true; null when none. */
	public synchronized ClientSession next(int seat, java.util.function.Predicate<ClientSession> ok) {
		for (int k = 1; k <= seats.length; k++) {
			ClientSession o = seats[(seat + k) % seats.length];
			if (o != null && ok.test(o)) {
				return o;
			}
		}
		return null;
	}

	public synchronized ClientSession player(String nick) {
		for (ClientSession o : seats) {
			if (o != null && o.nick().equalsIgnoreCase(nick)) {
				return o;
			}
		}
		return null;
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
