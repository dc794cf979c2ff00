/*
 * Stand-in game server (not the real one): a hand of Tiến lên miền nam (13 cards each) or of Sâm
 * (10 cards each, with the declaring of Sâm first). The cards are judged by the client's own rules
 * helpers (TLMNChooseCard, SamChooseCard). A player who passes sits out the rest of the round; when
 * the turn comes back to the last player who played, a new round starts. The first player out of
 * cards wins; each other player pays the stake for each card left.
 */
package gameserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.statics.CMDClient;
import com.ralvelio.jqkpro.utils.SamChooseCard;
import com.ralvelio.jqkpro.utils.TLMNChooseCard;

public class TlmnGame extends TableGame {
	/** Seconds to declare Sâm. */
	static int SAM_SECONDS = 10;
	/** A Sâm won or lost is worth this many stakes from (or to) each other player. */
	static final int SAM_STAKES = 20;

	final boolean sam;
	/** Each player's cards. */
	final java.util.Map<ClientSession, List<Integer>> cards = new java.util.HashMap<ClientSession, List<Integer>>();
	/** The cards to beat (empty when the round is new) and who played them. */
	int[] last = new int[0];
	ClientSession lastBy;
	ClientSession turn;
	/** Who passed in this round. */
	final HashSet<ClientSession> passed = new HashSet<ClientSession>();
	/** The winner of the last hand, who leads the next. */
	private String leader = "";
	/** Sâm: still waiting for the answers (who has answered), and the declarer. */
	boolean declaring;
	final HashSet<ClientSession> answered = new HashSet<ClientSession>();
	ClientSession declarer;
	private int handNo;

	TlmnGame(Table table, boolean sam) {
		super(table);
		this.sam = sam;
	}

	boolean beats(int[] chosen, int[] onTable) {
		return sam ? SamChooseCard.isBeat(chosen, onTable) : TLMNChooseCard.isBeat(chosen, onTable);
	}

	@Override
	void start() throws IOException {
		begin();
		int per = sam ? 10 : 13;
		int[] deck = deck(52);
		cards.clear();
		passed.clear();
		answered.clear();
		last = new int[0];
		lastBy = null;
		declarer = null;
		ClientSession first = null;
		int low = 99;
		for (int i = 0; i < hand.size(); i++) {
			ClientSession s = hand.get(i);
			List<Integer> c = new ArrayList<Integer>();
			for (int k = 0; k < per; k++) {
				int id = deck[i * per + k];
				c.add(id);
				int strength = (id % 13) * 4 + id / 13;
				if (strength < low) {
					low = strength;
					first = s;
				}
			}
			cards.put(s, c);
		}
		// The winner of the last hand leads; the first hand is led by the lowest card.
		ClientSession w = inHand(leader);
		if (w != null) {
			first = w;
		}
		turn = first;
		for (ClientSession s : hand) {
			s.send(startMessage(ids(cards.get(s))));
		}
		sendForView();
		if (sam) {
			declaring = true;
			Message r = new Message(CMDClient.CMD_BAO_SAM);
			r.writer().writeByte(0);
			r.writer().writeByte(SAM_SECONDS);
			toAll(r);
			final int no = ++handNo;
			for (ClientSession s : hand) {
				if (isBot(s)) {
					answered.add(s); // the bot never declares
				}
			}
			later(SAM_SECONDS * 1000L, () -> {
				if (declaring && no == handNo) {
					endDeclaring();
				}
			});
			if (answered.size() == hand.size()) {
				endDeclaring();
			}
		} else {
			giveTurn(first);
		}
	}

	static int[] ids(List<Integer> c) {
		int[] a = new int[c.size()];
		for (int i = 0; i < a.length; i++) {
			a[i] = c.get(i);
		}
		return a;
	}

	private void giveTurn(ClientSession s) throws IOException {
		turn = s;
		sendTurn(s);
		botLater();
	}

