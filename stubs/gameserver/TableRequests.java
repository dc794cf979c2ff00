/*
 * Stand-in game server (not the real one): the requests made at a table (ready, start, chat,
 * invite, kick, lock, stake, items, chips) and, through the table's game, the moves of each game.
 * Everything here runs under the table's lock.
 */
package gameserver;

import java.io.DataOutputStream;
import java.io.IOException;

import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.statics.CMDClient;
import com.ralvelio.jqkpro.statics.GameID;

public class TableRequests {
	/** Price of an item thrown at a player. */
	static final long ITEM_PRICE = 1000;

	/** Answers a table request; false when the command is not one of them. */
	static boolean handle(ClientSession s, Message m) throws IOException {
		if (m.command == CMDClient.CMD_LIST_INVITE) {
			onListInvite(s);
			return true;
		}
		if (m.command == CMDClient.CMD_ANSWER_INVITE_FRIEND) {
			onAnswerInvite(s, m);
			return true;
		}
		Table t = s.table;
		if (t == null) {
			return false;
		}
		synchronized (t) {
			switch (m.command) {
			case CMDClient.CMD_READY:
				onReady(s, t, m.reader().readInt() == 1);
				return true;
			case CMDClient.CMD_START_GAME:
				onStart(s, t);
				return true;
			case CMDClient.CMD_CHAT_MSG:
				onChat(s, t, m.reader().readUTF());
				return true;
			case CMDClient.CMD_KICK:
				onKick(s, t, m.reader().readUTF());
				return true;
			case CMDClient.CMD_INVITE_FRIEND:
				onInvite(s, t, m.reader().readUTF());
				return true;
			case CMDClient.CMD_SET_PASSWORD:
				onSetPassword(s, t, m.reader().readUTF());
				return true;
			case CMDClient.CMD_CHANGE_BETMONEY:
				onChangeStake(s, t, m.reader().readLong());
				return true;
			case CMDClient.CMD_BUY_ITEM:
				onThrowItem(s, t, m.reader().readInt(), m.reader().readUTF());
				return true;
			case CMDClient.CMD_ADD_MONEY:
				onAddMoney(s, t, m.reader().readLong());
				return true;
			default:
				TableGame g = t.game();
				return g != null && g.handle(s, m);
			}
		}
	}

	// ------------------------------------------------------------------ the table's life

	/** After a player sat down (ClientSession.joinTable): a bot beside a lone player; the bots' ready marks. */
	static void joined(ClientSession s, Table t) throws IOException {
		synchronized (t) {
			if (t.game() == null || t.seatOf(s) < 0) {
				return;
			}
			if (t.userCount() == 1 && !t.playing && !TableGame.isBot(s)) {
				Bot b = Bot.beside(s);
				int seat = t.sit(b);
				if (seat >= 0) {
					b.table = t;
					b.tableMoney = Math.min(b.account.money, t.maxMoney);
					toAll(t, joinMessage(t, b, seat));
				}
			}
			sendReady(s, t);
			autoStart(t);
		}
	}

	/** CMD_USER_JOIN_TABLE: tbid, nick, display name, avatar link, avatar id, seat, money, chips, VIP. */
	static Message joinMessage(Table t, ClientSession p, int seat) throws IOException {
		Message r = new Message(CMDClient.CMD_USER_JOIN_TABLE);
		DataOutputStream w = r.writer();
		Account a = p.account;
		w.writeShort(t.id);
		w.writeUTF(a.username);
		w.writeUTF(a.displayName);
		w.writeUTF(a.avatarLink);
		w.writeInt(a.idAvatar);
		w.writeByte(seat);
		w.writeLong(a.money);
		w.writeLong(p.tableMoney);
		w.writeByte(a.vip);
		return r;
	}

	/** Tells the player the ready marks of the seated players who are ready (the bots, at least). */
	private static void sendReady(ClientSession to, Table t) throws IOException {
		// Xoc dia has no ready marks: its seats (XocDiaPlayer) have none to show.
		if (t.gameId == GameID.XOCDIA) {
			return;
		}
		for (ClientSession p : t.players()) {
			if (p.ready && !p.nick().equals(t.master)) {
				to.send(readyMessage(t, p));
			}
		}
	}

	/** CMD_READY: table id, then one (nick, ready) pair. */
	static Message readyMessage(Table t, ClientSession p) throws IOException {
		Message r = new Message(CMDClient.CMD_READY);
		r.writer().writeShort(t.id);
		r.writer().writeByte(1);
		r.writer().writeUTF(p.nick());
		r.writer().writeBoolean(p.ready);
		return r;
	}

	static void toAll(Table t, Message m) {
		for (ClientSession o : t.everyone()) {
			o.send(m);
		}
	}

	/** After a hand (TableGame.finish): bots ready again, the broke sent away, then the next start. */
	static void handEnded(Table t) throws IOException {
		for (ClientSession p : t.players()) {
			if (TableGame.isBot(p)) {
				p.account.money = Math.max(p.account.money, Bot.MONEY / 2);
				p.tableMoney = Math.max(p.tableMoney, t.needMoney);
				p.ready = true;
				toAll(t, readyMessage(t, p));
			} else if (p.account.money < t.needMoney) {
				Message k = new Message(CMDClient.CMD_KICK);
				k.writer().writeByte(2);
				p.send(k);
				remove(t, p);
			}
		}
		autoStart(t);
	}

