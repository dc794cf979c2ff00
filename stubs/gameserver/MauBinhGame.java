/*
 * Stand-in game server (not the real one): Mậu binh (game 3). Each player gets 13 cards and
 * arranges them into three rows (chi): the top 3 cards, the middle 5 and the bottom 5 (the 13 ids
 * travel in that order). The bottom must be at least as strong as the middle and the middle as the
 * top, else the arrangement is lủng. When every player has declared the rows done, or the time is
 * up, each two players compare chi by chi: every chi won takes one stake from the other, all three
 * (sập ba chi) twice that. A lủng arrangement pays SAP stakes to each player whose rows hold; an
 * instant win (thắng trắng) takes SAP stakes from each other player, before any row is compared.
 * Card ids are the client's Mậu binh ids: suit * 13 + rank, rank 0 = '3' .. 11 = A, 12 = '2'.
 */
package gameserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.statics.CMDClient;

public class MauBinhGame extends TableGame {
	/** Seconds to arrange; the client counts them down and sends its rows when they run out. */
	static final int ARRANGE_SECONDS = 60;
	/** Milliseconds the server waits past ARRANGE_SECONDS for those last rows. */
	static final long GRACE_MS = 2000;
	/** Milliseconds between the steps of the comparison (chi 1, chi 2, chi 3, sập, lủng, result). */
	static long STEP_MS = 1000;
	/** Stakes paid for sập ba chi in all, for a lủng arrangement and for an instant win. */
	static final int SAP = 6;
	/** First card and length of each row in the 13 ids: top, middle, bottom. */
	static final int[] OFF = { 0, 3, 8 }, LEN = { 3, 5, 5 };
	/** Instant wins, strongest first (the client's thắng trắng images in this order). */
	static final int DRAGON = 0, FIVE_PAIRS_TRIPS = 1, SIX_PAIRS = 2, THREE_FLUSHES = 3, THREE_STRAIGHTS = 4;

	/** When set (by a test), the next hand is dealt from this deck, 13 cards a player in seat order. */
	public static volatile int[] nextDeck;

	private final Map<ClientSession, int[]> dealt = new HashMap<ClientSession, int[]>();
	/** Each player's rows as last sent (the dealt order until then). */
	private final Map<ClientSession, int[]> rows = new HashMap<ClientSession, int[]>();
	private final Set<ClientSession> done = new HashSet<ClientSession>();
	/** Stakes paid by those who left during the hand, by player. */
	private final Map<ClientSession, Long> forfeits = new HashMap<ClientSession, Long>();
	private boolean arranging;
	/** Counts the hands, so that a timer of an earlier hand does nothing. */
	private int handNo;

	MauBinhGame(Table table) {
		super(table);
	}

	@Override
	boolean masterStarts() {
		return false;
	}

	@Override
	void start() throws IOException {
		dealt.clear();
		rows.clear();
		done.clear();
		forfeits.clear();
		begin();
		int[] deck = nextDeck != null ? nextDeck : deck(52);
		nextDeck = null;
		final int no = ++handNo;
		arranging = true;
		for (int i = 0; i < hand.size(); i++) {
			final ClientSession s = hand.get(i);
			final int[] own = Arrays.copyOfRange(deck, i * 13, i * 13 + 13);
			dealt.put(s, own);
			rows.put(s, own.clone());
			Message m = startMessage(own);
			m.writer().writeByte(ARRANGE_SECONDS);
			s.send(m);
			if (isBot(s)) {
				later(BOT_DELAY, () -> {
					if (no == handNo && arranging) {
						declare(s, arrange(own));
					}
				});
			}
		}
		sendForView();
		later(ARRANGE_SECONDS * 1000L + GRACE_MS, () -> {
			if (no == handNo && arranging) {
				compare();
			}
		});
	}

	/** CMD_CARD_XEP_MB (the rows, not done: "Xếp lại") and CMD_FINAL_MAUBINH (the rows, done). */
	@Override
	boolean handle(ClientSession s, Message m) throws IOException {
		if (m.command != CMDClient.CMD_CARD_XEP_MB && m.command != CMDClient.CMD_FINAL_MAUBINH) {
			return false;
		}
		int[] cards = readCards(m.reader());
		if (!arranging || !dealt.containsKey(s)) {
			return true;
		}
		if (!sameCards(cards, dealt.get(s))) {
			// Not the cards dealt: the rows the server holds go back to the player.
			Message r = new Message(CMDClient.CMD_CARD_XEP_MB);
			writeCards(r.writer(), rows.get(s));
			s.send(r);
			return true;
		}
		if (m.command == CMDClient.CMD_FINAL_MAUBINH) {
			declare(s, cards);
		} else {
			rows.put(s, cards);
			done.remove(s);
		}
		return true;
	}