	/** The bot whose turn it is moves after BOT_DELAY. */
	private void botLater() {
		final ClientSession b = turn;
		final int no = handNo;
		if (b != null && isBot(b)) {
			later(BOT_DELAY, () -> {
				if (table.playing && turn == b && no == handNo && !declaring) {
					botMove(b);
				}
			});
		}
	}

	@Override
	boolean handle(ClientSession s, Message m) throws IOException {
		switch (m.command) {
		case CMDClient.CMD_FIRE_CARD:
			fire(s, readCards(m.reader()));
			return true;
		case CMDClient.CMD_PASS:
			pass(s);
			return true;
		case CMDClient.CMD_BAO_SAM:
			declare(s, m.reader().readInt() == 1);
			return true;
		default:
			return false;
		}
	}

	/** Sâm: a player declares (1) or declines (0) while the hand waits for the answers. */
	void declare(ClientSession s, boolean yes) throws IOException {
		if (!sam || !declaring || !hand.contains(s) || answered.contains(s)) {
			return;
		}
		answered.add(s);
		if (yes) {
			declarer = s;
			Message r = new Message(CMDClient.CMD_BAO_SAM);
			r.writer().writeByte(1);
			r.writer().writeUTF(s.nick());
			toAll(r);
			turn = s;
			endDeclaring();
		} else if (answered.size() == hand.size()) {
			endDeclaring();
		}
	}

	private void endDeclaring() throws IOException {
		declaring = false;
		handNo++;
		giveTurn(turn);
	}

	/** A play: on its turn, cards it holds, that beat the cards on the table (else onFireCardFail to it alone). */
	void fire(ClientSession s, int[] played) throws IOException {
		List<Integer> mine = cards.get(s);
		boolean ok = s == turn && !declaring && mine != null && played.length > 0 && beats(played, last);
		HashSet<Integer> seen = new HashSet<Integer>();
		for (int i = 0; ok && i < played.length; i++) {
			ok = mine.contains(played[i]) && seen.add(played[i]);
		}
		if (!ok) {
			Message r = new Message(CMDClient.CMD_FIRE_CARD);
			r.writer().writeByte(ClientSession.FAIL);
			s.send(r);
			return;
		}
		for (int c : played) {
			mine.remove(Integer.valueOf(c));
		}
		last = played;
		lastBy = s;
		boolean out = mine.isEmpty();
		boolean samBroken = declarer != null && s != declarer;
		ClientSession next = out || samBroken ? s : nextInRound(s);
		Message r = new Message(CMDClient.CMD_FIRE_CARD);
		r.writer().writeByte(ClientSession.OK);
		r.writer().writeUTF(s.nick());
		r.writer().writeUTF(out || samBroken ? "" : next.nick());
		writeCards(r.writer(), played);
		toAll(r);
		if (out || samBroken) {
			end(s);
			return;
		}
		turn = next;
		botLater();
	}

	/** The next player after s who has not passed in this round (s itself when all others passed). */
	private ClientSession nextInRound(ClientSession s) {
		ClientSession n = nextInHand(s, o -> !passed.contains(o));
		return n == null ? s : n;
	}

	/** A pass: on its turn, with cards on the table to beat. */
	void pass(ClientSession s) throws IOException {
		if (s != turn || declaring || last.length == 0) {
			return;
		}
		passed.add(s);
		ClientSession next = nextInRound(s);
		Message r = new Message(CMDClient.CMD_PASS);
		r.writer().writeUTF(s.nick());
		r.writer().writeUTF(next.nick());
		toAll(r);
		if (next == lastBy) {
			// everyone else passed: a new round, led by the last player who played
			last = new int[0];
			passed.clear();
			toAll(new Message(CMDClient.CMD_FINISHTURNTLMN));
		}
		turn = next;
		botLater();
	}

