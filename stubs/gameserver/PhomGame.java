/*
 * Stand-in game server (not the real one): a hand of Phỏm (tá lả). Nine cards each, ten to the
 * first player, the rest is the draw pile. A turn takes a card (draws it, or eats the card just
 * discarded when it makes a phỏm with the hand), then discards one. Each player's discards lie in
 * front of them; when a row holds three the next turn is the lay-down turn: the phỏm (3-4 of a
 * rank, or 3+ in a row of one suit, A low) are laid down, every eaten card in them and at most one
 * eaten card per phỏm, cards may be attached (gửi) to phỏm already laid, then the last discard.
 * After an eat, the eater's last discard moves to the row that lost the card (CMD_BALANCE). The hand
 * ends when every row holds four, or at once when a player is Ù (nine of the ten cards in phỏm, or
 * no card left). Rule 1 (không tái gửi): a phỏm takes attached cards once only.
 */
package gameserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.statics.CMDClient;

public class PhomGame extends TableGame {
	/** Discards each player makes in a hand. */
	static final int ROUNDS = 4;
	/** Stakes paid to the winner by the second, third and last; a móm pays MOM, everyone pays U to an Ù. */
	static final int MOM = 4, U = 5;

	/** One laid-down phỏm, and whether cards were attached to it. */
	static class Meld {
		final List<Integer> cards = new ArrayList<Integer>();
		boolean attached;
	}

	final Map<ClientSession, List<Integer>> cards = new HashMap<ClientSession, List<Integer>>();
	final Map<ClientSession, List<Integer>> rows = new HashMap<ClientSession, List<Integer>>();
	final Map<ClientSession, List<Integer>> eaten = new HashMap<ClientSession, List<Integer>>();
	/** Laid-down phỏm; a player is in it once laid down (possibly with none: móm is absence). */
	final Map<ClientSession, List<Meld>> laid = new HashMap<ClientSession, List<Meld>>();
	final List<Integer> pile = new ArrayList<Integer>();
	ClientSession turn;
	/** The player whose turn it is has taken a card (drawn or eaten) and must discard. */
	boolean taken;
	/** The card just discarded and by whom, while it may be eaten; -1 when not. */
	int lastCard = -1;
	ClientSession lastBy;
	/** The winner of the last hand plays first. */
	private String leader = "";
	private int handNo;

	PhomGame(Table table) {
		super(table);
	}

	@Override
	void start() throws IOException {
		begin();
		handNo++;
		int[] deck = deck(52);
		cards.clear();
		rows.clear();
		eaten.clear();
		laid.clear();
		pile.clear();
		ClientSession first = inHand(leader);
		if (first == null) {
			first = inHand(table.master);
		}
		if (first == null) {
			first = hand.get(0);
		}
		int k = 0;
		for (ClientSession s : hand) {
			List<Integer> c = new ArrayList<Integer>();
			for (int i = 0; i < (s == first ? 10 : 9); i++) {
				c.add(deck[k++]);
			}
			cards.put(s, c);
			rows.put(s, new ArrayList<Integer>());
			eaten.put(s, new ArrayList<Integer>());
		}
		while (k < deck.length) {
			pile.add(deck[k++]);
		}
		for (ClientSession s : hand) {
			s.send(startMessage(ids(cards.get(s))));
		}
		sendForView();
		lastCard = -1;
		lastBy = null;
		turn = first;
		taken = true;
		sendTurn(first);
		botLater();
	}

	static int[] ids(Collection<Integer> c) {
		int[] a = new int[c.size()];
		int i = 0;
		for (int x : c) {
			a[i++] = x;
		}
		return a;
	}

	@Override
	boolean handle(ClientSession s, Message m) throws IOException {
		switch (m.command) {
		case CMDClient.CMD_FIRE_CARD:
			fire(s, readCards(m.reader()));
			return true;
		case CMDClient.CMD_GET_CARD:
			draw(s);
			return true;
		case CMDClient.CMD_EAT_CARD:
			eat(s);
			return true;
		case CMDClient.CMD_DROP_PHOM:
			drop(s, readCards(m.reader()));
			return true;
		case CMDClient.CMD_GUI_CARD:
			attach(s, m.reader().readUTF(), readCards(m.reader()));
			return true;
		case CMDClient.CMD_CHANGERULETBL:
			changeRule(s, m.reader().readByte());
			return true;
		default:
			return false;
		}
	}