	/** Sends a player away from the table as if they had left (CMD_EXIT_TABLE to all, them included). */
	static void remove(Table t, ClientSession p) throws IOException {
		t.leave(p);
		p.table = null;
		p.viewing = false;
		Message r = new Message(CMDClient.CMD_EXIT_TABLE);
		r.writer().writeShort(t.id);
		r.writer().writeUTF(t.master);
		r.writer().writeUTF(p.nick());
		p.send(r);
		toAll(t, r);
	}

	/** Games with no start button: the countdown, then the hand, while two players are seated. */
	static void autoStart(final Table t) throws IOException {
		final TableGame g = t.game();
		if (g == null || g.masterStarts() || t.playing || t.userCount() < 2 || t.autoStartPending) {
			return;
		}
		t.autoStartPending = true;
		Message r = new Message(CMDClient.CMD_TIME_AUTOSTART);
		r.writer().writeByte(TableGame.AUTO_START_SECONDS);
		toAll(t, r);
		g.later(TableGame.AUTO_START_SECONDS * 1000L, () -> {
			t.autoStartPending = false;
			if (!t.playing && t.userCount() >= 2) {
				g.start();
			}
		});
	}

	// ------------------------------------------------------------------ requests

	private static void onReady(ClientSession s, Table t, boolean ready) throws IOException {
		if (t.seatOf(s) < 0 || t.playing) {
			return;
		}
		s.ready = ready;
		toAll(t, readyMessage(t, s));
		autoStart(t);
	}

	/** The master starts the hand; it needs two players and a game dealt here. */
	private static void onStart(ClientSession s, Table t) throws IOException {
		String fail = null;
		TableGame g = t.game();
		if (!s.nick().equals(t.master)) {
			fail = "Bạn không phải chủ bàn.";
		} else if (t.playing) {
			fail = "Ván đang chơi.";
		} else if (t.userCount() < 2) {
			fail = "Cần ít nhất 2 người để bắt đầu.";
		} else if (g == null) {
			fail = "Trò chơi này chưa mở.";
		}
		if (fail != null) {
			Message r = new Message(CMDClient.CMD_START_GAME);
			r.writer().writeByte(ClientSession.FAIL);
			r.writer().writeUTF(fail);
			s.send(r);
			return;
		}
		g.start();
	}

	/** A line of table chat, to everyone at the table; viewers do not chat. */
	private static void onChat(ClientSession s, Table t, String text) throws IOException {
		if (t.seatOf(s) < 0 || text.trim().isEmpty()) {
			return;
		}
		Message r = new Message(CMDClient.CMD_CHAT_MSG);
		r.writer().writeUTF(s.nick());
		r.writer().writeUTF(text.length() > 35 ? text.substring(0, 35) : text);
		toAll(t, r);
	}

	/** The master sends a player away between hands; the victim hears CMD_KICK 1, then the exit. */
	private static void onKick(ClientSession s, Table t, String nick) throws IOException {
		ClientSession victim = t.player(nick);
		if (!s.nick().equals(t.master) || victim == null || victim == s || t.playing) {
			Message r = new Message(CMDClient.CMD_KICK);
			r.writer().writeByte(0);
			s.send(r);
			return;
		}
		Message k = new Message(CMDClient.CMD_KICK);
		k.writer().writeByte(1);
		victim.send(k);
		remove(t, victim);
	}

	/** Players who can be invited: online, logged in, at no table, with the money the table needs. */
	private static void onListInvite(ClientSession s) throws IOException {
		Table t = s.table;
		java.util.ArrayList<ClientSession> list = new java.util.ArrayList<ClientSession>();
		if (t != null) {
			for (ClientSession o : s.server().sessions()) {
				if (o != s && o.account != null && o.table == null && o.account.money >= t.needMoney) {
					list.add(o);
				}
			}
		}
		Message r = new Message(CMDClient.CMD_LIST_INVITE);
		r.writer().writeShort(list.size());
		for (ClientSession o : list) {
			r.writer().writeUTF(o.account.username);
			r.writer().writeUTF(o.account.displayName);
			r.writer().writeLong(o.account.money);
		}
		s.send(r);
	}

	/** Games whose players bring chips to the table (the invitee picks the amount). */
	static boolean chipGame(int gameId) {
		return gameId == GameID.XITO || gameId == GameID.LIENG || gameId == GameID.POKER;
	}