	/** The bot plays the weakest set that beats the table (its weakest card when it leads), else passes. */
	void botMove(ClientSession b) throws IOException {
		int[] mine = ids(cards.get(b));
		int[] order = mine.clone();
		java.util.Arrays.sort(order);
		int[] best = null;
		if (last.length == 0) {
			int low = mine[0];
			for (int c : mine) {
				if ((c % 13) * 4 + c / 13 < (low % 13) * 4 + low / 13) {
					low = c;
				}
			}
			best = new int[] { low };
		} else {
			int bestTop = Integer.MAX_VALUE;
			for (int i = 0; i < mine.length; i++) {
				int[] pos = sam ? SamChooseCard.getArrIndexCardNhac(i, mine, last)
						: TLMNChooseCard.getArrIndexCardNhac(i, mine, last);
				if (pos == null) {
					continue;
				}
				int top = 0;
				int[] set = new int[pos.length];
				for (int k = 0; k < pos.length; k++) {
					set[k] = mine[pos[k]];
					top = Math.max(top, (set[k] % 13) * 4 + set[k] / 13);
				}
				if (beats(set, last) && top < bestTop) {
					best = set;
					bestTop = top;
				}
			}
		}
		if (best == null) {
			pass(b);
		} else {
			fire(b, best);
		}
	}

	@Override
	void left(ClientSession s) throws IOException {
		if (!hand.contains(s) || !table.playing) {
			return;
		}
		// The one who leaves loses the hand: each card left is paid to the others.
		ClientSession other = null;
		for (ClientSession o : hand) {
			if (o != s) {
				other = o;
			}
		}
		end(other == null ? s : other, s);
	}

	/** The hand ends with winner out of cards (or the Sâm decided). */
	private void end(ClientSession winner) throws IOException {
		end(winner, null);
	}

	/**
	 * Shows each hand's cards left (CMD_ALLCARD_FINISH), settles and sends the results: the winner
	 * takes from each other player the stake times the cards left, or SAM_STAKES stakes when a Sâm
	 * is won; a Sâm blocked costs the declarer SAM_STAKES stakes to each other player. quitter, when
	 * set, left the table and pays for all its cards.
	 */
	private void end(ClientSession winner, ClientSession quitter) throws IOException {
		handNo++;
		declaring = false;
		turn = null;
		long stake = table.money;
		ArrayList<ClientSession> order = new ArrayList<ClientSession>(hand);
		order.sort((x, y) -> Integer.compare(cards.get(x).size(), cards.get(y).size()));
		order.remove(winner);
		order.add(0, winner);
		if (quitter != null) {
			order.remove(quitter);
			order.add(quitter);
		}
		java.util.Map<ClientSession, Long> delta = new java.util.HashMap<ClientSession, Long>();
		for (ClientSession o : hand) {
			delta.put(o, 0L);
		}
		boolean samBlocked = declarer != null && winner != declarer;
		for (ClientSession o : hand) {
			long owe;
			ClientSession payer = o;
			ClientSession payee = winner;
			if (samBlocked) {
				if (o == declarer) {
					continue;
				}
				payer = declarer;
				payee = o;
				owe = SAM_STAKES * stake;
			} else if (o == winner) {
				continue;
			} else if (declarer == winner) {
				owe = SAM_STAKES * stake;
			} else {
				owe = stake * cards.get(o).size();
			}
			owe = Math.min(owe, payer.account.money + delta.get(payer));
			delta.put(payer, delta.get(payer) - owe);
			delta.put(payee, delta.get(payee) + owe);
		}
		for (ClientSession o : hand) {
			if (o != winner && o != quitter && !cards.get(o).isEmpty()) {
				Message r = new Message(CMDClient.CMD_ALLCARD_FINISH);
				r.writer().writeUTF(o.nick());
				writeCards(r.writer(), ids(cards.get(o)));
				toAll(r);
			}
		}
		String[] nicks = new String[order.size()];
		int[] ranks = new int[order.size()];
		long[] money = new long[order.size()];
		for (int i = 0; i < order.size(); i++) {
			ClientSession o = order.get(i);
			pay(o, delta.get(o));
			nicks[i] = o.nick();
			ranks[i] = samBlocked ? (o == declarer ? order.size() : 1) : i + 1;
			money[i] = delta.get(o);
		}
		leader = samBlocked ? order.get(0).nick() : winner.nick();
		finish(nicks, ranks, money);
	}
}