	/** The master switches tái gửi (0) and không tái gửi (1) between hands; everyone is told. */
	void changeRule(ClientSession s, byte rule) throws IOException {
		if (table.playing || !s.nick().equals(table.master) || rule < 0 || rule > 1) {
			return;
		}
		table.rule = rule;
		Message r = new Message(CMDClient.CMD_CHANGERULETBL);
		r.writer().writeByte(rule);
		toAll(r);
	}

	private boolean layDownTurn(ClientSession s) {
		return rows.get(s).size() >= ROUNDS - 1;
	}

	private static Message fail(byte command) throws IOException {
		Message r = new Message(command);
		r.writer().writeByte(ClientSession.FAIL);
		return r;
	}

	/**
	 * A discard: on its turn after taking a card, one card of the hand that was not eaten; in the
	 * lay-down turn only once the phỏm the hand holds are laid down.
	 */
	void fire(ClientSession s, int[] played) throws IOException {
		List<Integer> mine = cards.get(s);
		boolean ok = s == turn && taken && played.length == 1 && mine.contains(played[0])
				&& !eaten.get(s).contains(played[0]);
		if (ok && layDownTurn(s) && !laid.containsKey(s)) {
			ok = best(mine, eaten.get(s)).isEmpty();
		}
		if (!ok) {
			s.send(fail(CMDClient.CMD_FIRE_CARD));
			return;
		}
		int c = played[0];
		if (layDownTurn(s) && !laid.containsKey(s)) {
			laid.put(s, new ArrayList<Meld>()); // móm: no phỏm to lay down
		}
		mine.remove(Integer.valueOf(c));
		rows.get(s).add(c);
		boolean u = mine.isEmpty();
		ClientSession next = u ? null : nextInHand(s, o -> rows.get(o).size() < ROUNDS);
		Message r = new Message(CMDClient.CMD_FIRE_CARD);
		r.writer().writeByte(ClientSession.OK);
		r.writer().writeUTF(s.nick());
		r.writer().writeUTF(next == null ? "" : next.nick());
		writeCards(r.writer(), played);
		toAll(r);
		if (next == null) {
			end(u ? s : null, null);
			return;
		}
		lastCard = c;
		lastBy = s;
		turn = next;
		taken = false;
		botLater();
	}

	/** Bốc: on its turn, before taking a card; the others see a card back. */
	void draw(ClientSession s) throws IOException {
		if (s != turn || taken || pile.isEmpty()) {
			s.send(fail(CMDClient.CMD_GET_CARD));
			return;
		}
		int c = pile.remove(0);
		cards.get(s).add(c);
		taken = true;
		lastCard = -1;
		for (ClientSession o : table.everyone()) {
			Message r = new Message(CMDClient.CMD_GET_CARD);
			r.writer().writeByte(ClientSession.OK);
			r.writer().writeUTF(s.nick());
			r.writer().writeByte(o == s ? c : 52);
			o.send(r);
		}
		afterTake(s);
	}

	/**
	 * Ăn: on its turn, before taking a card, the card just discarded, when the hand with it still
	 * lays every eaten card down in its own phỏm.
	 */
	void eat(ClientSession s) throws IOException {
		boolean ok = s == turn && !taken && lastCard >= 0 && lastBy != null && lastBy != s;
		if (ok) {
			List<Integer> mine = new ArrayList<Integer>(cards.get(s));
			List<Integer> ate = new ArrayList<Integer>(eaten.get(s));
			mine.add(lastCard);
			ate.add(lastCard);
			ok = covered(best(mine, ate), ate) == ate.size();
		}
		if (!ok) {
			s.send(fail(CMDClient.CMD_EAT_CARD));
			return;
		}
		int c = lastCard;
		ClientSession from = lastBy;
		rows.get(from).remove(Integer.valueOf(c));
		cards.get(s).add(c);
		eaten.get(s).add(c);
		taken = true;
		lastCard = -1;
		Message r = new Message(CMDClient.CMD_EAT_CARD);
		r.writer().writeByte(ClientSession.OK);
		r.writer().writeUTF(from.nick());
		r.writer().writeUTF(s.nick());
		r.writer().writeByte(c);
		toAll(r);
		List<Integer> own = rows.get(s);
		if (!own.isEmpty()) {
			int moved = own.remove(own.size() - 1);
			rows.get(from).add(moved);
			Message b = new Message(CMDClient.CMD_BALANCE);
			b.writer().writeUTF(s.nick());
			b.writer().writeUTF(from.nick());
			b.writer().writeByte(moved);
			toAll(b);
		}
		afterTake(s);
	}

