/*
 * Stand-in game server (not the real one): the betting games, Xì tố (2), Poker (8) and Liêng (5).
 * Every player puts in the table stake, the cards are dealt, then betting rounds (fold, check or
 * call, raise, all in) alternate with new cards until the showdown, where the best hands take the
 * pots (side pots for players all in). The bot always checks or calls.
 */
package gameserver;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.statics.CMDClient;

public abstract class BettingGame extends TableGame {
	static final int TURN_SECONDS = 20;

	/** When set (by a test), the next hand is dealt from this deck, drawn from its end. */
	public static volatile int[] nextDeck;

	/** One player in the hand. */
	static class Seat {
		final ClientSession s;
		final String nick;
		/** Own cards, in the order dealt (Xì tố: the hidden one first). */
		final List<Integer> cards = new ArrayList<Integer>();
		/** Chips put in this hand, and this round. */
		long put, round;
		boolean folded, acted;

		Seat(ClientSession s) {
			this.s = s;
			this.nick = s.nick();
		}

		/** The chips at the table (with any brought during the hand) less what the hand holds. */
		long left() {
			return s.tableMoney - put;
		}

		boolean canAct() {
			return !folded && left() > 0;
		}
	}

	long bet;
	final List<Seat> seats = new ArrayList<Seat>();
	private List<Integer> deck;
	/** Index of the seat whose turn it is, -1 between rounds. */
	int turn = -1;
	long maxRound, lastRaise;
	/** Betting rounds played so far. */
	int street;
	boolean over = true;
	/** Counts the moves, so that a timer set for an earlier turn does nothing. */
	int moves;

	BettingGame(Table table) {
		super(table);
	}

	/** Cards each player gets at the deal. */
	abstract int handSize();

	/** Betting rounds in a hand. */
	abstract int rounds();

	/** Deals after betting round street (1..rounds()-1) and tells the table. */
	abstract void dealStreet() throws IOException;

	/** A comparable score of the player's hand at the showdown. */
	abstract long score(Seat p);

	/** The hand type byte and the cards shown with a winner (infoWinPlayer). */
	abstract int typeCard(Seat p);

	abstract int[] winCards(Seat p);

	/** After the deal: Xì tố first lets each player choose the card to show. */
	void afterDeal() throws IOException {
		beginRound(0);
	}

	@Override
	boolean masterStarts() {
		return false;
	}

	// ------------------------------------------------------------------ the deal

	/** Everyone who can put in the stake plays; the cards are dealt. */
	@Override
	void start() throws IOException {
		bet = table.money;
		begin();
		hand.removeIf(s -> s.tableMoney < bet);
		seats.clear();
		for (ClientSession s : hand) {
			seats.add(new Seat(s));
		}
		if (seats.size() < 2) {
			table.playing = false;
			return;
		}
		over = false;
		street = 0;
		moves++;
		deck = new ArrayList<Integer>();
		for (int c : nextDeck != null ? nextDeck : deck(52)) {
			deck.add(c);
		}
		nextDeck = null;
		for (Seat p : seats) {
			p.put = bet; // the stake every player puts in
			for (int i = 0; i < handSize(); i++) {
				p.cards.add(draw());
			}
		}
		for (Seat p : seats) {
			p.s.send(startMessage(ints(p.cards)));
		}
		sendForView();
		chips(seats);
		afterDeal();
	}

	/**
	 * The chips the players have left (CMD_UPDATEMONEY_PLAYER_INTBL, without the flying money): the
	 * table reads a player's chips as what is left to bet, for the call, all in and raise limits.
	 */
	void chips(List<Seat> list) throws IOException {
		Message m = new Message(CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL);
		m.writer().writeByte(list.size());
		for (Seat p : list) {
			m.writer().writeUTF(p.nick);
			m.writer().writeLong(p.s.account.money);
			m.writer().writeLong(p.left());
			m.writer().writeBoolean(true);
		}
		toAll(m);
	}

	/** In a running hand, what the player has left to bet. */
	@Override
	long chipsLeft(ClientSession s) {
		Seat p = seat(s);
		return over || p == null ? s.tableMoney : p.left();
	}

