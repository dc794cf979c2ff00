/*
 * Stand-in game server (not the real one): Ba cây (game 4). The richest player at the table banks
 * (and is the table master, as the table shows the banker); every other player stakes the table
 * bet, or raises it to 2 to 10 times (at most what the player and the banker have), gets three
 * cards and peeks at them; when the peek time ends all hands are turned up and each player wins or
 * loses the stake against the banker: the last digit of the points (A = 1, 10 and pictures 0),
 * three of a face (sáp) above all; equal hands draw.
 */
package gameserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.statics.CMDClient;

public class BaCayGame extends TableGame {
	static final int BET_SECONDS = 10;
	/** The table counts down 10 s of peeking. */
	static final int PEEK_SECONDS = 10;
	static final int SAP = 100;

	private long bet;
	private ClientSession banker;
	/** Players in the hand and their stakes (the banker's is 0), in seat order. */
	private final Map<ClientSession, Long> stakes = new LinkedHashMap<ClientSession, Long>();
	private final List<ClientSession> staked = new ArrayList<ClientSession>();
	private final Map<ClientSession, int[]> hands = new LinkedHashMap<ClientSession, int[]>();
	private boolean betting;
	/** Counts the hands, so that a timer of an earlier hand does nothing. */
	private int handNo;

	BaCayGame(Table table) {
		super(table);
	}

	@Override
	boolean masterStarts() {
		return false;
	}

	@Override
	void start() throws IOException {
		stakes.clear();
		staked.clear();
		hands.clear();
		bet = table.money;
		begin();
		hand.removeIf(s -> s.tableMoney < bet);
		if (hand.size() < 2) {
			table.playing = false;
			return;
		}
		handNo++;
		banker = table.player(table.master);
		for (ClientSession s : hand) {
			if (banker == null || !hand.contains(banker) || s.account.money > banker.account.money) {
				banker = s;
			}
		}
		if (!banker.nick().equals(table.master)) {
			table.master = banker.nick();
			Message m = new Message(CMDClient.CMD_SET_NEW_MASTER);
			m.writer().writeUTF(banker.nick());
			toAll(m);
		}
		for (ClientSession s : hand) {
			stakes.put(s, s == banker ? 0L : bet);
		}
		betting = true;
		for (ClientSession s : table.everyone()) {
			Message m = new Message(CMDClient.CMD_BEGINRISE_3CAY);
			if (!stakes.containsKey(s)) {
				m.writer().writeByte(-1);
			}
			m.writer().writeByte(BET_SECONDS);
			s.send(m);
		}
		staked.add(banker);
		for (ClientSession s : new ArrayList<ClientSession>(stakes.keySet())) {
			if (s != banker && isBot(s)) {
				stake(s, 0);
			}
		}
		final int no = handNo;
		later(BET_SECONDS * 1000L, () -> {
			for (ClientSession s : new ArrayList<ClientSession>(stakes.keySet())) {
				if (betting && handNo == no && !staked.contains(s)) {
					stake(s, 0);
				}
			}
		});
	}

	@Override
	boolean handle(ClientSession s, Message m) throws IOException {
		if (m.command != CMDClient.CMD_CUOC_3CAY) {
			return false;
		}
		long money = m.reader().readLong();
		long max = Math.min(bet * 10, Math.min(s.tableMoney, banker == null ? 0 : banker.tableMoney));
		boolean ok = betting && stakes.containsKey(s) && !staked.contains(s)
				&& (money == 0 || (money >= bet * 2 && money <= max));
		if (!ok) {
			Message r = new Message(CMDClient.CMD_CUOC_3CAY);
			r.writer().writeByte(ClientSession.FAIL);
			r.writer().writeUTF(s.nick());
			s.send(r);
			return true;
		}
		stake(s, money);
		return true;
	}

	/** A stake of 0 keeps the table bet. Once everyone has staked, the cards are dealt. */
	private void stake(ClientSession s, long money) throws IOException {
		long amount = money == 0 ? bet : money;
		stakes.put(s, amount);
		staked.add(s);
		Message r = new Message(CMDClient.CMD_CUOC_3CAY);
		r.writer().writeByte(ClientSession.OK);
		r.writer().writeUTF(s.nick());
		r.writer().writeLong(amount);
		toAll(r);
		if (staked.size() == stakes.size()) {
			deal();
		}
	}

	/** Three cards each; the hands are turned up when the peek time ends. */
	private void deal() throws IOException {
		betting = false;
		int[] deck = deck(52);
		int k = 0;
		for (ClientSession s : hand) {
			int[] own = { deck[k++], deck[k++], deck[k++] };
			hands.put(s, own);
			s.send(startMessage(own));
		}
		sendForView();
		final int no = handNo;
		later(PEEK_SECONDS * 1000L, () -> {
			if (handNo == no && table.playing) {
				showdown();
			}
		});
	}

	/** The last digit of the points; SAP for three of a face. */
	static int score(int[] cards) {
		if (cards[0] % 13 == cards[1] % 13 && cards[1] % 13 == cards[2] % 13) {
			return SAP;
		}
		int sum = 0;
		for (int c : cards) {
			int face = c % 13; // 0 = A .. 12 = K
			sum += face < 9 ? face + 1 : 0;
		}
		return sum % 10;
	}

	/** Turns every hand up, settles each stake against the banker, sends the results. */
	private void showdown() throws IOException {
		for (Map.Entry<ClientSession, int[]> e : hands.entrySet()) {
			Message m = new Message(CMDClient.CMD_FLIP_3CAY);
			m.writer().writeUTF(e.getKey().nick());
			m.writer().writeByte(3);
			for (int c : e.getValue()) {
				m.writer().writeByte(c);
			}
			toAll(m);
		}
		int bank = score(hands.get(banker));
		Map<ClientSession, Long> net = new LinkedHashMap<ClientSession, Long>();
		net.put(banker, 0L);
		for (ClientSession s : hands.keySet()) {
			if (s == banker) {
				continue;
			}
			int sc = score(hands.get(s));
			long won = sc > bank ? stakes.get(s) : sc < bank ? -stakes.get(s) : 0;
			net.put(s, won);
			net.put(banker, net.get(banker) - won);
		}
		// as TableGame.finish, with each player's points after the money (the Ba cây results)
		Message up = new Message(CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL);
		up.writer().writeByte(net.size());
		Message end = new Message(CMDClient.CMD_GAMEOVER);
		end.writer().writeByte(net.size());
		for (Map.Entry<ClientSession, Long> e : net.entrySet()) {
			ClientSession s = e.getKey();
			long n = e.getValue();
			pay(s, n);
			up.writer().writeUTF(s.nick());
			up.writer().writeLong(s.account.money);
			up.writer().writeLong(s.tableMoney);
			up.writer().writeBoolean(false);
			end.writer().writeUTF(s.nick());
			end.writer().writeByte(n > 0 ? 1 : n < 0 ? 0 : 3);
			end.writer().writeLong(n);
			end.writer().writeInt(score(hands.get(s)));
		}
		toAll(up);
		toAll(end);
		table.playing = false;
		TableRequests.handEnded(table);
	}
}