	/** After a card is taken: Ù ends the hand; in the lay-down turn the phỏm to lay down are shown (CMD_PHOM_HA). */
	private void afterTake(ClientSession s) throws IOException {
		List<Integer> mine = cards.get(s);
		List<int[]> melds = best(mine, eaten.get(s));
		if (!laid.containsKey(s) && count(melds) >= mine.size() - 1
				&& covered(melds, eaten.get(s)) == eaten.get(s).size()) {
			Message r = new Message(CMDClient.CMD_U);
			r.writer().writeUTF(s.nick());
			toAll(r);
			end(s, null);
			return;
		}
		if (layDownTurn(s) && !laid.containsKey(s)) {
			Message r = new Message(CMDClient.CMD_PHOM_HA);
			writeCards(r.writer(), flat(melds));
			s.send(r);
		}
	}

	/** Hạ phỏm: in the lay-down turn after taking a card, once; cards of the hand that are phỏm, with every eaten card. */
	void drop(ClientSession s, int[] chosen) throws IOException {
		List<Integer> mine = cards.get(s);
		List<Integer> list = new ArrayList<Integer>();
		boolean ok = s == turn && taken && layDownTurn(s) && !laid.containsKey(s) && chosen.length >= 3;
		for (int i = 0; ok && i < chosen.length; i++) {
			ok = mine.contains(chosen[i]) && !list.contains(chosen[i]);
			list.add(chosen[i]);
		}
		List<int[]> melds = ok ? best(list, eaten.get(s)) : null;
		if (!ok || count(melds) != list.size() || !list.containsAll(eaten.get(s))) {
			s.send(fail(CMDClient.CMD_DROP_PHOM));
			// the phỏm the hand does hold, offered again
			Message r = new Message(CMDClient.CMD_PHOM_HA);
			writeCards(r.writer(), s == turn && taken && layDownTurn(s) && !laid.containsKey(s)
					? flat(best(mine, eaten.get(s))) : new int[0]);
			s.send(r);
			return;
		}
		List<Meld> down = new ArrayList<Meld>();
		for (int[] g : melds) {
			Meld p = new Meld();
			for (int c : g) {
				p.cards.add(c);
				mine.remove(Integer.valueOf(c));
			}
			down.add(p);
		}
		laid.put(s, down);
		Message r = new Message(CMDClient.CMD_DROP_PHOM);
		r.writer().writeByte(ClientSession.OK);
		r.writer().writeUTF(s.nick());
		writeCards(r.writer(), laidCards(s));
		toAll(r);
	}

	/**
	 * Gửi: after laying down, in the same turn, cards (not eaten ones) that extend the phỏm of
	 * another player; under không tái gửi each phỏm takes attached cards once.
	 */
	void attach(ClientSession s, String toNick, int[] given) throws IOException {
		ClientSession to = inHand(toNick);
		List<Integer> mine = cards.get(s);
		boolean ok = s == turn && taken && to != null && to != s && laid.get(s) != null && !laid.get(s).isEmpty()
				&& laid.get(to) != null && !laid.get(to).isEmpty() && given.length > 0;
		List<Meld> target = ok ? laid.get(to) : null;
		// where each card goes, tried on copies so a refused attach changes nothing
		List<List<Integer>> grown = new ArrayList<List<Integer>>();
		if (ok) {
			for (Meld p : target) {
				grown.add(new ArrayList<Integer>(p.cards));
			}
		}
		HashSet<Integer> into = new HashSet<Integer>();
		List<Integer> left = new ArrayList<Integer>();
		for (int i = 0; ok && i < given.length; i++) {
			ok = mine.contains(given[i]) && !eaten.get(s).contains(given[i]) && !left.contains(given[i]);
			left.add(given[i]);
		}
		while (ok && !left.isEmpty()) {
			boolean placed = false;
			for (int k = 0; k < grown.size() && !placed; k++) {
				if (table.rule == 1 && target.get(k).attached) {
					continue;
				}
				for (int c : left) {
					if (extends_(grown.get(k), c)) {
						grown.get(k).add(c);
						left.remove(Integer.valueOf(c));
						into.add(k);
						placed = true;
						break;
					}
				}
			}
			ok = placed;
		}
		if (!ok) {
			System.out.println("[gameserver] Phỏm: attach refused for " + s.nick());
			return;
		}
		for (int k : into) {
			target.get(k).cards.clear();
			target.get(k).cards.addAll(grown.get(k));
			target.get(k).attached = true;
		}
		for (int c : given) {
			mine.remove(Integer.valueOf(c));
		}
		Message r = new Message(CMDClient.CMD_GUI_CARD);
		r.writer().writeUTF(s.nick());
		r.writer().writeUTF(to.nick());
		writeCards(r.writer(), laidCards(to));
		writeCards(r.writer(), given);
		toAll(r);
	}

