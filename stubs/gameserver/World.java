/*
 * Stand-in game server (not the real one): everything it knows, kept in memory for as long as it
 * runs. Accounts, mail, events, gifts and tables; every change goes through this object's lock.
 */
package gameserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.ralvelio.jqkpro.statics.GameID;

public class World {
	/** Game ids of the menu tiles: Phỏm, TLMN, Xì tố, Mậu binh, Ba cây, Liêng, Sâm, Poker, Xóc đĩa. */
	public static final int[] GAME_IDS = { GameID.PHOM, GameID.TLMN, GameID.XITO, GameID.MAUBINH, GameID.BACAY,
			GameID.LIENG, GameID.SAM, GameID.POKER, GameID.XOCDIA };
	/** Seats per table, in GAME_IDS order. */
	private static final int[] SEATS = { 4, 4, 5, 4, 5, 5, 4, 5, 9 };
	/** Stake tiers: the ceiling of each and its stakes (the client needs three tiers). */
	public static final long[] TIER_MAX = { 5000, 50000, 500000 };
	public static final long[][] TIER_BETS = { { 1000, 2000, 5000 }, { 10000, 20000, 50000 },
			{ 100000, 200000, 500000 } };
	public static final long NEW_ACCOUNT_MONEY = 100000;
	public static final long GUEST_MONEY = 50000;
	public static final String HOTLINE = "1900 0000";
	/** Players in each leaderboard list. */
	public int topSize = 20;

	private final HashMap<String, Account> accounts = new HashMap<String, Account>();
	private final HashMap<Integer, List<Table>> tables = new HashMap<Integer, List<Table>>();
	public final ArrayList<String[]> events = new ArrayList<String[]>();
	public final ArrayList<Gift> gifts = new ArrayList<Gift>();
	/**
	 * The update offered at login: -1 none, 0 optional, 1 required (a refusal goes back to login);
	 * then where to get it and what the prompt says.
	 */
	public int updateType = -1;
	public String updateLink = "http://update.localhost/jqkpro";
	public String updateMessage = "Đã có phiên bản mới. Bạn có muốn cập nhật không?";
	/** Missions: id, text, Xu given. Mission 1 is done by logging in, 2 by winning three games. */
	public static final String[][] QUESTS = { { "1", "Đăng nhập hôm nay", "2000" },
			{ "2", "Thắng 3 ván bất kỳ", "10000" } };
	/** Registration (push) ids per user name. */
	public final HashMap<String, String> regIds = new HashMap<String, String>();
	private long nextUserId = 100001;
	private int nextMailId = 1;

	public World() {
		seedAccount("player01", "123456", 5000000, "Người chơi 1", 3);
		seedAccount("player02", "123456", 800000, "Người chơi 2", 7);
		seedAccount("player03", "123456", 20000, "Người chơi 3", 12);
		events.add(new String[] { "1", "Chào mừng đến với bàn chơi!", "Đăng nhập mỗi ngày để nhận Xu." });
		events.add(new String[] { "2", "Nạp thẻ khuyến mại 20%", "Nạp thẻ trong tuần này được cộng thêm 20% Xu." });
		gifts.add(new Gift(1, 1, "Thẻ Viettel 10K", 150000, "VIETTEL", 150000, 200000, "Đổi thẻ cào 10.000đ", ""));
		gifts.add(new Gift(2, 1, "Thẻ Mobifone 20K", 300000, "MOBIFONE", 300000, 350000, "Đổi thẻ cào 20.000đ", ""));
		gifts.add(new Gift(3, 2, "Mũ bảo hiểm", 2000000, "", 2000000, 2100000, "Mũ bảo hiểm in logo", ""));
		int tableId = 1;
		for (int g = 0; g < GAME_IDS.length; g++) {
			ArrayList<Table> list = new ArrayList<Table>();
			for (long[] tier : TIER_BETS) {
				for (long bet : tier) {
					for (int k = 0; k < 2; k++) {
						list.add(new Table(tableId++, GAME_IDS[g], bet, SEATS[g]));
					}
				}
			}
			tables.put(GAME_IDS[g], list);
		}
	}

	private void seedAccount(String user, String pass, long money, String displayName, int avatar) {
		Account a = newAccount(user, pass, Account.NORMAL, money);
		a.displayName = displayName;
		a.idAvatar = avatar;
		a.exp = money / 1000;
		addMail(a, "Hệ thống", "Chào mừng " + displayName + " quay lại!");
	}

	private Account newAccount(String user, String pass, byte type, long money) {
		Account a = new Account(user, pass, nextUserId++, type, money);
		accounts.put(user.toLowerCase(), a);
		return a;
	}

	public synchronized Account find(String user) {
		return user == null ? null : accounts.get(user.toLowerCase());
	}