	private static void onInvite(ClientSession s, Table t, String nick) throws IOException {
		ClientSession o = s.server().online(nick);
		if (o == null || o.table != null || t.seatOf(s) < 0) {
			Message r = new Message(CMDClient.CMD_INVITE_FRIEND);
			r.writer().writeByte(ClientSession.FAIL);
			r.writer().writeUTF(nick);
			s.send(r);
			return;
		}
		Message r = new Message(CMDClient.CMD_INVITE_FRIEND);
		DataOutputStream w = r.writer();
		w.writeByte(ClientSession.OK);
		w.writeUTF(s.account.username);
		w.writeUTF(s.account.displayName);
		w.writeByte(t.gameId);
		w.writeShort(t.id);
		w.writeLong(t.money);
		w.writeLong(t.needMoney);
		w.writeLong(chipGame(t.gameId) ? t.maxMoney : -1);
		o.send(r);
	}

	/** The invitee accepts: the game of the table becomes theirs, so the join that follows finds it. */
	private static void onAnswerInvite(ClientSession s, Message m) throws IOException {
		int game = m.reader().readByte();
		int table = m.reader().readShort();
		long money = m.reader().readLong();
		if (!s.server().world.isGame(game)) {
			return;
		}
		s.gameId = game;
		Message r = new Message(CMDClient.CMD_ID_GAME);
		r.writer().writeByte(game);
		s.send(r);
		if (money != -1) {
			// chips chosen in the withdraw dialog: no join request follows, so the join is made here
			Message j = new Message(CMDClient.CMD_JOIN_TABLE_PLAY);
			j.writer().writeUTF(s.nick());
			j.writer().writeInt(table);
			j.writer().writeUTF("");
			j.writer().writeLong(money);
			s.handle(new Message(CMDClient.CMD_JOIN_TABLE_PLAY, j.getData()));
		}
	}

	/** The master locks ("" unlocks) the table; no reply. */
	private static void onSetPassword(ClientSession s, Table t, String pass) {
		if (s.nick().equals(t.master)) {
			t.password = pass;
		}
	}

	/** The master changes the stake between hands, to one every seated player can afford. */
	private static void onChangeStake(ClientSession s, Table t, long money) throws IOException {
		String fail = null;
		boolean known = false;
		for (long[] tier : World.TIER_BETS) {
			for (long b : tier) {
				known |= b == money;
			}
		}
		if (!s.nick().equals(t.master)) {
			fail = "Bạn không phải chủ bàn.";
		} else if (t.playing) {
			fail = "Không thể đổi mức cược khi đang chơi.";
		} else if (!known) {
			fail = "Mức cược không hợp lệ.";
		} else {
			for (ClientSession p : t.players()) {
				if (p.account.money < money * 10) {
					fail = p.account.displayName + " không đủ tiền cho mức cược " + money + " Xu.";
				}
			}
		}
		if (fail != null) {
			Message r = new Message(CMDClient.CMD_SERVER_MESSAGE);
			r.writer().writeUTF(fail);
			s.send(r);
			return;
		}
		t.setStake(money);
		Message r = new Message(CMDClient.CMD_CHANGE_BETMONEY);
		r.writer().writeLong(money);
		r.writer().writeUTF("Chủ bàn đã đổi mức cược thành " + money + " Xu.");
		toAll(t, r);
	}

	/** An item thrown at another player at the table, for ITEM_PRICE; everyone sees it fly. */
	private static void onThrowItem(ClientSession s, Table t, int item, String to) throws IOException {
		ClientSession target = t.player(to);
		Message r = new Message(CMDClient.CMD_BUY_ITEM);
		if (target == null || target == s || t.seatOf(s) < 0 || s.account.money < ITEM_PRICE) {
			r.writer().writeByte(1);
			s.send(r);
			return;
		}
		s.account.money -= ITEM_PRICE;
		r.writer().writeByte(0);
		r.writer().writeInt(item);
		r.writer().writeUTF(s.nick());
		r.writer().writeUTF(target.nick());
		toAll(t, r);
		Message money = new Message(CMDClient.CMD_UPDATE_MONEY);
		money.writer().writeUTF("");
		money.writer().writeByte(0);
		money.writer().writeLong(s.account.money);
		s.send(money);
	}

	/**
	 * Chips brought to the table (Xì tố, Liêng, Poker): up to maxMoney in all and never more than
	 * the account holds.
	 */
	private static void onAddMoney(ClientSession s, Table t, long amount) throws IOException {
		if (t.seatOf(s) < 0) {
			return;
		}
		long add = Math.max(0, Math.min(amount, Math.min(s.account.money, t.maxMoney) - s.tableMoney));
		if (add == 0) {
			Message r = new Message(CMDClient.CMD_SERVER_MESSAGE);
			r.writer().writeUTF("Không rút thêm được tiền.");
			s.send(r);
			return;
		}
		s.tableMoney += add;
		Message r = new Message(CMDClient.CMD_ADD_MONEY);
		r.writer().writeUTF(s.nick());
		r.writer().writeLong(add);
		r.writer().writeLong(s.tableMoney);
		toAll(t, r);
		Message up = new Message(CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL);
		up.writer().writeByte(1);
		up.writer().writeUTF(s.nick());
		up.writer().writeLong(s.account.money);
		up.writer().writeLong(t.game() == null ? s.tableMoney : t.game().chipsLeft(s));
		up.writer().writeBoolean(true);
		toAll(t, up);
	}
}