	private int[] laidCards(ClientSession s) {
		List<Integer> all = new ArrayList<Integer>();
		for (Meld p : laid.get(s)) {
			all.addAll(p.cards);
		}
		return ids(all);
	}

	/** The bot whose turn it is moves after BOT_DELAY: draws, lays down in its lay-down turn, discards. */
	private void botLater() {
		final ClientSession b = turn;
		final int no = handNo;
		if (b != null && isBot(b)) {
			later(BOT_DELAY, () -> {
				if (table.playing && turn == b && no == handNo) {
					botMove(b);
				}
			});
		}
	}

	void botMove(ClientSession b) throws IOException {
		if (!taken) {
			draw(b);
			if (turn != b || !table.playing) {
				return;
			}
		}
		List<Integer> mine = cards.get(b);
		List<int[]> melds = best(mine, eaten.get(b));
		if (layDownTurn(b) && !laid.containsKey(b) && !melds.isEmpty()) {
			drop(b, flat(melds));
			melds = new ArrayList<int[]>();
		}
		// the card worth most that is in no phỏm and was not eaten
		int out = -1;
		for (int c : mine) {
			boolean keep = eaten.get(b).contains(c);
			for (int[] g : melds) {
				for (int x : g) {
					keep |= x == c;
				}
			}
			if (!keep && (out < 0 || c % 13 > out % 13)) {
				out = c;
			}
		}
		for (int c : mine) {
			if (out < 0 && !eaten.get(b).contains(c)) {
				out = c;
			}
		}
		fire(b, new int[] { out });
	}

	@Override
	void left(ClientSession s) throws IOException {
		if (hand.contains(s) && table.playing) {
			end(null, s);
		}
	}

	/**
	 * Shows each hand (CMD_ALLCARD_FINISH) and settles. With an Ù every other player pays U stakes.
	 * Otherwise the players who laid down rank by the points left in hand (A=1 .. K=13, fewer is
	 * better, the earlier seat on a tie), then the móm (CMD_MOM); the second pays one stake, the
	 * third two, the fourth three, a móm MOM. quitter, when set, left and ranks last as a móm.
	 */
	private void end(ClientSession u, ClientSession quitter) throws IOException {
		handNo++;
		turn = null;
		lastCard = -1;
		long stake = table.money;
		for (ClientSession o : hand) {
			Message r = new Message(CMDClient.CMD_ALLCARD_FINISH);
			r.writer().writeUTF(o.nick());
			writeCards(r.writer(), ids(cards.get(o)));
			toAll(r);
		}
		List<ClientSession> order = new ArrayList<ClientSession>();
		List<ClientSession> mom = new ArrayList<ClientSession>();
		for (ClientSession o : hand) {
			boolean isMom = o != u && (o == quitter || laid.get(o) == null || laid.get(o).isEmpty());
			(isMom ? mom : order).add(o);
		}
		order.sort((x, y) -> x == u ? -1 : y == u ? 1 : Integer.compare(points(x), points(y)));
		mom.remove(quitter);
		if (quitter != null) {
			mom.add(quitter);
		}
		if (u == null) {
			for (ClientSession o : mom) {
				Message r = new Message(CMDClient.CMD_MOM);
				r.writer().writeUTF(o.nick());
				toAll(r);
			}
		}
		order.addAll(mom);
		ClientSession winner = order.get(0);
		int n = order.size();
		String[] nicks = new String[n];
		int[] ranks = new int[n];
		long[] money = new long[n];
		long won = 0;
		for (int i = 1; i < n; i++) {
			ClientSession o = order.get(i);
			int stakes = u != null ? U : mom.contains(o) ? MOM : i;
			long owe = Math.min(stakes * stake, o.account.money);
			money[i] = -owe;
			won += owe;
			ranks[i] = u != null ? 4 : mom.contains(o) || i == n - 1 ? 0 : i + 1;
		}
		money[0] = won;
		ranks[0] = u != null ? 5 : 1;
		for (int i = 0; i < n; i++) {
			nicks[i] = order.get(i).nick();
			pay(order.get(i), money[i]);
		}
		leader = winner.nick();
		finish(nicks, ranks, money);
	}

