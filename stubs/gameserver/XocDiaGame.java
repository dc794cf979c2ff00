/*
 * Stand-in game server (not the real one): Xóc đĩa. Once started (the table's auto-start), rounds
 * run on the server's own clock while anyone is seated: shake, betting, (with a dealer) the stop
 * in which the dealer may cancel Chẵn or Lẻ, the reveal of four coins drawn at random, then the
 * wait before the next round. Doors: 0 Chẵn, 1 Lẻ (pay 1:1), 2 four red, 3 four white (1:12),
 * 4 three red, 5 three white (1:2.6). The table's master is the dealer ("" for none: the house).
 */
package gameserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.statics.CMDClient;

public class XocDiaGame extends TableGame {
	static final int CHAN = 0, LE = 1, FOUR_RED = 2, FOUR_WHITE = 3, THREE_RED = 4, THREE_WHITE = 5;
	static final int WAIT = 0, SHAKE = 1, BET = 2, STOP = 3, SHOW = 4;
	/** Seconds of each phase, by phase; settable (tests shorten them). */
	public static final int[] SECONDS = { 5, 3, 15, 5, 4 };
	/** Times a player may double in one round. */
	static final int DOUBLES = 4;
	static Random random = new Random();

	private boolean running;
	private int phase = WAIT;
	private long phaseEnd;
	/** The dealer's nick, "" when the house deals. */
	private String dealer = "";
	/** The chips offered at this table: the stake times 1, 5, 10, 50. */
	private final long[] chips;
	private final Map<ClientSession, long[]> stakes = new LinkedHashMap<ClientSession, long[]>();
	/** The stakes of the last round, for "Đặt lại". */
	private final Map<ClientSession, long[]> last = new LinkedHashMap<ClientSession, long[]>();
	private final Map<ClientSession, Integer> doubles = new LinkedHashMap<ClientSession, Integer>();
	private boolean doorCancelled;
	private int red;
	/** 0 Chẵn / 1 Lẻ of the past rounds, oldest first. */
	private final ArrayList<Integer> history = new ArrayList<Integer>();
	/** Everyone at the table who has been sent the chips, history and state. */
	private final HashSet<ClientSession> known = new HashSet<ClientSession>();

	XocDiaGame(Table table) {
		super(table);
		chips = new long[] { table.money, table.money * 5, table.money * 10, table.money * 50 };
	}

	@Override
	boolean masterStarts() {
		return false;
	}

	/** After the auto-start: the rounds begin and go on by themselves. */
	@Override
	void start() throws IOException {
		if (running) {
			return;
		}
		running = true;
		table.playing = true;
		dealer = "";
		known.clear();
		shake();
		later(200, this::tick);
	}

	/** Every 200 ms: the newcomers, the dealer as master, then the next phase when this one is over. */
	private void tick() throws IOException {
		boolean people = false;
		for (ClientSession p : table.players()) {
			people |= !isBot(p);
		}
		if (!people) {
			running = false;
			table.playing = false;
			return;
		}
		table.playing = true; // the rounds go on: a table emptied and joined again between two ticks
		if (!dealer.isEmpty() && table.player(dealer) == null) {
			dealer = "";
		}
		if (!table.master.equals(dealer)) {
			table.master = dealer;
			Message m = new Message(CMDClient.CMD_SET_NEW_MASTER);
			m.writer().writeUTF(dealer);
			toAll(m);
		}
		greet();
		if (System.currentTimeMillis() >= phaseEnd) {
			switch (phase) {
			case WAIT:
				shake();
				break;
			case SHAKE:
				bet();
				break;
			case BET:
				if (dealer.isEmpty()) {
					reveal();
				} else {
					phase(STOP, CMDClient.CMD_BEGIN_XOCDIA_DUNGCUOC);
				}
				break;
			case STOP:
				reveal();
				break;
			default:
				last.clear();
				for (Map.Entry<ClientSession, long[]> e : stakes.entrySet()) {
					last.put(e.getKey(), e.getValue().clone());
				}
				phase(WAIT, CMDClient.CMD_TIME_AUTOSTART);
			}
		}
		later(200, this::tick);
	}

