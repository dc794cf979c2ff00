/*
 * Stand-in game server (not the real one): one connected client. Reads the client's frames on
 * its own thread and answers each request with the replies ListernerServer reads, fields in the
 * order it reads them. To add a request: one case in handle() and one method.
 */
package gameserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.network.NetworkUtil;
import com.ralvelio.jqkpro.statics.CMDClient;
import com.ralvelio.jqkpro.statics.GameID;

public class ClientSession implements Runnable {
	/** Status byte of a success/fail pair, as ProcessHandler reads it (1 is success). */
	static final int OK = 1, FAIL = 0;

	private final GameServer server;
	private final World world;
	private final Socket socket;
	private final DataOutputStream out;
	/** Null until logged in. */
	volatile Account account;
	int gameId = GameID.RESET;
	Table table;
	/** At the table without a seat. */
	boolean viewing;
	/** The push registration id this client sent, or null. */
	String regId;
	/** Chips brought to the current table. */
	long tableMoney;
	boolean ready;

	ClientSession(GameServer server, Socket socket) throws IOException {
		this.server = server;
		this.world = server.world;
		this.socket = socket;
		socket.setTcpNoDelay(true);
		this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
	}

	/** A player with no link, seated beside this one's server (Bot); its send() is its own. */
	ClientSession(ClientSession beside) {
		this.server = beside.server;
		this.world = beside.world;
		this.socket = null;
		this.out = null;
	}

	GameServer server() {
		return server;
	}

	public String nick() {
		Account a = account;
		return a == null ? "" : a.username;
	}