	/**
	 * The one who leaves while arranging pays SAP stakes to each other player and is out of the hand;
	 * during the comparison (already settled) only out of the money sent at the end.
	 */
	@Override
	void left(ClientSession s) throws IOException {
		if (!hand.contains(s)) {
			return;
		}
		if (!arranging) {
			hand.remove(s);
			return;
		}
		hand.remove(s);
		dealt.remove(s);
		rows.remove(s);
		done.remove(s);
		long stake = table.money * SAP;
		for (ClientSession o : hand) {
			pay(s, -stake);
			pay(o, stake);
			forfeits.merge(o, stake, Long::sum);
		}
		if (hand.size() < 2 || done.containsAll(hand)) {
			compare();
		}
	}

	/** The rows are done: everyone is told; the last one done starts the comparison. */
	private void declare(ClientSession s, int[] cards) throws IOException {
		rows.put(s, cards);
		done.add(s);
		Message r = new Message(CMDClient.CMD_FINAL_MAUBINH);
		r.writer().writeUTF(s.nick());
		toAll(r);
		if (done.containsAll(hand)) {
			compare();
		}
	}

	/**
	 * Settles the hand and sends it step by step: every hand face up (CMD_ALLCARD_FINISH) and the
	 * instant wins (CMD_WINMAUBINH); chi 1 (bottom), 2 and 3 of the players compared
	 * (CMD_CALMB_RANKS: name, row type, money of that chi, the row); chi 4, those who lost all three
	 * chi to someone (the extra paid); chi 5, the lủng (what they paid); then the results.
	 */
	private void compare() throws IOException {
		arranging = false;
		final int no = ++handNo;
		final List<ClientSession> ps = new ArrayList<ClientSession>(hand);
		int n = ps.size();
		long stake = table.money;
		int[] win = new int[n];
		boolean[] lung = new boolean[n];
		long[][] chi = new long[n][4];
		long[] sap = new long[n], lungPaid = new long[n], instant = new long[n];
		for (int i = 0; i < n; i++) {
			int[] r = rows.get(ps.get(i));
			win[i] = instantWin(r);
			lung[i] = win[i] < 0 && (strength(row(r, 0)) > strength(row(r, 1)) || strength(row(r, 1)) > strength(row(r, 2)));
		}
		for (int i = 0; i < n; i++) {
			for (int j = i + 1; j < n; j++) {
				if (win[i] >= 0 || win[j] >= 0) {
					// a lower instant-win type is the stronger one
					int c = win[j] < 0 ? 1 : win[i] < 0 ? -1 : Integer.signum(win[j] - win[i]);
					instant[i] += c * SAP * stake;
					instant[j] -= c * SAP * stake;
				} else if (lung[i] || lung[j]) {
					int c = lung[i] == lung[j] ? 0 : lung[j] ? 1 : -1;
					lungPaid[i] += c * SAP * stake;
					lungPaid[j] -= c * SAP * stake;
				} else {
					int wonI = 0, wonJ = 0;
					int[] ri = rows.get(ps.get(i)), rj = rows.get(ps.get(j));
					for (int k = 1; k <= 3; k++) {
						int c = Long.signum(strength(row(ri, 3 - k)) - strength(row(rj, 3 - k)));
						chi[i][k] += c * stake;
						chi[j][k] -= c * stake;
						wonI += c > 0 ? 1 : 0;
						wonJ += c < 0 ? 1 : 0;
					}
					int c = wonI == 3 ? 1 : wonJ == 3 ? -1 : 0;
					sap[i] += c * (SAP - 3) * stake;
					sap[j] -= c * (SAP - 3) * stake;
				}
			}
		}
		final List<Message[]> steps = new ArrayList<Message[]>();
		List<Message> first = new ArrayList<Message>();
		for (ClientSession s : ps) {
			Message m = new Message(CMDClient.CMD_ALLCARD_FINISH);
			m.writer().writeUTF(s.nick());
			writeCards(m.writer(), rows.get(s));
			first.add(m);
		}
		for (int i = 0; i < n; i++) {
			if (win[i] >= 0) {
				Message m = new Message(CMDClient.CMD_WINMAUBINH);
				m.writer().writeUTF(ps.get(i).nick());
				m.writer().writeByte(win[i]);
				first.add(m);
			}
		}
		steps.add(first.toArray(new Message[0]));
		List<Integer> compared = new ArrayList<Integer>();
		for (int i = 0; i < n; i++) {
			if (win[i] < 0 && !lung[i]) {
				compared.add(i);
			}
		}
		if (compared.size() >= 2) {
			for (int k = 1; k <= 3; k++) {
				Message m = new Message(CMDClient.CMD_CALMB_RANKS);
				m.writer().writeByte(k);
				m.writer().writeByte(compared.size());
				for (int i : compared) {
					int[] cards = row(rows.get(ps.get(i)), 3 - k);
					m.writer().writeUTF(ps.get(i).nick());
					m.writer().writeByte(type(cards));
					m.writer().writeLong(chi[i][k]);
					m.writer().writeByte(cards.length);
					for (int c : cards) {
						m.writer().writeByte(c);
					}
				}
				steps.add(new Message[] { m });
			}
		}
		long[][] lists = { sap, lungPaid };
		for (int l = 0; l < 2; l++) {
			List<Integer> who = new ArrayList<Integer>();
			for (int i = 0; i < n; i++) {
				if (l == 0 ? sap[i] < 0 : lung[i]) {
					who.add(i);
				}
			}
			if (!who.isEmpty()) {
				Message m = new Message(CMDClient.CMD_CALMB_RANKS);
				m.writer().writeByte(4 + l);
				m.writer().writeByte(who.size());
				for (int i : who) {
					m.writer().writeUTF(ps.get(i).nick());
					m.writer().writeLong(lists[l][i]);
				}
				steps.add(new Message[] { m });
			}
		}
		final String[] nicks = new String[n];
		final int[] ranks = new int[n];
		final long[] money = new long[n];
		for (int i = 0; i < n; i++) {
			ClientSession s = ps.get(i);
			long delta = chi[i][1] + chi[i][2] + chi[i][3] + sap[i] + lungPaid[i] + instant[i];
			pay(s, delta);
			nicks[i] = s.nick();
			money[i] = delta + forfeits.getOrDefault(s, 0L);
			ranks[i] = money[i] > 0 ? 1 : money[i] < 0 ? 0 : 3;
		}
		play(steps, 0, no, ps, () -> finish(nicks, ranks, money));
	}