	private void phase(int p, byte command) throws IOException {
		phase = p;
		phaseEnd = System.currentTimeMillis() + SECONDS[p] * 1000L;
		Message m = new Message(command);
		m.writer().writeByte(SECONDS[p]);
		toAll(m);
	}

	/** A new round: the coins are drawn under the bowl while it is shaken. */
	private void shake() throws IOException {
		stakes.clear();
		doubles.clear();
		doorCancelled = false;
		red = 0;
		for (int i = 0; i < 4; i++) {
			red += random.nextInt(2);
		}
		phase(SHAKE, CMDClient.CMD_BEGIN_XOCDIA);
	}

	/** The betting time; each bot at the table places a chip or two at random moments. */
	private void bet() throws IOException {
		phase(BET, CMDClient.CMD_BEGIN_XOCDIA_CUOC);
		for (final ClientSession p : table.players()) {
			if (isBot(p) && !p.nick().equals(dealer)) {
				for (int k = 1 + random.nextInt(2); k > 0; k--) {
					final int door = random.nextInt(4) == 0 ? 2 + random.nextInt(4) : random.nextInt(2);
					final long amount = chips[random.nextInt(2)];
					later(random.nextInt(Math.max(1, SECONDS[BET] * 800)), () -> place(p, door, amount));
				}
			}
		}
	}

	/** Sends the newcomers at the table the chips, the history and where the round is. */
	private void greet() throws IOException {
		List<ClientSession> now = table.everyone();
		known.retainAll(now);
		for (ClientSession s : now) {
			if (isBot(s) || !known.add(s)) {
				continue;
			}
			Message c = new Message(CMDClient.CMD_ARR_BET_XD);
			for (long v : chips) {
				c.writer().writeLong(v);
			}
			s.send(c);
			s.send(historyMessage());
			if (phase == SHAKE || phase == BET || phase == STOP) {
				Message i = new Message(CMDClient.CMD_INFO_ME);
				i.writer().writeByte(phase == SHAKE ? 1 : phase == BET ? 2 : 3);
				i.writer().writeInt((int) Math.max(1, (phaseEnd - System.currentTimeMillis()) / 1000));
				s.send(i);
				s.send(cuaMessage(s));
			}
		}
	}

	@Override
	boolean handle(ClientSession s, Message m) throws IOException {
		switch (m.command) {
		case CMDClient.CMD_XOCDIA_DATCUOC: {
			int door = m.reader().readByte();
			long amount = m.reader().readLong();
			if (phase == STOP) {
				message(s, "Nhà cái đã ngừng nhận cược.");
			} else if (phase == BET && door >= 0 && door < 6 && amount > 0 && !s.nick().equals(dealer)) {
				if (free(s) < amount) {
					message(s, "Bạn không đủ tiền để đặt cược.");
				} else {
					place(s, door, amount);
				}
			}
			return true;
		}
		case CMDClient.CMD_GAPDOI:
			onDouble(s);
			return true;
		case CMDClient.CMD_DATLAI:
			onRebet(s);
			return true;
		case CMDClient.CMD_HUYCUOC:
			onCancel(s);
			return true;
		case CMDClient.CMD_LAMCAI:
			onDealer(s);
			return true;
		case CMDClient.CMD_CHUCNANG_HUYCUA:
			onCancelDoor(s, m.reader().readByte());
			return true;
		default:
			return false;
		}
	}

	/** The player's money not yet on a door. */
	private long free(ClientSession s) {
		return s.account.money - sum(stakes.get(s));
	}

	private static long sum(long[] a) {
		long t = 0;
		if (a != null) {
			for (long v : a) {
				t += v;
			}
		}
		return t;
	}

	private void place(ClientSession s, int door, long amount) throws IOException {
		if (phase != BET || table.seatOf(s) < 0) {
			return;
		}
		stakes.computeIfAbsent(s, k -> new long[6])[door] += amount;
		Message r = new Message(CMDClient.CMD_XOCDIA_DATCUOC);
		r.writer().writeUTF(s.nick());
		r.writer().writeByte(door);
		r.writer().writeLong(amount);
		r.writer().writeByte(chipType(amount));
		toAll(r);
		sendCua();
	}

	/** The chip drawn for an amount: the largest chip not above it. */
	private int chipType(long amount) {
		int type = 0;
		for (int i = 0; i < chips.length; i++) {
			if (chips[i] <= amount) {
				type = i;
			}
		}
		return type;
	}