	@Override
	public void run() {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			while (true) {
				Message m = NetworkUtil.readFrame(in);
				try {
					handle(m);
				} catch (IOException | RuntimeException e) {
					System.err.println("[gameserver] bad request " + m.command + ": " + e);
				}
			}
		} catch (EOFException e) {
			// the client closed the link
		} catch (IOException e) {
			// link lost
		} finally {
			leaveTable();
			close();
			server.removed(this);
		}
	}

	/** Writes one frame; a broken link is noticed by the reading thread. */
	public void send(Message m) {
		synchronized (out) {
			try {
				NetworkUtil.writeFrame(out, m);
			} catch (IOException e) {
			}
		}
	}

	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	/** One case per request the stand-in answers. */
	void handle(Message m) throws IOException {
		switch (m.command) {
		case CMDClient.CMD_GETPHONECSKH:
			onGetPhoneCSKH();
			break;
		case CMDClient.CMD_SEND_REGISTER_ID:
			onSendRegisterID(m);
			break;
		case CMDClient.CMD_LOGIN:
			onLogin(m);
			break;
		case CMDClient.CMD_LOGIN_NEW:
			onLoginNew(m);
			break;
		case CMDClient.CMD_GET_PASS:
			onGetPass(m);
			break;
		case CMDClient.CMD_REGISTER:
			onRegister(m);
			break;
		default:
			if (account == null) {
				System.out.println("[gameserver] request " + m.command + " before login, ignored");
				return;
			}
			handleLoggedIn(m);
		}
	}

	/** Requests that need a logged-in account. */
	private void handleLoggedIn(Message m) throws IOException {
		switch (m.command) {
		case CMDClient.CMD_GET_SMS_STRUCTURE:
			onSmsSyntax();
			break;
		case CMDClient.CMD_SMS_9029:
			onSms9029(m);
			break;
		case CMDClient.CMD_LOGIN_FIRST:
			onLoginFirst(m);
			break;
		case CMDClient.CMD_READ_MESSAGE:
			onReadMessage(m);
			break;
		case CMDClient.CMD_NHAN_MONEY_QUEST:
			onClaimQuest(m);
			break;
		case CMDClient.CMD_DEL_MESSAGE:
			onDelMessage(m);
			break;
		case CMDClient.CMD_TOP:
			onTop();
			break;
		case CMDClient.CMD_CHANGE_NAME:
			onChangeName(m);
			break;
		case CMDClient.CMD_UPDATE_AVATA:
			onUpdateAvatar(m);
			break;
		case CMDClient.CMD_VIEW_INFO_FRIEND:
			onViewInfo(m);
			break;
		case CMDClient.CMD_RQ_GETGIFT2:
			onGiftList();
			break;
		case CMDClient.CMD_SEND_GIFT:
			onBuyGift(m);
			break;
		case CMDClient.PAYCARD:
			onPayCard(m);
			break;
		case CMDClient.CMD_LIST_FRIENDS:
			onFriendList();
			break;
		case CMDClient.CMD_REQUEST_ADD_FRIEND:
			onRequestFriend(m);
			break;
		case CMDClient.CMD_RESPONSE_ADD_FRIEND:
			onAnswerFriend(m);
			break;
		case CMDClient.CMD_DELETE_FRIEND:
			onDeleteFriend(m);
			break;
		case CMDClient.CMD_CHAT_FRIEND:
			onChatFriend(m);
			break;
		case CMDClient.CMD_JOIN_GAME:
			onJoinGame(m);
			break;
		case CMDClient.CMD_JOIN_ROOM:
			onJoinRoom(m);
			break;
		case CMDClient.CMD_UPDATE_ROOM:
			onUpdateRoom();
			break;
		case CMDClient.CMD_JOIN_TABLE_PLAY:
			onJoinTablePlay(m);
			break;
		case CMDClient.CMD_JOIN_TABLE:
			onJoinTable(m);
			break;
		case CMDClient.CMD_VIEW:
			onView(m);
			break;
		case CMDClient.CMD_CREATE_TABLE:
			onCreateTable(m);
			break;
		case CMDClient.CMD_AUTOJOINTABLE:
			onAutoJoinTable();
			break;
		case CMDClient.CMD_EXIT_TABLE:
			onExitTable();
			break;
		case CMDClient.CMD_EXIT_VIEW:
			onExitView();
			break;
		case CMDClient.CMD_JOIN_XENG:
		case CMDClient.CMD_CUOC_XENG:
		case CMDClient.CMD_START_XENG:
		case CMDClient.CMD_EXIT_XENG:
			XengGame.handle(this, world, m);
			break;
		case CMDClient.CMD_JOIN_TAIXIU:
		case CMDClient.CMD_CUOC_TAIXIU:
		case CMDClient.CMD_EXIT_TAIXIU:
			TaiXiuGame.handle(this, server, m);
			break;
		default:
			if (!TableRequests.handle(this, m)) {
				System.out.println("[gameserver] request " + m.command + " not answered by the stand-in");
			}
		}
	}

	// ------------------------------------------------------------------ before login

	private void onGetPhoneCSKH() throws IOException {
		Message r = new Message(CMDClient.CMD_GETPHONECSKH);
		r.writer().writeUTF(World.HOTLINE);
		send(r);
	}

	/** Push registration id: kept with the account that logs in on this link; no reply. */
	private void onSendRegisterID(Message m) throws IOException {
		regId = m.reader().readUTF();
		Account a = account;
		if (a != null) {
			synchronized (world) {
				world.regIds.put(a.username, regId);
			}
		}
	}

	/** Account login; an unknown user name is registered with the password given. */
	private void onLogin(Message m) throws IOException {
		String user = m.reader().readUTF().trim();
		String pass = m.reader().readUTF();
		m.reader().readByte(); // type: always 0 from the client
		m.reader().readUTF(); // extra
		m.reader().readUTF(); // device id
		if (user.length() < 6 || pass.isEmpty()) {
			loginFail(0, "Tên đăng nhập phải lớn hơn 5 ký tự và có mật khẩu.");
			return;
		}
		Account a;
		boolean created = false;
		String bad = World.badUserName(user);
		synchronized (world) {
			a = world.find(user);
			if (a == null && bad == null) {
				a = world.register(user, pass);
				created = true;
			}
		}
		if (a == null) {
			registerFail(bad);
			return;
		}
		if (!created && (a.type != Account.NORMAL || !a.password.equals(pass))) {
			loginFail(0, "Tài khoản hoặc mật khẩu không đúng.");
			return;
		}
		loggedIn(a);
	}

	/** kind 0: guest, keyed by the device id; kind 1: Facebook token "id|name". */
	private void onLoginNew(Message m) throws IOException {
		int kind = m.reader().readByte();
		String key = m.reader().readUTF();
		if (key.isEmpty()) {
			loginFail(0, "Không đăng nhập được.");
			return;
		}
		if (kind == 0) {
			loggedIn(world.guest(key));
		} else {
			int bar = key.indexOf('|');
			String id = bar < 0 ? key : key.substring(0, bar);
			String name = bar < 0 ? "" : key.substring(bar + 1);
			String fbId = Integer.toHexString(id.hashCode());
			loggedIn(world.facebook(fbId, name, server.avatars.link("fb_" + fbId)));
		}
	}

	/**
	 * Registration by request: a free, well-formed name is made at once; the reply is the SMS that
	 * confirms it (its syntax and number), which the client offers to send.
	 */
	private void onRegister(Message m) throws IOException {
		String user = m.reader().readUTF().trim();
		String pass = m.reader().readUTF();
		String bad = World.badUserName(user);
		if (bad == null && pass.length() < 6) {
			bad = "Mật khẩu phải có ít nhất 6 ký tự.";
		}
		synchronized (world) {
			if (bad == null && world.find(user) != null) {
				bad = "Tên đăng nhập " + user + " đã có người dùng.";
			}
			if (bad == null) {
				world.register(user, pass);
			}
		}
		if (bad != null) {
			registerFail(bad);
			return;
		}
		Message r = new Message(CMDClient.CMD_REGISTER);
		r.writer().writeByte(OK);
		r.writer().writeUTF("DK " + user);
		r.writer().writeUTF("8079");
		send(r);
	}

	private void registerFail(String info) throws IOException {
		Message r = new Message(CMDClient.CMD_REGISTER);
		r.writer().writeByte(FAIL);
		r.writer().writeUTF(info);
		send(r);
	}

	/** Forgotten password: the SMS the client offers to send. */
	private void onGetPass(Message m) throws IOException {
		String user = m.reader().readUTF();
		Message r = new Message(CMDClient.CMD_GET_PASS);
		r.writer().writeUTF("MK " + user);
		r.writer().writeUTF("8079");
		send(r);
	}

	private void loginFail(int id, String info) throws IOException {
		// The status byte is the fail id itself: 0 wrong credentials, 2 phone number needed.
		Message r = new Message(CMDClient.CMD_LOGIN);
		r.writer().writeByte(id);
		r.writer().writeUTF(info);
		send(r);
	}

	/** Everything the menu shows, then the login success (which opens the menu). */
	private void loggedIn(Account a) throws IOException {
		ClientSession other = server.online(a.username);
		if (other != null && other != this) {
			other.close();
		}
		String previous;
		synchronized (world) {
			previous = a.lastLogin.isEmpty() ? World.now() : a.lastLogin;
			a.lastLogin = World.now();
			if (regId != null) {
				world.regIds.put(a.username, regId);
			}
		}
		account = a;
		send(profile(a, previous));
		sendMail();
		send(events());
		send(betList());
		send(rates());
		send(products());
		send(quests(a));
		if (world.updateType >= 0) {
			Message u = new Message(CMDClient.CMD_UPDATE_VERSION);
			u.writer().writeByte(world.updateType);
			u.writer().writeUTF(world.updateLink);
			u.writer().writeUTF(world.updateMessage);
			send(u);
		}
		Message r = new Message(CMDClient.CMD_LOGIN);
		r.writer().writeByte(OK);
		r.writer().writeUTF("http://forum.localhost/");
		r.writer().writeUTF("DMK"); // SMS syntax to change the password
		r.writer().writeUTF("8079"); // and its number
		r.writer().writeByte(1); // reward shop open
		send(r);
		if (a.needsFirstInfo) {
			Message f = new Message(CMDClient.CMD_LOGIN_FIRST);
			f.writer().writeByte(0); // ask for phone number and display name
			send(f);
		}
		sendNotices(a);
	}

	/** The notices kept for this account, once: count, then id, type, title, content. */
	private void sendNotices(Account a) throws IOException {
		Message r = new Message(CMDClient.CMD_POPUP_NOTIFY);
		synchronized (world) {
			if (a.notices.isEmpty()) {
				return;
			}
			r.writer().writeInt(a.notices.size());
			for (int i = 0; i < a.notices.size(); i++) {
				r.writer().writeInt(i + 1);
				r.writer().writeInt(0);
				r.writer().writeUTF(a.notices.get(i)[0]);
				r.writer().writeUTF(a.notices.get(i)[1]);
			}
			a.notices.clear();
		}
		send(r);
	}

	/** The missions: id, text, Xu, state text, and whether the reward can be taken now. */
	private Message quests(Account a) throws IOException {
		Message r = new Message(CMDClient.CMD_QUESTINFO);
		synchronized (world) {
			r.writer().writeByte(World.QUESTS.length);
			for (String[] q : World.QUESTS) {
				int id = Integer.parseInt(q[0]);
				r.writer().writeByte(id);
				r.writer().writeUTF(q[1]);
				r.writer().writeInt(Integer.parseInt(q[2]));
				r.writer().writeUTF(questState(a, id));
				r.writer().writeBoolean(a.questDone(id) && !a.questsClaimed.contains(id));
			}
		}
		return r;
	}

	private static String questState(Account a, int id) {
		return a.questsClaimed.contains(id) ? "Đã nhận" : a.questDone(id) ? "Hoàn thành" : "Chưa xong";
	}

	/** Takes a finished mission's reward once: the mission's new state, then the money. */
	private void onClaimQuest(Message m) throws IOException {
		int id = m.reader().readByte();
		String[] quest = null;
		for (String[] q : World.QUESTS) {
			if (Integer.parseInt(q[0]) == id) {
				quest = q;
			}
		}
		String info;
		synchronized (world) {
			if (quest == null || !account.questDone(id) || account.questsClaimed.contains(id)) {
				info = "Nhiệm vụ chưa hoàn thành hoặc đã nhận thưởng.";
			} else {
				account.questsClaimed.add(id);
				account.money += Integer.parseInt(quest[2]);
				info = "Bạn nhận được " + quest[2] + " Xu.";
			}
		}
		Message r = new Message(CMDClient.CMD_UPDATE_QUEST);
		r.writer().writeByte(id);
		r.writer().writeUTF(questState(account, id));
		r.writer().writeBoolean(false);
		send(r);
		sendMoney(info);
	}

	// ------------------------------------------------------------------ menu data

	private Message profile(Account a, String lastLogin) throws IOException {
		Message r = new Message(CMDClient.CMD_PROFILE);
		DataOutputStream w = r.writer();
		synchronized (world) {
			w.writeUTF(a.username);
			w.writeLong(a.userId);
			w.writeLong(a.money);
			w.writeUTF(a.displayName); // name
			w.writeUTF(a.displayName);
			w.writeUTF(a.avatarLink);
			w.writeInt(a.idAvatar);
			w.writeLong(a.exp);
			w.writeLong(a.vip); // score_vip
			w.writeLong(0); // total money charged: this stand-in takes no payment
			w.writeLong(0); // total time played
			w.writeUTF(a.record(a.wins));
			w.writeUTF(a.record(a.losses));
			w.writeLong(a.moneyMax);
			w.writeInt(a.giftsBought);
			w.writeUTF(lastLogin + "*" + a.phone);
			w.writeByte(a.gender);
			w.writeByte(a.vip);
		}
		return r;
	}

	private void sendProfile() throws IOException {
		send(profile(account, account.lastLogin));
	}

	/** Unread count, then the mailbox. */
	private void sendMail() throws IOException {
		Account a = account;
		Message n = new Message(CMDClient.CMD_UNREAD_MESSAGE);
		Message box = new Message(CMDClient.CMD_GET_INBOX_MESSAGE);
		synchronized (world) {
			n.writer().writeInt(a.unreadMails());
			int total = Math.min(a.mails.size(), 127);
			box.writer().writeByte(total);
			for (int i = 0; i < total; i++) {
				Account.Mail mail = a.mails.get(i);
				box.writer().writeInt(mail.id);
				box.writer().writeUTF(mail.from);
				box.writer().writeUTF(mail.time);
				box.writer().writeUTF(mail.body);
				box.writer().writeByte(mail.read ? 1 : 0);
			}
		}
		send(n);
		send(box);
	}

	private Message events() throws IOException {
		Message r = new Message(CMDClient.CMD_LIST_EVENT);
		synchronized (world) {
			r.writer().writeInt(world.events.size());
			for (String[] e : world.events) {
				r.writer().writeInt(Integer.parseInt(e[0]));
				r.writer().writeUTF(e[1]);
				r.writer().writeUTF(e[2]);
			}
		}
		return r;
	}

	/** The stake tiers: ceiling, then its stakes as "a,b,c". */
	private Message betList() throws IOException {
		Message r = new Message(CMDClient.CMD_LIST_BET_MONEY_NEW);
		r.writer().writeInt(World.TIER_MAX.length);
		for (int i = 0; i < World.TIER_MAX.length; i++) {
			r.writer().writeLong(World.TIER_MAX[i]);
			StringBuilder sb = new StringBuilder();
			for (long b : World.TIER_BETS[i]) {
				sb.append(sb.length() > 0 ? "," : "").append(b);
			}
			r.writer().writeUTF(sb.toString());
		}
		return r;
	}

	/** Scratch-card values and the Xu they give, then the Xu of the 10k and 15k SMS. */
	private Message rates() throws IOException {
		Message r = new Message(CMDClient.CMD_RATE_SCRATCH_CARD);
		int[] cards = { 10000, 20000, 50000, 100000, 200000, 300000, 500000 };
		r.writer().writeInt(cards.length);
		for (int c : cards) {
			r.writer().writeInt(c);
			r.writer().writeInt(c * 10);
		}
		r.writer().writeInt(40000);
		r.writer().writeInt(60000);
		return r;
	}

	/** Store products: id, price (VNĐ), Xu. */
	private Message products() throws IOException {
		Message r = new Message(CMDClient.CMD_LIST_PRODUCT);
		int[] prices = { 22000, 45000, 109000, 219000 };
		r.writer().writeInt(prices.length);
		for (int i = 0; i < prices.length; i++) {
			r.writer().writeUTF("qkgameinapp" + (i + 1));
			r.writer().writeInt(prices[i]);
			r.writer().writeInt(prices[i] * 10);
		}
		return r;
	}

	/** Two SMS top-up syntaxes (ports 8x6x give 10k, 8x7x give 15k), then the promotion. */
	private void onSmsSyntax() throws IOException {
		Message r = new Message(CMDClient.CMD_GET_SMS_STRUCTURE);
		DataOutputStream w = r.writer();
		w.writeByte(2); // entries; the client also keeps it as its charging mode (2: card and SMS)
		w.writeUTF("10000");
		w.writeUTF("NAP");
		w.writeShort(8671);
		w.writeUTF("15000");
		w.writeUTF("NAP");
		w.writeShort(8771);
		w.writeUTF("Khuyến mại 20% khi nạp thẻ hôm nay");
		w.writeInt(20);
		send(r);
	}

	/** Short-code top-ups for the carrier: fee (as text), syntax, port, Xu given. */
	private void onSms9029(Message m) throws IOException {
		m.reader().readInt(); // carrier
		Message r = new Message(CMDClient.CMD_SMS_9029);
		long[] fees = { 10000, 20000, 50000 };
		r.writer().writeByte(fees.length);
		for (long fee : fees) {
			r.writer().writeUTF(String.valueOf(fee));
			r.writer().writeUTF("JQK");
			r.writer().writeShort(9029);
			r.writer().writeLong(fee * 4);
		}
		send(r);
	}

	// ------------------------------------------------------------------ account

	/** Phone number, display name, gender and avatar asked at the first login. */
	private void onLoginFirst(Message m) throws IOException {
		String phone = m.reader().readUTF().trim();
		String name = m.reader().readUTF().trim();
		byte gender = m.reader().readByte();
		m.reader().readUTF();
		int avatar = m.reader().readInt();
		Message r = new Message(CMDClient.CMD_LOGIN_FIRST);
		if (!phone.matches("0[0-9]{9,10}") || name.isEmpty() || avatar < 0 || avatar > 60) {
			r.writer().writeByte(-1);
			send(r);
			return;
		}
		Account a = account;
		synchronized (world) {
			a.phone = phone;
			a.displayName = name;
			a.gender = gender;
			a.idAvatar = avatar;
			a.needsFirstInfo = false;
		}
		r.writer().writeByte(1);
		r.writer().writeInt(a.idAvatar);
		r.writer().writeUTF(a.displayName);
		r.writer().writeByte(a.gender);
		r.writer().writeUTF(a.phone);
		send(r);
		sendProfile();
	}

	private void onReadMessage(Message m) throws IOException {
		int id = m.reader().readInt();
		synchronized (world) {
			Account.Mail mail = account.findMail(id);
			if (mail == null || mail.read) {
				return;
			}
			mail.read = true;
		}
		Message r = new Message(CMDClient.CMD_READ_MESSAGE);
		r.writer().writeInt(id);
		send(r);
		sendMail();
	}

	private void onDelMessage(Message m) throws IOException {
		int id = m.reader().readInt();
		synchronized (world) {
			Account.Mail mail = account.findMail(id);
			if (mail == null) {
				return;
			}
			account.mails.remove(mail);
		}
		Message r = new Message(CMDClient.CMD_DEL_MESSAGE);
		r.writer().writeInt(id);
		send(r);
		sendMail();
	}

	/** Richest players, then the highest VIP (experience). */
	private void onTop() throws IOException {
		Message r = new Message(CMDClient.CMD_TOP);
		writeTop(r.writer(), world.topByMoney(world.topSize));
		writeTop(r.writer(), world.topByExp(world.topSize));
		send(r);
	}

	private void writeTop(DataOutputStream w, List<Account> list) throws IOException {
		synchronized (world) {
			w.writeInt(list.size());
			for (Account a : list) {
				w.writeUTF(a.username);
				w.writeUTF(a.displayName);
				w.writeUTF(a.avatarLink);
				w.writeInt(a.idAvatar);
				w.writeLong(a.money);
				w.writeInt(a.vip);
			}
		}
	}

	/** New display name: 4 to 20 letters or digits. */
	private void onChangeName(Message m) throws IOException {
		String name = m.reader().readUTF().trim();
		Message r = new Message(CMDClient.CMD_CHANGE_NAME);
		if (!name.matches("[A-Za-z0-9]{4,20}")) {
			r.writer().writeByte(FAIL);
			r.writer().writeUTF("Tên không hợp lệ (4 đến 20 chữ cái hoặc chữ số).");
			send(r);
			return;
		}
		synchronized (world) {
			account.displayName = name;
		}
		r.writer().writeByte(OK);
		r.writer().writeUTF("Đổi tên thành công.");
		r.writer().writeUTF(name);
		send(r);
	}

	private void onUpdateAvatar(Message m) throws IOException {
		int id = m.reader().readInt();
		Message r = new Message(CMDClient.CMD_UPDATE_AVATA);
		boolean ok = id >= 0 && id <= 60;
		if (ok) {
			synchronized (world) {
				account.idAvatar = id;
			}
		}
		r.writer().writeByte(ok ? OK : FAIL);
		r.writer().writeUTF(ok ? "Đổi ảnh đại diện thành công." : "Ảnh đại diện không hợp lệ.");
		send(r);
	}

	/** Another player's details. */
	private void onViewInfo(Message m) throws IOException {
		String nick = m.reader().readUTF();
		Account a = world.find(nick);
		if (a == null) {
			serverMessage("Không tìm thấy người chơi " + nick + ".");
			return;
		}
		Message r = new Message(CMDClient.CMD_VIEW_INFO_FRIEND);
		DataOutputStream w = r.writer();
		synchronized (world) {
			w.writeUTF(a.username);
			w.writeLong(a.userId);
			w.writeLong(a.money);
			w.writeUTF(a.displayName);
			w.writeUTF(a.displayName);
			w.writeLong(a.exp);
			w.writeLong(a.vip);
			w.writeLong(0);
			w.writeLong(0);
			w.writeUTF(a.record(a.wins));
			w.writeUTF(a.record(a.losses));
			w.writeLong(a.moneyMax);
			w.writeInt(a.giftsBought);
			w.writeUTF(a.lastLogin);
			w.writeUTF(a.avatarLink);
			w.writeInt(a.idAvatar);
			w.writeByte(a.gender);
			w.writeInt(a.vip);
		}
		send(r);
	}

	/** The reward shop. */
	private void onGiftList() throws IOException {
		Message r = new Message(CMDClient.CMD_INFO_GIFT2);
		DataOutputStream w = r.writer();
		w.writeInt(world.gifts.size());
		for (World.Gift g : world.gifts) {
			w.writeInt(g.id);
			w.writeInt(g.type);
			w.writeUTF(g.name);
			w.writeLong(g.cost);
			w.writeUTF(g.telco);
			w.writeLong(g.price);
			w.writeLong(g.balance);
			w.writeUTF(g.des);
			w.writeUTF(g.links);
		}
		send(r);
	}

	/** Exchanges Xu for a gift; the result comes as a mail, a money update and a notice. */
	private void onBuyGift(Message m) throws IOException {
		World.Gift g = world.gift(m.reader().readInt());
		m.reader().readLong(); // price as the client saw it; the server's own is used
		String info;
		synchronized (world) {
			if (g == null) {
				info = "Phần quà không tồn tại.";
			} else if (account.money < g.balance) {
				info = "Bạn không đủ Xu để đổi " + g.name + ".";
			} else {
				account.money -= g.price;
				account.giftsBought++;
				world.addMail(account, "Đổi thưởng", "Bạn đã đổi " + g.name + ". Quà sẽ được gửi trong 24 giờ.");
				info = "Đổi " + g.name + " thành công.";
			}
		}
		sendMoney(info);
		sendMail();
		serverMessage(info);
	}

	/** Card top-up: this stand-in checks no card, so every card is refused and nothing is added. */
	private void onPayCard(Message m) throws IOException {
		m.reader().readUTF(); // user
		int telco = m.reader().readShort();
		String code = m.reader().readUTF();
		m.reader().readUTF(); // serial
		serverMessage("Thẻ " + (telco >= 0 && telco < 3 ? new String[] { "Mobifone", "Vinaphone", "Viettel" }[telco] : "")
				+ " " + code + " không hợp lệ, giao dịch không thành công.");
	}

	private void sendMoney(String content) throws IOException {
		Message r = new Message(CMDClient.CMD_UPDATE_MONEY);
		r.writer().writeUTF(content);
		r.writer().writeByte(0);
		synchronized (world) {
			r.writer().writeLong(account.money);
		}
		send(r);
	}

	private void serverMessage(String info) throws IOException {
		Message r = new Message(CMDClient.CMD_SERVER_MESSAGE);
		r.writer().writeUTF(info);
		send(r);
	}

	// ------------------------------------------------------------------ friends

	/** Friends, then players asking to be friends, then players asked; each with waiting chat. */
	private void onFriendList() throws IOException {
		Message r = new Message(CMDClient.CMD_LIST_FRIENDS);
		synchronized (world) {
			writeFriends(r.writer(), account.friends);
			writeFriends(r.writer(), account.requestsIn);
			writeFriends(r.writer(), account.requestsOut);
		}
		send(r);
	}

	private void writeFriends(DataOutputStream w, Iterable<String> names) throws IOException {
		ArrayList<Account> list = new ArrayList<Account>();
		for (String n : names) {
			Account f = world.find(n);
			if (f != null) {
				list.add(f);
			}
		}
		w.writeInt(list.size());
		for (Account f : list) {
			w.writeUTF(f.username);
			w.writeUTF(f.displayName);
			w.writeLong(f.money);
			w.writeInt(f.vip);
			w.writeUTF(f.avatarLink);
			w.writeInt(f.idAvatar);
			List<String> waiting = account.pendingChat.remove(f.username);
			w.writeInt(waiting == null ? 0 : waiting.size());
			if (waiting != null) {
				for (String line : waiting) {
					w.writeUTF(line);
				}
			}
		}
	}

	/** Asks another player to be friends; they are told at once when online. */
	private void onRequestFriend(Message m) throws IOException {
		String nick = m.reader().readUTF();
		m.reader().readBoolean();
		Account other = world.find(nick);
		String info;
		boolean tell = false;
		synchronized (world) {
			if (other == null || other == account) {
				info = "Không thể kết bạn với " + nick + ".";
			} else if (account.friends.contains(other.username)) {
				info = nick + " đã là bạn của bạn.";
			} else {
				account.requestsOut.add(other.username);
				other.requestsIn.add(account.username);
				info = "Đã gửi lời mời kết bạn tới " + nick + ".";
				tell = true;
			}
		}
		ClientSession s = tell ? server.online(other.username) : null;
		if (s != null) {
			Message r = new Message(CMDClient.CMD_REQUEST_ADD_FRIEND);
			r.writer().writeUTF(account.username);
			s.send(r);
		}
		serverMessage(info);
	}

	/** Accepts or declines a friend request; the asker is told when online. */
	private void onAnswerFriend(Message m) throws IOException {
		String nick = m.reader().readUTF();
		boolean accept = m.reader().readBoolean();
		Account other = world.find(nick);
		synchronized (world) {
			if (other == null || !account.requestsIn.remove(other.username)) {
				return;
			}
			other.requestsOut.remove(account.username);
			if (accept) {
				account.friends.add(other.username);
				other.friends.add(account.username);
			}
		}
		ClientSession s = server.online(other.username);
		if (s != null) {
			Message r = new Message(CMDClient.CMD_RESPONSE_ADD_FRIEND);
			r.writer().writeUTF(account.username);
			r.writer().writeBoolean(accept);
			s.send(r);
		}
	}

	private void onDeleteFriend(Message m) throws IOException {
		String nick = m.reader().readUTF();
		Account other = world.find(nick);
		if (other == null) {
			return;
		}
		synchronized (world) {
			account.friends.remove(other.username);
			other.friends.remove(account.username);
			account.requestsIn.remove(other.username);
			account.requestsOut.remove(other.username);
		}
		Message r = new Message(CMDClient.CMD_DELETE_FRIEND);
		r.writer().writeUTF(nick);
		send(r);
	}

	/** A line to a friend: delivered now when online (with the sender's display name), else kept. */
	private void onChatFriend(Message m) throws IOException {
		String to = m.reader().readUTF();
		String text = m.reader().readUTF();
		Account other = world.find(to);
		synchronized (world) {
			if (other == null || !account.friends.contains(other.username)) {
				return;
			}
		}
		ClientSession s = server.online(other.username);
		if (s != null) {
			Message r = new Message(CMDClient.CMD_CHAT_FRIEND);
			r.writer().writeUTF(account.displayName);
			r.writer().writeUTF(text);
			s.send(r);
		} else {
			synchronized (world) {
				other.pendingChat.computeIfAbsent(account.username, k -> new ArrayList<String>()).add(text);
			}
		}
	}

	// ------------------------------------------------------------------ rooms and tables

	/** Enters a game: its id, then its rooms (one per stake tier), then the room type to join. */
	private void onJoinGame(Message m) throws IOException {
		int id = m.reader().readByte();
		if (!world.isGame(id)) {
			serverMessage("Trò chơi này chưa mở.");
			return;
		}
		leaveTable();
		gameId = id;
		send(betList());
		Message r = new Message(CMDClient.CMD_JOIN_GAME);
		DataOutputStream w = r.writer();
		w.writeByte(id);
		String[] names = { "Sơ cấp", "Trung cấp", "Cao cấp" };
		w.writeByte(names.length);
		List<Table> tables = world.tables(id);
		for (int i = 0; i < names.length; i++) {
			int users = 0;
			long min = i == 0 ? 0 : World.TIER_MAX[i - 1];
			for (Table t : tables) {
				if (t.money > min && t.money <= World.TIER_MAX[i]) {
					users += t.userCount();
				}
			}
			w.writeUTF(names[i]);
			w.writeByte(i + 1);
			w.writeLong(World.TIER_MAX[i]);
			w.writeLong(World.TIER_BETS[i][0] * 10);
			w.writeShort(users);
			w.writeByte(i + 1);
		}
		w.writeInt(1); // room type the client joins
		send(r);
	}

	private void onJoinRoom(Message m) throws IOException {
		m.reader().readUTF();
		m.reader().readInt();
		send(tableList(CMDClient.CMD_LIST_TABLE));
	}

	private void onUpdateRoom() throws IOException {
		send(tableList(CMDClient.CMD_UPDATE_ROOM));
	}

	/** The game's tables: count, records, then a second block (empty here). */
	private Message tableList(byte command) throws IOException {
		Message r = new Message(command);
		DataOutputStream w = r.writer();
		List<Table> tables = world.tables(gameId);
		w.writeShort(tables.size());
		for (Table t : tables) {
			synchronized (t) {
				w.writeShort(t.id);
				w.writeByte(t.playing ? 1 : 0);
				w.writeByte(t.userCount());
				w.writeByte(t.isLocked() ? 1 : 0);
				w.writeLong(t.money);
				w.writeLong(t.needMoney);
				w.writeLong(t.maxMoney);
				w.writeByte(t.maxUser);
			}
		}
		w.writeShort(0);
		return r;
	}

	/** Joins a table from the room list. */
	private void onJoinTablePlay(Message m) throws IOException {
		m.reader().readUTF();
		int id = m.reader().readInt();
		String pass = m.reader().readUTF();
		long money = m.reader().readLong();
		joinTable(world.table(gameId, id), pass, money, CMDClient.CMD_JOIN_TABLE_PLAY);
	}

	/** Takes a seat at the table being watched. */
	private void onJoinTable(Message m) throws IOException {
		m.reader().readUTF();
		int id = m.reader().readInt();
		String pass = m.reader().readUTF();
		long money = m.reader().readLong();
		joinTable(world.table(gameId, id), viewing && table != null && table.id == id ? table.password : pass, money,
				CMDClient.CMD_JOIN_TABLE);
	}

	/** Watches a table: its number and stake, then the same table layout as a join. */
	private void onView(Message m) throws IOException {
		int id = m.reader().readInt();
		String pass = m.reader().readUTF();
		Table t = world.table(gameId, id);
		Message r = new Message(CMDClient.CMD_VIEW);
		if (t == null || (t.isLocked() && !t.password.equals(pass))) {
			r.writer().writeByte(FAIL);
			send(r);
			return;
		}
		if (table != null && table != t) {
			leaveTable();
		}
		t.watch(this);
		table = t;
		viewing = true;
		sendTableId(t);
		r.writer().writeByte(OK);
		writeTable(r.writer(), t);
		send(r);
	}

	/** A new table of the current game at one of its stakes, "" password for an open one. */
	private void onCreateTable(Message m) throws IOException {
		long bet = m.reader().readLong();
		String pass = m.reader().readUTF();
		Table t = account.money >= bet * 10 ? world.createTable(gameId, bet, pass) : null;
		Message r = new Message(CMDClient.CMD_CREATE_TABLE);
		r.writer().writeByte(t == null ? FAIL : OK);
		send(r);
		if (t != null) {
			send(tableList(CMDClient.CMD_UPDATE_ROOM));
		}
	}

	private void sendTableId(Table t) throws IOException {
		Message id = new Message(CMDClient.CMD_TBLID);
		id.writer().writeShort(t.id);
		id.writer().writeLong(t.money);
		send(id);
	}

	/** Quick play: the fullest table that has room and that this account can afford. */
	private void onAutoJoinTable() throws IOException {
		Table best = null;
		long have = account.money;
		for (Table t : world.tables(gameId)) {
			int n = t.userCount();
			if (n < t.maxUser && !t.isLocked() && have >= t.needMoney
					&& (best == null || n > best.userCount() || (n == best.userCount() && t.money > best.money))) {
				best = t;
			}
		}
		if (best == null) {
			joinFail(CMDClient.CMD_JOIN_TABLE_PLAY, "Không có bàn phù hợp.");
			return;
		}
		joinTable(best, "", -1, CMDClient.CMD_JOIN_TABLE_PLAY);
	}

	private void joinFail(byte command, String info) throws IOException {
		Message r = new Message(command);
		r.writer().writeByte(FAIL);
		r.writer().writeUTF(info);
		send(r);
	}

	/**
	 * Seats this player, answers (on command: CMD_JOIN_TABLE_PLAY from the room, CMD_JOIN_TABLE
	 * while watching) with the table, and tells the others.
	 */
	private void joinTable(Table t, String pass, long money, byte command) throws IOException {
		if (t == null) {
			joinFail(command, "Bàn không tồn tại");
			return;
		}
		long have = account.money;
		if (have < t.needMoney) {
			joinFail(command, "Bạn cần có ít nhất " + t.needMoney + " Xu để vào bàn");
			return;
		}
		if (t.isLocked() && !t.password.equals(pass)) {
			joinFail(command, "Bàn đã khóa");
			return;
		}
		if (table != null && table != t) {
			leaveTable();
		}
		int seat = t.sit(this);
		if (seat < 0) {
			joinFail(command, "Bàn đã đủ người");
			return;
		}
		table = t;
		viewing = false;
		ready = false;
		tableMoney = money > 0 ? Math.min(money, have) : Math.min(have, t.maxMoney);
		sendTableId(t);
		Message r = new Message(command);
		r.writer().writeByte(OK);
		writeTable(r.writer(), t);
		send(r);
		Message joined = new Message(CMDClient.CMD_USER_JOIN_TABLE);
		DataOutputStream w = joined.writer();
		w.writeShort(t.id);
		writePlayer(w, seat, false);
		server.broadcast(t, joined, this);
		TableRequests.joined(this, t);
	}

	/** What a player sees on joining: rule, master, the players, then their VIP bytes. */
	private void writeTable(DataOutputStream w, Table t) throws IOException {
		List<ClientSession> players = t.players();
		w.writeByte(t.rule);
		w.writeUTF(t.master);
		w.writeByte(players.size());
		w.writeInt(20); // seconds per turn
		w.writeBoolean(t.playing);
		for (ClientSession p : players) {
			Account a = p.account;
			w.writeUTF(a.username);
			w.writeUTF(a.displayName);
			w.writeUTF(a.avatarLink);
			w.writeInt(a.idAvatar);
			w.writeByte(t.seatOf(p));
			w.writeLong(a.money);
			w.writeBoolean(p.ready);
			w.writeLong(p.tableMoney);
		}
		for (ClientSession p : players) {
			w.writeByte(p.account.vip);
		}
	}

	/** One player for CMD_USER_JOIN_TABLE: nick, names, avatar, seat, money, chips, VIP. */
	private void writePlayer(DataOutputStream w, int seat, boolean withReady) throws IOException {
		Account a = account;
		w.writeUTF(a.username);
		w.writeUTF(a.displayName);
		w.writeUTF(a.avatarLink);
		w.writeInt(a.idAvatar);
		w.writeByte(seat);
		w.writeLong(a.money);
		if (withReady) {
			w.writeBoolean(ready);
		}
		w.writeLong(tableMoney);
		w.writeByte(a.vip);
	}

	private void onExitTable() throws IOException {
		if (table == null) {
			return;
		}
		Table t = table;
		leaveTable();
		send(exitMessage(t, account.username));
	}

	private void onExitView() throws IOException {
		if (viewing) {
			leaveTable();
		}
		send(new Message(CMDClient.CMD_EXIT_VIEW));
	}

	/** Frees the seat and tells the others who left and who is master now. */
	private void leaveTable() {
		Table t = table;
		if (t == null || account == null) {
			return;
		}
		table = null;
		t.leave(this);
		if (viewing) {
			viewing = false;
			return;
		}
		try {
			server.broadcast(t, exitMessage(t, account.username), this);
		} catch (IOException e) {
		}
	}

	private Message exitMessage(Table t, String nick) throws IOException {
		Message r = new Message(CMDClient.CMD_EXIT_TABLE);
		r.writer().writeShort(t.id);
		r.writer().writeUTF(t.master);
		r.writer().writeUTF(nick);
		return r;
	}
}