	public synchronized List<Account> allAccounts() {
		return new ArrayList<Account>(accounts.values());
	}

	/** A user name seen for the first time is registered with this password. */
	public synchronized Account register(String user, String pass) {
		Account a = newAccount(user, pass, Account.NORMAL, NEW_ACCOUNT_MONEY);
		a.needsFirstInfo = true;
		addMail(a, "Hệ thống", "Chào mừng bạn! Tài khoản được tặng " + NEW_ACCOUNT_MONEY + " Xu.");
		return a;
	}

	/** Why this name cannot be registered, or null when it can. */
	public static String badUserName(String user) {
		if (user.length() < 6 || user.length() > 20) {
			return "Tên đăng nhập phải có từ 6 đến 20 ký tự.";
		}
		if (!user.matches("[A-Za-z0-9_]+")) {
			return "Tên đăng nhập chỉ gồm chữ cái, chữ số và dấu gạch dưới.";
		}
		return null;
	}

	/** The guest account of one device, made on its first visit. */
	public synchronized Account guest(String deviceId) {
		String user = "guest_" + Integer.toHexString(deviceId.hashCode());
		Account a = find(user);
		if (a == null) {
			a = newAccount(user, "", Account.GUEST, GUEST_MONEY);
			a.displayName = "Khách " + (a.userId % 100000);
			addMail(a, "Hệ thống", "Bạn đang chơi bằng tài khoản khách.");
		}
		return a;
	}

	/** The account of one Facebook identity, made on its first visit. */
	public synchronized Account facebook(String fbId, String name, String avatarLink) {
		String user = "fb_" + fbId;
		Account a = find(user);
		if (a == null) {
			a = newAccount(user, "", Account.FACEBOOK, NEW_ACCOUNT_MONEY);
			a.displayName = name == null || name.isEmpty() ? user : name;
			addMail(a, "Hệ thống", "Chào mừng bạn đến từ Facebook!");
		}
		a.avatarLink = avatarLink;
		return a;
	}

	public synchronized void addMail(Account a, String from, String body) {
		a.mails.add(0, new Account.Mail(nextMailId++, from, now(), body));
	}

	public synchronized List<Table> tables(int gameId) {
		List<Table> list = tables.get(gameId);
		return list == null ? new ArrayList<Table>() : new ArrayList<Table>(list);
	}

	public synchronized Table table(int gameId, int tableId) {
		for (Table t : tables(gameId)) {
			if (t.id == tableId) {
				return t;
			}
		}
		return null;
	}

	/** A new table of the game at one of its stakes; null when the stake is not one of them. */
	public synchronized Table createTable(int gameId, long bet, String password) {
		List<Table> list = tables.get(gameId);
		boolean known = false;
		for (long[] tier : TIER_BETS) {
			for (long b : tier) {
				known |= b == bet;
			}
		}
		if (list == null || !known) {
			return null;
		}
		int seats = 4;
		int next = 1;
		for (int g = 0; g < GAME_IDS.length; g++) {
			if (GAME_IDS[g] == gameId) {
				seats = SEATS[g];
			}
			for (Table t : tables.get(GAME_IDS[g])) {
				next = Math.max(next, t.id + 1);
			}
		}
		Table t = new Table(next, gameId, bet, seats);
		t.password = password == null ? "" : password;
		list.add(t);
		return t;
	}

	public synchronized boolean isGame(int gameId) {
		return tables.containsKey(gameId);
	}

	/** Richest first. */
	public synchronized List<Account> topByMoney(int n) {
		ArrayList<Account> list = new ArrayList<Account>(accounts.values());
		list.sort((x, y) -> Long.compare(y.money, x.money));
		return list.subList(0, Math.min(n, list.size()));
	}

	/** Highest experience first. */
	public synchronized List<Account> topByExp(int n) {
		ArrayList<Account> list = new ArrayList<Account>(accounts.values());
		list.sort((x, y) -> Long.compare(y.exp, x.exp));
		return list.subList(0, Math.min(n, list.size()));
	}

	public synchronized Gift gift(int id) {
		for (Gift g : gifts) {
			if (g.id == id) {
				return g;
			}
		}
		return null;
	}

	public static String now() {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
	}

	/**
	 * One item of the reward shop. type 1 is a phone card, anything else a prize. balance is the
	 * least money an account must hold to buy it (the price plus what it must keep).
	 */
	public static class Gift {
		public final int id, type;
		public final String name, telco, des, links;
		public final long cost, price, balance;

		public Gift(int id, int type, String name, long cost, String telco, long price, long balance, String des,
				String links) {
			this.id = id;
			this.type = type;
			this.name = name;
			this.cost = cost;
			this.telco = telco;
			this.price = price;
			this.balance = balance;
			this.des = des;
			this.links = links;
		}
	}
}