	int draw() {
		return deck.remove(deck.size() - 1);
	}

	Seat seat(ClientSession s) {
		for (Seat p : seats) {
			if (p.s == s) {
				return p;
			}
		}
		return null;
	}

	int live() {
		int n = 0;
		for (Seat p : seats) {
			if (!p.folded) {
				n++;
			}
		}
		return n;
	}

	long pot() {
		long sum = 0;
		for (Seat p : seats) {
			sum += p.put;
		}
		return sum;
	}

	// ------------------------------------------------------------------ betting

	/** Starts a betting round with the seat at index first (or the next one that can act). */
	void beginRound(int first) throws IOException {
		maxRound = 0;
		lastRaise = 0;
		for (Seat p : seats) {
			p.round = 0;
			p.acted = false;
		}
		turn = -1;
		int next = nextToAct(first - 1);
		if (next < 0) {
			endRound();
			return;
		}
		turn = next;
		Message m = new Message(CMDClient.CMD_SET_TURN);
		m.writer().writeUTF(seats.get(turn).nick);
		m.writer().writeLong(toCall(seats.get(turn)));
		toAll(m);
		armTurn();
	}

	long toCall(Seat p) {
		return Math.min(maxRound - p.round, p.left());
	}

	/** The next seat after index from that still has to act this round, -1 when the round is over. */
	private int nextToAct(int from) {
		int n = seats.size();
		int canAct = 0;
		for (Seat p : seats) {
			if (p.canAct()) {
				canAct++;
			}
		}
		for (int k = 1; k <= n; k++) {
			Seat p = seats.get(((from + k) % n + n) % n);
			if (!p.canAct() || (p.acted && p.round == maxRound)) {
				continue;
			}
			// alone with chips and nothing to call: no one is left to bet against
			if (canAct == 1 && p.round == maxRound) {
				continue;
			}
			return seats.indexOf(p);
		}
		return -1;
	}

	/** The bot calls at once; a player who lets the time run out checks, or folds. */
	private void armTurn() {
		final Seat p = seats.get(turn);
		final int move = ++moves;
		later(isBot(p.s) ? BOT_DELAY : TURN_SECONDS * 1000L, () -> {
			if (over || moves != move || turn < 0 || seats.get(turn) != p) {
				return;
			}
			if (isBot(p.s) || toCall(p) == 0) {
				call(p);
			} else {
				fold(p);
			}
		});
	}

	/** A player of the hand left: out of it, as a fold. */
	@Override
	void left(ClientSession s) throws IOException {
		Seat p = seat(s);
		if (over || p == null || p.folded) {
			return;
		}
		if (turn >= 0 && seats.get(turn) == p) {
			fold(p);
		} else {
			p.folded = true;
			p.acted = true;
			if (live() < 2) {
				showdown();
			}
		}
	}

	@Override
	boolean handle(ClientSession s, Message m) throws IOException {
		switch (m.command) {
		case CMDClient.CMD_THEO:
		case CMDClient.CMD_PASS:
		case CMDClient.CMD_CUOC:
			break;
		default:
			return handleOther(s, m);
		}
		Seat p = seat(s);
		boolean myTurn = !over && p != null && turn >= 0 && seats.get(turn) == p;
		if (m.command == CMDClient.CMD_CUOC) {
			m.reader().readInt();
			long raise = m.reader().readLong();
			if (!myTurn || !raise(p, raise)) {
				Message r = new Message(CMDClient.CMD_CUOC);
				r.writer().writeByte(ClientSession.FAIL);
				s.send(r);
			}
		} else if (myTurn) {
			if (m.command == CMDClient.CMD_THEO) {
				call(p);
			} else {
				fold(p);
			}
		}
		return true;
	}

	/** The game's other moves (Xì tố: the card to show). */
	boolean handleOther(ClientSession s, Message m) throws IOException {
		return false;
	}

	void call(Seat p) throws IOException {
		long add = toCall(p);
		p.round += add;
		p.put += add;
		p.acted = true;
		if (add > 0) {
			chips(Collections.singletonList(p));
		}
		Message m = new Message(CMDClient.CMD_THEO);
		m.writer().writeLong(add);
		m.writer().writeUTF(p.nick);
		after(m);
	}

