/*
 * Stand-in game server (not the real one): the hand of one game at a table. Each game that deals
 * cards at a table extends it; TableRequests hands it the moves it does not answer itself.
 *
 * How a game builds on it (all of it runs under the table's lock: requests, bot moves, timers):
 * - One object per table, made on first need by create() (add one case line per game); start()
 *   begins each hand and must reset the hand's own state.
 * - start(): call begin() first (marks the table playing, clears the ready marks, returns the
 *   players of the hand in seat order), deal from deck(), then send each player startMessage(cards)
 *   (+ the game's own fields) and sendForView() to the viewers.
 * - handle(): the game's moves; return false for a command that is not one of them. It gets every
 *   command of anyone at the table (seated or watching, in a hand or not) that TableRequests does
 *   not answer, so it checks who may move now.
 * - Turns: sendTurn(s) sends CMD_SET_TURN; nextInHand(s) gives the next player of the hand; when
 *   the turn goes to a bot (isBot), schedule its move with later(BOT_DELAY, ...).
 * - End of the hand: pay(s, delta) for each money change (account and chips), then
 *   finish(nicks, ranks, money) which sends the players' money (CMD_UPDATEMONEY_PLAYER_INTBL) and
 *   CMD_GAMEOVER, and puts the table back to waiting (bots ready again, auto-start if the game
 *   has no start button).
 * - masterStarts(): true (the default) when the master starts with "Bắt đầu" (Phỏm, TLMN, Sâm);
 *   false when the hand starts by itself (CMD_TIME_AUTOSTART, then start() after AUTO_START_SECONDS).
 * - left(s): a player of the hand leaves the table while it is played (default: nothing).
 */
package gameserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.statics.CMDClient;
import com.ralvelio.jqkpro.statics.GameID;