	/**
	 * Sends the steps STEP_MS apart, then runs last: at once when one of the players has left (the
	 * client would show a name it does not seat on its own seat); nothing when a new hand began or
	 * the table emptied.
	 */
	private void play(final List<Message[]> steps, final int i, final int no, final List<ClientSession> ps,
			final Task last) throws IOException {
		if (no != handNo || !table.playing) {
			return;
		}
		if (i == steps.size() || !table.players().containsAll(ps)) {
			last.run();
			return;
		}
		for (Message m : steps.get(i)) {
			toAll(m);
		}
		later(STEP_MS, () -> play(steps, i + 1, no, ps, last));
	}

	// ------------------------------------------------------------------ the rules

	/** A card's face for ranking: 0 = '2' .. 12 = A. */
	static int face(int id) {
		return (id % 13 + 1) % 13;
	}

	/** Row r (0 top, 1 middle, 2 bottom) of 13 ids. */
	static int[] row(int[] cards, int r) {
		return Arrays.copyOfRange(cards, OFF[r], OFF[r] + LEN[r]);
	}

	private static int[] counts(int[] cards) {
		int[] count = new int[13];
		for (int c : cards) {
			count[face(c)]++;
		}
		return count;
	}

	/** Five faces in a row; the A also counts below the 2 (A-2-3-4-5). */
	private static boolean straight(int[] count) {
		int run = count[12] > 0 ? 1 : 0;
		for (int f = 0; f < 13; f++) {
			run = count[f] > 0 ? run + 1 : 0;
			if (run >= 5) {
				return true;
			}
		}
		return false;
	}