	void fold(Seat p) throws IOException {
		p.folded = true;
		p.acted = true;
		Message m = new Message(CMDClient.CMD_PASS);
		m.writer().writeUTF(p.nick);
		after(m);
	}

	/**
	 * Raise by amount over the call: at least twice the stake and the last raise, unless it puts
	 * the player all in; never more than the player has.
	 */
	boolean raise(Seat p, long amount) throws IOException {
		long gap = maxRound - p.round;
		long total = gap + amount;
		long min = Math.max(bet * 2, lastRaise);
		if (amount <= 0 || total > p.left() || (amount < min && total < p.left())) {
			return false;
		}
		p.round += total;
		p.put += total;
		maxRound = p.round;
		lastRaise = Math.max(lastRaise, amount);
		for (Seat o : seats) {
			o.acted = false;
		}
		p.acted = true;
		chips(Collections.singletonList(p));
		Message m = new Message(CMDClient.CMD_CUOC);
		DataOutputStream w = m.writer();
		w.writeByte(ClientSession.OK);
		w.writeLong(pot());
		w.writeLong(amount);
		w.writeLong(total);
		w.writeUTF(p.nick);
		after(m);
		return true;
	}

	/** Ends a move's reply with the next turn and its call amount, and goes on. */
	private void after(Message m) throws IOException {
		moves++;
		int next = live() < 2 ? -1 : nextToAct(turn);
		turn = next;
		m.writer().writeUTF(next < 0 ? "" : seats.get(next).nick);
		m.writer().writeLong(next < 0 ? 0 : toCall(seats.get(next)));
		toAll(m);
		if (live() < 2) {
			showdown();
		} else if (next < 0) {
			endRound();
		} else {
			armTurn();
		}
	}

	void endRound() throws IOException {
		street++;
		if (street >= rounds()) {
			showdown();
			return;
		}
		dealStreet();
		beginRound(firstToAct());
	}

	/** The seat that opens a betting round. */
	int firstToAct() {
		return 0;
	}

	// ------------------------------------------------------------------ the showdown