	/** Each one's view of the doors: the totals, and their own stakes. */
	private void sendCua() throws IOException {
		for (ClientSession s : table.everyone()) {
			s.send(cuaMessage(s));
		}
	}

	private Message cuaMessage(ClientSession s) throws IOException {
		Message r = new Message(CMDClient.CMD_UPDATE_CUA);
		r.writer().writeUTF(s.nick());
		long[] mine = stakes.getOrDefault(s, new long[6]);
		for (int d = 0; d < 6; d++) {
			long total = 0;
			for (long[] st : stakes.values()) {
				total += st[d];
			}
			r.writer().writeLong(total);
			r.writer().writeLong(mine[d]);
		}
		return r;
	}

	/** "Đặt X2": every stake of the player doubled, at most DOUBLES times a round. */
	private void onDouble(ClientSession s) throws IOException {
		long[] st = stakes.get(s);
		int done = doubles.getOrDefault(s, 0);
		if (phase != BET || st == null || s.nick().equals(dealer) || done >= DOUBLES) {
			return;
		}
		if (free(s) < sum(st)) {
			message(s, "Bạn không đủ tiền để đặt gấp đôi.");
			return;
		}
		doubles.put(s, done + 1);
		Message r = new Message(CMDClient.CMD_GAPDOI);
		r.writer().writeUTF(s.nick());
		r.writer().writeByte(doors(st));
		for (int d = 0; d < 6; d++) {
			if (st[d] > 0) {
				r.writer().writeByte(d);
				st[d] *= 2;
			}
		}
		toAll(r);
		sendCua();
	}

	private static int doors(long[] st) {
		int n = 0;
		for (long v : st) {
			n += v > 0 ? 1 : 0;
		}
		return n;
	}

	/** "Đặt lại": the player's stakes of the last round, once the player has none in this one. */
	private void onRebet(ClientSession s) throws IOException {
		long[] before = last.get(s);
		if (phase != BET || before == null || sum(stakes.get(s)) > 0 || s.nick().equals(dealer)) {
			return;
		}
		if (free(s) < sum(before)) {
			message(s, "Bạn không đủ tiền để đặt lại.");
			return;
		}
		long[] st = before.clone();
		stakes.put(s, st);
		Message r = new Message(CMDClient.CMD_DATLAI);
		r.writer().writeUTF(s.nick());
		r.writer().writeByte(doors(st));
		for (int d = 0; d < 6; d++) {
			if (st[d] == 0) {
				continue;
			}
			r.writer().writeByte(d);
			r.writer().writeByte(1); // the whole stake placed again
			// The stake as chips, largest first; what no chip fits is one more smallest chip.
			long left = st[d];
			int[] count = new int[chips.length];
			for (int i = chips.length - 1; i >= 0; i--) {
				count[i] = (int) Math.min(20, left / chips[i]);
				left -= count[i] * chips[i];
			}
			if (left > 0) {
				count[0]++;
			}
			r.writer().writeByte(doors(toLongs(count)));
			for (int i = 0; i < chips.length; i++) {
				if (count[i] > 0) {
					r.writer().writeByte(i);
					r.writer().writeInt(count[i]);
				}
			}
		}
		toAll(r);
		sendCua();
	}

	private static long[] toLongs(int[] a) {
		long[] l = new long[a.length];
		for (int i = 0; i < a.length; i++) {
			l[i] = a[i];
		}
		return l;
	}

	/** "Hủy cược": the player takes every stake back during the betting time. */
	private void onCancel(ClientSession s) throws IOException {
		long[] st = stakes.get(s);
		if (phase != BET || st == null) {
			return;
		}
		stakes.remove(s);
		doubles.remove(s);
		Message r = new Message(CMDClient.CMD_HUYCUOC);
		r.writer().writeUTF(s.nick());
		for (long v : st) {
			r.writer().writeLong(v);
		}
		toAll(r);
		sendCua();
	}