	private int points(ClientSession s) {
		int p = 0;
		for (int c : cards.get(s)) {
			p += c % 13 + 1;
		}
		return p;
	}

	// ------------------------------------------------------------------ Phỏm rules (card id = suit * 13 + rank, A = 0)

	/** Can c extend this phỏm: a set of fewer than four of its rank, or either end of a run of its suit? */
	static boolean extends_(List<Integer> p, int c) {
		boolean set = p.get(0) % 13 == p.get(1) % 13;
		if (set) {
			return p.size() < 4 && c % 13 == p.get(0) % 13 && !p.contains(c);
		}
		int lo = 13, hi = -1;
		for (int x : p) {
			if (x / 13 != c / 13) {
				return false;
			}
			lo = Math.min(lo, x % 13);
			hi = Math.max(hi, x % 13);
		}
		return c % 13 == lo - 1 || c % 13 == hi + 1;
	}

	/** Every phỏm in the cards: 3 or 4 of a rank (and each 3 of a 4), 3 or more in a row of one suit. */
	static List<int[]> all(List<Integer> cards) {
		List<int[]> list = new ArrayList<int[]>();
		for (int r = 0; r < 13; r++) {
			List<Integer> same = new ArrayList<Integer>();
			for (int c : cards) {
				if (c >= 0 && c < 52 && c % 13 == r) {
					same.add(c);
				}
			}
			if (same.size() >= 3) {
				list.add(ids(same));
			}
			if (same.size() == 4) {
				for (int skip = 0; skip < 4; skip++) {
					List<Integer> three = new ArrayList<Integer>(same);
					three.remove(skip);
					list.add(ids(three));
				}
			}
		}
		for (int suit = 0; suit < 4; suit++) {
			for (int lo = 0; lo < 13; lo++) {
				for (int hi = lo; hi < 13 && cards.contains(suit * 13 + hi); hi++) {
					if (hi - lo >= 2) {
						int[] run = new int[hi - lo + 1];
						for (int k = lo; k <= hi; k++) {
							run[k - lo] = suit * 13 + k;
						}
						list.add(run);
					}
				}
			}
		}
		return list;
	}

	/**
	 * The best phỏm to lay down from the cards: disjoint, at most one eaten card in each, as many
	 * eaten cards as possible, then as many cards as possible. Empty when there is none.
	 */
	static List<int[]> best(List<Integer> cards, List<Integer> eaten) {
		List<int[]> found = new ArrayList<int[]>();
		search(all(cards), 0, new ArrayList<int[]>(), eaten, found, new int[] { -1 });
		return found;
	}

	private static void search(List<int[]> all, int k, List<int[]> chosen, List<Integer> eaten, List<int[]> best,
			int[] bestScore) {
		if (k == all.size()) {
			int score = covered(chosen, eaten) * 100 + count(chosen);
			if (score > bestScore[0]) {
				bestScore[0] = score;
				best.clear();
				best.addAll(chosen);
			}
			return;
		}
		search(all, k + 1, chosen, eaten, best, bestScore);
		int[] p = all.get(k);
		int ate = 0;
		for (int c : p) {
			ate += eaten.contains(c) ? 1 : 0;
			for (int[] q : chosen) {
				for (int x : q) {
					if (x == c) {
						return;
					}
				}
			}
		}
		if (ate > 1) {
			return;
		}
		chosen.add(p);
		search(all, k + 1, chosen, eaten, best, bestScore);
		chosen.remove(chosen.size() - 1);
	}

	static int count(List<int[]> melds) {
		int n = 0;
		for (int[] g : melds) {
			n += g.length;
		}
		return n;
	}

	/** How many of the eaten cards the phỏm hold. */
	static int covered(List<int[]> melds, List<Integer> eaten) {
		int n = 0;
		for (int[] g : melds) {
			for (int c : g) {
				n += eaten.contains(c) ? 1 : 0;
			}
		}
		return n;
	}

	static int[] flat(List<int[]> melds) {
		int[] a = new int[count(melds)];
		int i = 0;
		for (int[] g : melds) {
			for (int c : g) {
				a[i++] = c;
			}
		}
		return a;
	}
}