	/**
	 * Shows the hands still in, splits each pot among its best hands, and sends the winners, the
	 * results and the new chips.
	 */
	void showdown() throws IOException {
		over = true;
		turn = -1;
		moves++;
		boolean showdown = live() > 1;
		final long[] sc = new long[seats.size()];
		for (int i = 0; i < seats.size(); i++) {
			Seat p = seats.get(i);
			sc[i] = p.folded ? -1 : (showdown ? score(p) : 0);
			if (showdown && !p.folded) {
				Message m = new Message(CMDClient.CMD_ALLCARD_FINISH);
				m.writer().writeUTF(p.nick);
				m.writer().writeInt(p.cards.size());
				for (int c : p.cards) {
					m.writer().writeByte(c);
				}
				toAll(m);
			}
		}
		long[] won = splitPots(sc);
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < seats.size(); i++) {
			if (!seats.get(i).folded) {
				order.add(i);
			}
		}
		order.sort((a, b) -> Long.compare(sc[b], sc[a]));
		Message win = new Message(CMDClient.CMD_INFO_WINPLAYER);
		DataOutputStream w = win.writer();
		w.writeByte(order.size());
		for (int i : order) {
			Seat p = seats.get(i);
			w.writeUTF(p.nick);
			w.writeLong(won[i]);
			w.writeByte(0);
			int[] cards = showdown ? winCards(p) : new int[0];
			w.writeByte(showdown ? typeCard(p) : -1);
			w.writeByte(cards.length);
			for (int c : cards) {
				w.writeByte(c);
			}
		}
		toAll(win);
		int n = seats.size();
		String[] nicks = new String[n];
		int[] ranks = new int[n];
		long[] net = new long[n];
		for (int i = 0; i < n; i++) {
			Seat p = seats.get(i);
			nicks[i] = p.nick;
			net[i] = won[i] - p.put;
			ranks[i] = net[i] > 0 ? 1 : 0;
			pay(p.s, net[i]);
		}
		finish(nicks, ranks, net);
	}

	/** What each seat takes: every pot level goes to the best hands that reached it. */
	long[] splitPots(long[] sc) {
		int n = seats.size();
		long[] won = new long[n];
		long[] levels = new long[n];
		for (int i = 0; i < n; i++) {
			levels[i] = seats.get(i).put;
		}
		Arrays.sort(levels);
		long prev = 0;
		for (long level : levels) {
			if (level <= prev) {
				continue;
			}
			long amount = 0;
			long best = -1;
			for (int i = 0; i < n; i++) {
				Seat p = seats.get(i);
				amount += Math.max(0, Math.min(p.put, level) - prev);
				if (p.put >= level && sc[i] > best) {
					best = sc[i];
				}
			}
			List<Integer> winners = new ArrayList<Integer>();
			for (int i = 0; i < n; i++) {
				if (seats.get(i).put >= level && sc[i] == best && best >= 0) {
					winners.add(i);
				}
			}
			if (winners.isEmpty()) {
				// everyone who reached this level folded: it goes back to them
				for (int i = 0; i < n; i++) {
					won[i] += Math.max(0, Math.min(seats.get(i).put, level) - prev);
				}
			} else {
				for (int k = 0; k < winners.size(); k++) {
					won[winners.get(k)] += amount / winners.size() + (k == 0 ? amount % winners.size() : 0);
				}
			}
			prev = level;
		}
		return won;
	}

	// ------------------------------------------------------------------ hand ranks

	/** Face value 2..14 (A high) of a card id; Poker deals the Tiến lên ids (0 = 3 .. 11 = A, 12 = 2). */
	static int value(int id, boolean tlmnIds) {
		int f = id % 13;
		if (tlmnIds) {
			return f == 12 ? 2 : f + 3;
		}
		return f == 0 ? 14 : f + 1;
	}

	/**
	 * Poker rank of up to five cards: type (0 high card .. 8 straight flush, as Res.TYPECARD) times
	 * 16^5, plus the face values in order of importance. order gets the cards in that order.
	 */
	static long rank5(int[] cards, boolean tlmnIds, int[] order) {
		int n = cards.length;
		Integer[] idx = new Integer[n];
		int[] count = new int[15];
		for (int i = 0; i < n; i++) {
			idx[i] = i;
			count[value(cards[i], tlmnIds)]++;
		}
		Arrays.sort(idx, (a, b) -> {
			int va = value(cards[a], tlmnIds), vb = value(cards[b], tlmnIds);
			return count[va] != count[vb] ? count[vb] - count[va] : vb - va;
		});
		int[] v = new int[n];
		for (int i = 0; i < n; i++) {
			v[i] = value(cards[idx[i]], tlmnIds);
		}
		boolean flush = n == 5, straight = n == 5;
		for (int i = 1; i < n; i++) {
			flush &= cards[idx[i]] / 13 == cards[idx[0]] / 13;
			straight &= v[i] == v[i - 1] - 1;
		}
		boolean wheel = n == 5 && v[0] == 14 && v[1] == 5 && v[2] == 4 && v[3] == 3 && v[4] == 2;
		if (wheel) {
			straight = true;
			// A-2-3-4-5: the ace counts low
			Integer ace = idx[0];
			System.arraycopy(idx, 1, idx, 0, 4);
			idx[4] = ace;
			System.arraycopy(v, 1, v, 0, 4);
			v[4] = 1;
		}
		int c0 = n > 0 ? count[v[0]] : 0;
		int c1 = n > c0 ? count[v[c0]] : 0;
		int type;
		if (straight && flush) {
			type = 8;
		} else if (c0 == 4) {
			type = 7;
		} else if (c0 == 3 && c1 == 2) {
			type = 6;
		} else if (flush) {
			type = 5;
		} else if (straight) {
			type = 4;
		} else if (c0 == 3) {
			type = 3;
		} else if (c0 == 2 && c1 == 2) {
			type = 2;
		} else if (c0 == 2) {
			type = 1;
		} else {
			type = 0;
		}
		long score = type;
		for (int i = 0; i < 5; i++) {
			score = score * 16 + (i < n ? v[i] : 0);
		}
		if (order != null) {
			for (int i = 0; i < n; i++) {
				order[i] = cards[idx[i]];
			}
		}
		return score;
	}

	static int typeOf(long score) {
		return (int) (score >> 20);
	}

	/** The best five of the cards (all of them when five or fewer), in rank order. */
	static int[] best5(int[] cards, boolean tlmnIds) {
		if (cards.length <= 5) {
			int[] order = new int[cards.length];
			rank5(cards, tlmnIds, order);
			return order;
		}
		int[] best = null;
		long bestScore = -1;
		int n = cards.length;
		for (int a = 0; a < n; a++) {
			for (int b = a + 1; b < n; b++) {
				int[] five = new int[5];
				int k = 0;
				for (int i = 0; i < n; i++) {
					if (i != a && i != b && k < 5) {
						five[k++] = cards[i];
					}
				}
				int[] order = new int[5];
				long s = rank5(five, tlmnIds, order);
				if (s > bestScore) {
					bestScore = s;
					best = order;
				}
			}
		}
		return best;
	}

	static int[] ints(List<Integer> list) {
		int[] a = new int[list.size()];
		for (int i = 0; i < a.length; i++) {
			a[i] = list.get(i);
		}
		return a;
	}

	// ------------------------------------------------------------------ the three games

	/**
	 * Xì tố: two cards, each player shows the one chosen (the other stays hidden), then three more
	 * cards face up, with a betting round after the choice and after each card; the best open
	 * hand starts each round.
	 */
	static class XiTo extends BettingGame {
		static final int CHOOSE_SECONDS = 10;
		/** Index (0 or 1) of the card each seat shows, -1 until chosen. */
		private final List<Integer> shown = new ArrayList<Integer>();

		XiTo(Table t) {
			super(t);
		}

		@Override
		int handSize() {
			return 2;
		}

		@Override
		int rounds() {
			return 4;
		}

		@Override
		void afterDeal() throws IOException {
			shown.clear();
			Message m = new Message(CMDClient.CMD_START_FLIP);
			m.writer().writeByte(CHOOSE_SECONDS);
			for (Seat p : seats) {
				shown.add(-1);
				p.s.send(m);
			}
			for (Seat p : seats) {
				if (isBot(p.s)) {
					choose(p, 0);
				}
			}
			final int move = moves;
			later(CHOOSE_SECONDS * 1000L, () -> {
				for (Seat p : seats) {
					if (!over && moves == move && shown.get(seats.indexOf(p)) < 0) {
						choose(p, 1);
					}
				}
			});
		}

		@Override
		boolean handleOther(ClientSession s, Message m) throws IOException {
			if (m.command != CMDClient.CMD_FLIP_CARD) {
				return false;
			}
			Seat p = seat(s);
			int index = m.reader().readByte();
			if (!over && p != null && shown.get(seats.indexOf(p)) < 0 && (index == 0 || index == 1)) {
				choose(p, index);
			}
			return true;
		}

		/** The card at index is shown: it goes second, the hidden one first, as the table shows them. */
		private void choose(Seat p, int index) throws IOException {
			shown.set(seats.indexOf(p), index);
			if (index == 0) {
				Collections.swap(p.cards, 0, 1);
			}
			Message r = new Message(CMDClient.CMD_FLIP_CARD);
			r.writer().writeByte(index);
			p.s.send(r);
			if (shown.contains(-1)) {
				return;
			}
			// each player sees the others' shown cards
			for (ClientSession to : table.everyone()) {
				for (Seat o : seats) {
					if (o.s != to) {
						to.send(dealt(o, o.cards.get(1)));
					}
				}
			}
			beginRound(firstToAct());
		}

		private Message dealt(Seat p, int card) throws IOException {
			Message m = new Message(CMDClient.CMD_GET_CARD);
			m.writer().writeByte(ClientSession.OK);
			m.writer().writeUTF(p.nick);
			m.writer().writeByte(card);
			return m;
		}

		@Override
		void dealStreet() throws IOException {
			for (Seat p : seats) {
				if (!p.folded) {
					int c = draw();
					p.cards.add(c);
					toAll(dealt(p, c));
				}
			}
		}

		@Override
		int firstToAct() {
			int best = 0;
			long bestScore = -1;
			for (int i = 0; i < seats.size(); i++) {
				Seat p = seats.get(i);
				if (p.canAct()) {
					List<Integer> open = p.cards.subList(1, p.cards.size());
					long s = rank5(ints(open), false, null);
					if (s > bestScore) {
						bestScore = s;
						best = i;
					}
				}
			}
			return best;
		}

		@Override
		long score(Seat p) {
			return rank5(ints(p.cards), false, null);
		}

		@Override
		int typeCard(Seat p) {
			return typeOf(score(p));
		}

		@Override
		int[] winCards(Seat p) {
			return best5(ints(p.cards), false);
		}
	}

	/** Poker: two cards each, then the flop (3), the turn (1) and the river (1) on the table. */
	static class Poker extends BettingGame {
		final List<Integer> board = new ArrayList<Integer>();

		Poker(Table t) {
			super(t);
		}

		@Override
		void start() throws IOException {
			board.clear();
			super.start();
		}

		@Override
		int handSize() {
			return 2;
		}

		@Override
		int rounds() {
			return 4;
		}

		@Override
		void dealStreet() throws IOException {
			int n = street == 1 ? 3 : 1;
			Message m = new Message(CMDClient.CMD_ADDCARDTABLE_POCKER);
			m.writer().writeByte(n);
			for (int i = 0; i < n; i++) {
				int c = draw();
				board.add(c);
				m.writer().writeByte(c);
			}
			toAll(m);
		}

		private int[] all(Seat p) {
			List<Integer> all = new ArrayList<Integer>(p.cards);
			all.addAll(board);
			return ints(all);
		}

		@Override
		long score(Seat p) {
			return rank5(best5(all(p), true), true, null);
		}

		@Override
		int typeCard(Seat p) {
			return typeOf(score(p));
		}

		/** The hole cards, then the winning five. */
		@Override
		int[] winCards(Seat p) {
			int[] five = best5(all(p), true);
			int[] cards = new int[p.cards.size() + five.length];
			for (int i = 0; i < p.cards.size(); i++) {
				cards[i] = p.cards.get(i);
			}
			System.arraycopy(five, 0, cards, p.cards.size(), five.length);
			return cards;
		}
	}

	/**
	 * Liêng: three cards, one betting round. Sáp (three of a face) beats Liêng (three in a row,
	 * A-2-3 up to Q-K-A), which beats Ảnh (three of J, Q, K), which beats points (A = 1, 10 and
	 * pictures 0, the sum's last digit); ties go to the higher faces.
	 */
	static class Lieng extends BettingGame {
		Lieng(Table t) {
			super(t);
		}

		@Override
		int handSize() {
			return 3;
		}

		@Override
		int rounds() {
			return 1;
		}

		@Override
		void dealStreet() {
		}

		@Override
		long score(Seat p) {
			return rank3(ints(p.cards));
		}

		static long rank3(int[] cards) {
			int[] f = new int[3];
			for (int i = 0; i < 3; i++) {
				f[i] = cards[i] % 13; // 0 = A .. 12 = K
			}
			Arrays.sort(f);
			int[] v = { value(cards[0], false), value(cards[1], false), value(cards[2], false) };
			Arrays.sort(v);
			long high = v[2] * 256 + v[1] * 16 + v[0];
			if (f[0] == f[2]) {
				return (3L << 12) + v[2];
			}
			if (f[1] == f[0] + 1 && f[2] == f[1] + 1) {
				return (2L << 12) + f[2] + 1; // A-2-3 lowest
			}
			if (f[0] == 0 && f[1] == 11 && f[2] == 12) {
				return (2L << 12) + 14; // Q-K-A highest
			}
			if (f[0] >= 10) {
				return (1L << 12) + high;
			}
			int points = 0;
			for (int x : f) {
				points += x < 9 ? x + 1 : 0;
			}
			return (points % 10) * 256L + high / 16;
		}

		@Override
		int typeCard(Seat p) {
			return (int) (score(p) >> 12);
		}

		/** No cards with a Liêng winner: the table compares the last five only for five-card hands. */
		@Override
		int[] winCards(Seat p) {
			return new int[0];
		}
	}
}