public abstract class TableGame {
	/** Milliseconds a bot waits before its move. */
	static long BOT_DELAY = 400;
	/** Seconds of the auto-start countdown of the games with no start button. */
	static int AUTO_START_SECONDS = 3;
	private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "gameserver-timer");
		t.setDaemon(true);
		return t;
	});

	final Table table;
	/** The players dealt into the current hand, in seat order. */
	final List<ClientSession> hand = new ArrayList<ClientSession>();

	TableGame(Table table) {
		this.table = table;
	}

	/** Deals and sends the start of a hand to everyone at the table. */
	abstract void start() throws IOException;

	/** Answers a move of this game; false when the command is not one of its moves. */
	abstract boolean handle(ClientSession s, Message m) throws IOException;

	/** A player of the hand leaves the table while it is played. */
	void left(ClientSession s) throws IOException {
	}

	/** The chips the player has to bet, as the table shows them. */
	long chipsLeft(ClientSession s) {
		return s.tableMoney;
	}

	/** True when the master starts the hand ("Bắt đầu"); false when it starts by itself. */
	boolean masterStarts() {
		return true;
	}

	/** The game of a table, by its game id; null for a game with no hand here yet. */
	static TableGame create(Table t) {
		switch (t.gameId) {
		case GameID.PHOM:
			return new PhomGame(t);
		case GameID.TLMN:
			return new TlmnGame(t, false);
		case GameID.SAM:
			return new TlmnGame(t, true);
		case GameID.XITO:
			return new BettingGame.XiTo(t);
		case GameID.MAUBINH:
			return new MauBinhGame(t);
		case GameID.BACAY:
			return new BaCayGame(t);
		case GameID.LIENG:
			return new BettingGame.Lieng(t);
		case GameID.POKER:
			return new BettingGame.Poker(t);
		case GameID.XOCDIA:
			return new XocDiaGame(t);
		default:
			return null;
		}
	}

	// ------------------------------------------------------------------ helpers for the games

	static boolean isBot(ClientSession s) {
		return s instanceof Bot;
	}

	/** Marks the table playing, clears the ready marks and takes the seated players into the hand. */
	List<ClientSession> begin() {
		table.playing = true;
		hand.clear();
		hand.addAll(table.players());
		for (ClientSession s : hand) {
			s.ready = false;
		}
		return hand;
	}

	/** A shuffled deck of card ids 0..n-1. */
	static int[] deck(int n) {
		List<Integer> d = new ArrayList<Integer>();
		for (int i = 0; i < n; i++) {
			d.add(i);
		}
		Collections.shuffle(d);
		int[] a = new int[n];
		for (int i = 0; i < n; i++) {
			a[i] = d.get(i);
		}
		return a;
	}

	/** A card list as the client reads it: int count, then one byte per card. */
	static void writeCards(DataOutputStream w, int[] cards) throws IOException {
		w.writeInt(cards.length);
		for (int c : cards) {
			w.writeByte(c);
		}
	}

	static int[] readCards(DataInputStream r) throws IOException {
		int n = r.readInt();
		if (n < 0 || n > 52) {
			throw new IOException("bad card count " + n);
		}
		int[] c = new int[n];
		for (int i = 0; i < n; i++) {
			c[i] = r.readByte();
		}
		return c;
	}

	/** CMD_START_GAME for one player: status, the player's cards, the names of the hand; the game may write more. */
	Message startMessage(int[] cards) throws IOException {
		Message m = new Message(CMDClient.CMD_START_GAME);
		m.writer().writeByte(ClientSession.OK);
		writeCards(m.writer(), cards);
		writeNames(m.writer());
		return m;
	}

	/** CMD_FOR_VIEW, the start as the viewers see it: the names of the hand. */
	void sendForView() throws IOException {
		Message m = new Message(CMDClient.CMD_FOR_VIEW);
		writeNames(m.writer());
		for (ClientSession v : table.viewers()) {
			v.send(m);
		}
	}

	private void writeNames(DataOutputStream w) throws IOException {
		w.writeByte(hand.size());
		for (ClientSession s : hand) {
			w.writeUTF(s.nick());
		}
	}

	/** To everyone at the table, seated or watching. */
	void toAll(Message m) {
		for (ClientSession s : table.everyone()) {
			s.send(m);
		}
	}

	void sendTurn(ClientSession s) throws IOException {
		Message m = new Message(CMDClient.CMD_SET_TURN);
		m.writer().writeUTF(s.nick());
		toAll(m);
	}

	/** The next player of the hand after s (round the table) for whom ok is true; null when none. */
	ClientSession nextInHand(ClientSession s, java.util.function.Predicate<ClientSession> ok) {
		int i = hand.indexOf(s);
		for (int k = 1; k <= hand.size(); k++) {
			ClientSession o = hand.get((i + k + hand.size()) % hand.size());
			if (ok.test(o)) {
				return o;
			}
		}
		return null;
	}

	ClientSession inHand(String nick) {
		for (ClientSession s : hand) {
			if (s.nick().equalsIgnoreCase(nick)) {
				return s;
			}
		}
		return null;
	}

	/** A task run after ms milliseconds under the table's lock (a bot's move, a timer). */
	void later(long ms, Task task) {
		TIMER.schedule(() -> {
			synchronized (table) {
				try {
					task.run();
				} catch (IOException | RuntimeException e) {
					System.err.println("[gameserver] table " + table.id + ": " + e);
				}
			}
		}, ms, TimeUnit.MILLISECONDS);
	}

	interface Task {
		void run() throws IOException;
	}

	/** Adds delta to the player's money and chips at the table (never below 0); counts a win or loss. */
	void pay(ClientSession s, long delta) {
		Account a = s.account;
		a.money = Math.max(0, a.money + delta);
		s.tableMoney = Math.max(0, Math.min(a.money, s.tableMoney + delta));
		for (int g = 0; g < World.GAME_IDS.length; g++) {
			if (World.GAME_IDS[g] == table.gameId && delta != 0) {
				if (delta > 0) {
					a.wins[g]++;
				} else {
					a.losses[g]++;
				}
			}
		}
		a.moneyMax = Math.max(a.moneyMax, a.money);
	}

	/**
	 * Ends the hand: the players' money (CMD_UPDATEMONEY_PLAYER_INTBL), then CMD_GAMEOVER (per player:
	 * nick, rank (1 the winner), money won or lost), then the table waits for the next hand.
	 */
	void finish(String[] nicks, int[] ranks, long[] money) throws IOException {
		Message up = new Message(CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL);
		up.writer().writeByte(hand.size());
		for (ClientSession s : hand) {
			up.writer().writeUTF(s.nick());
			up.writer().writeLong(s.account.money);
			up.writer().writeLong(s.tableMoney);
			up.writer().writeBoolean(false);
		}
		toAll(up);
		Message over = new Message(CMDClient.CMD_GAMEOVER);
		over.writer().writeByte(nicks.length);
		for (int i = 0; i < nicks.length; i++) {
			over.writer().writeUTF(nicks[i]);
			over.writer().writeByte(ranks[i]);
			over.writer().writeLong(money[i]);
		}
		toAll(over);
		table.playing = false;
		TableRequests.handEnded(table);
	}
}