	/** "Làm cái" / "Hủy cái", between rounds: a seated player becomes the dealer, or stops being it. */
	private void onDealer(ClientSession s) throws IOException {
		if (phase != WAIT || table.seatOf(s) < 0) {
			return;
		}
		if (s.nick().equals(dealer)) {
			dealer = "";
		} else if (dealer.isEmpty()) {
			if (s.account.money < table.needMoney * 10) {
				message(s, "Bạn cần có ít nhất " + table.needMoney * 10 + " Xu để làm cái.");
				return;
			}
			dealer = s.nick();
		} else {
			message(s, "Bàn đã có nhà cái.");
			return;
		}
		table.master = dealer;
		Message m = new Message(CMDClient.CMD_SET_NEW_MASTER);
		m.writer().writeUTF(dealer);
		toAll(m);
	}

	/** The dealer gives back every stake on Lẻ (1) or Chẵn (2) while betting is stopped, once a round. */
	private void onCancelDoor(ClientSession s, int which) throws IOException {
		if (phase != STOP || !s.nick().equals(dealer) || doorCancelled || (which != 1 && which != 2)) {
			return;
		}
		doorCancelled = true;
		int door = which == 1 ? LE : CHAN;
		for (long[] st : stakes.values()) {
			st[door] = 0;
		}
		Message r = new Message(CMDClient.CMD_CHUCNANG_HUYCUA);
		r.writer().writeByte(which);
		toAll(r);
		sendCua();
	}

	/** The bowl is lifted: the doors that won, each one's winnings, the money, the history. */
	private void reveal() throws IOException {
		phase = SHOW;
		phaseEnd = System.currentTimeMillis() + SECONDS[SHOW] * 1000L;
		Message open = new Message(CMDClient.CMD_MO_BAT);
		open.writer().writeByte(red);
		toAll(open);
		int even = red % 2 == 0 ? CHAN : LE;
		int ratio = red == 4 ? FOUR_RED : red == 0 ? FOUR_WHITE : red == 3 ? THREE_RED : red == 1 ? THREE_WHITE : 0;
		history.add(even);
		LinkedHashMap<ClientSession, Long> result = new LinkedHashMap<ClientSession, Long>();
		long house = 0;
		for (Map.Entry<ClientSession, long[]> e : stakes.entrySet()) {
			long[] st = e.getValue();
			long net = 0;
			for (int d = 0; d < 6; d++) {
				if (d == even || d == ratio) {
					net += d < 2 ? st[d] : d < 4 ? st[d] * 12 : st[d] * 26 / 10;
				} else {
					net -= st[d];
				}
			}
			if (sum(st) > 0) {
				result.put(e.getKey(), net);
				house -= net;
			}
		}
		ClientSession d = dealer.isEmpty() ? null : table.player(dealer);
		if (d != null) {
			result.put(d, house);
		}
		for (Map.Entry<ClientSession, Long> e : result.entrySet()) {
			pay(e.getKey(), e.getValue());
		}
		Message over = new Message(CMDClient.CMD_GAMEOVER);
		over.writer().writeByte(even);
		over.writer().writeByte(ratio);
		over.writer().writeByte(result.size());
		for (Map.Entry<ClientSession, Long> e : result.entrySet()) {
			over.writer().writeUTF(e.getKey().nick());
			over.writer().writeLong(e.getValue());
		}
		toAll(over);
		Message up = new Message(CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL);
		up.writer().writeByte(result.size());
		for (Map.Entry<ClientSession, Long> e : result.entrySet()) {
			ClientSession p = e.getKey();
			up.writer().writeUTF(p.nick());
			up.writer().writeLong(p.account.money);
			up.writer().writeLong(p.tableMoney);
			up.writer().writeBoolean(e.getValue() < 0);
		}
		toAll(up);
		toAll(historyMessage());
	}

	/** The last 32 rounds, "0" Chẵn / "1" Lẻ, oldest first. */
	private Message historyMessage() throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int i = Math.max(0, history.size() - 32); i < history.size(); i++) {
			sb.append(sb.length() > 0 ? "," : "").append(history.get(i));
		}
		Message r = new Message(CMDClient.CMD_HISTORY_XD);
		r.writer().writeUTF(sb.toString());
		return r;
	}

	private static void message(ClientSession s, String info) throws IOException {
		Message r = new Message(CMDClient.CMD_SERVER_MESSAGE);
		r.writer().writeUTF(info);
		s.send(r);
	}
}