	private static boolean oneSuit(int[] cards) {
		for (int c : cards) {
			if (c / 13 != cards[0] / 13) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The type of a row, as the client's PokerCard and Res.TYPECARD number them: 0 mậu thầu, 1 đôi,
	 * 2 thú, 3 sám cô, 4 sảnh, 5 thùng, 6 cù lũ, 7 tứ quý, 8 thùng phá sảnh (straights and flushes
	 * take five cards).
	 */
	static int type(int[] cards) {
		int[] count = counts(cards);
		boolean flush = cards.length == 5 && oneSuit(cards);
		boolean straight = cards.length == 5 && straight(count);
		int pairs = 0, trips = 0, quads = 0;
		for (int k : count) {
			pairs += k == 2 ? 1 : 0;
			trips += k == 3 ? 1 : 0;
			quads += k == 4 ? 1 : 0;
		}
		if (flush && straight) {
			return 8;
		}
		if (quads > 0) {
			return 7;
		}
		if (trips > 0 && pairs > 0) {
			return 6;
		}
		if (flush) {
			return 5;
		}
		if (straight) {
			return 4;
		}
		if (trips > 0) {
			return 3;
		}
		return pairs >= 2 ? 2 : pairs;
	}

	/**
	 * A row's strength, as the client's MauBinhStage ranks it: the type, then the faces by how
	 * often they occur and by face, 2 lowest and A highest (a top row counts as five with two
	 * blanks).
	 */
	static long strength(int[] cards) {
		int[] count = counts(cards);
		long v = type(cards);
		int k = 0;
		for (int times = 4; times >= 1; times--) {
			for (int f = 12; f >= 0; f--) {
				if (count[f] == times) {
					for (int t = 0; t < times; t++, k++) {
						v = v * 16 + f + 1;
					}
				}
			}
		}
		for (; k < 5; k++) {
			v = v * 16;
		}
		return v;
	}

	/** The instant win of 13 cards in these rows, or -1. */
	static int instantWin(int[] cards) {
		int[] count = counts(cards);
		int faces = 0, singles = 0, trips = 0, pairs = 0;
		for (int k : count) {
			faces += k > 0 ? 1 : 0;
			singles += k == 1 ? 1 : 0;
			trips += k == 3 ? 1 : 0;
			pairs += k / 2;
		}
		if (faces == 13) {
			return DRAGON;
		}
		if (singles == 0 && trips == 1) {
			return FIVE_PAIRS_TRIPS;
		}
		if (pairs == 6) {
			return SIX_PAIRS;
		}
		if (oneSuit(row(cards, 0)) && oneSuit(row(cards, 1)) && oneSuit(row(cards, 2))) {
			return THREE_FLUSHES;
		}
		int[] top = counts(row(cards, 0));
		boolean topRun = false;
		for (int f = -1; f < 11; f++) {
			// three faces in a row, the A also below the 2
			topRun |= top[(f + 13) % 13] == 1 && top[f + 1] == 1 && top[f + 2] == 1;
		}
		int mid = type(row(cards, 1)), bottom = type(row(cards, 2));
		if (topRun && (mid == 4 || mid == 8) && (bottom == 4 || bottom == 8)) {
			return THREE_STRAIGHTS;
		}
		return -1;
	}

	/** The bot's rows: the strongest five at the bottom, the strongest five of the rest in the middle. */
	static int[] arrange(int[] cards) {
		int[] bottom = best5(cards);
		int[] rest = minus(cards, bottom);
		int[] middle = best5(rest);
		int[] top = minus(rest, middle);
		int[] a = new int[13];
		System.arraycopy(top, 0, a, 0, 3);
		System.arraycopy(middle, 0, a, 3, 5);
		System.arraycopy(bottom, 0, a, 8, 5);
		return a;
	}

	private static int[] best5(int[] cards) {
		int[] best = null;
		long top = -1;
		for (int mask = 0; mask < 1 << cards.length; mask++) {
			if (Integer.bitCount(mask) != 5) {
				continue;
			}
			int[] five = new int[5];
			for (int i = 0, k = 0; i < cards.length; i++) {
				if ((mask >> i & 1) != 0) {
					five[k++] = cards[i];
				}
			}
			long v = strength(five);
			if (v > top) {
				top = v;
				best = five;
			}
		}
		return best;
	}

	private static int[] minus(int[] cards, int[] out) {
		int[] a = new int[cards.length - out.length];
		int k = 0;
		for (int c : cards) {
			boolean gone = false;
			for (int o : out) {
				gone |= o == c;
			}
			if (!gone) {
				a[k++] = c;
			}
		}
		return a;
	}

	private static boolean sameCards(int[] a, int[] b) {
		if (a.length != b.length) {
			return false;
		}
		int[] x = a.clone(), y = b.clone();
		Arrays.sort(x);
		Arrays.sort(y);
		return Arrays.equals(x, y);
	}
}
