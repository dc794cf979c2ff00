/*
 * Stand-in game server (not the real one): one player account kept in memory.
 */
package gameserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

public class Account {
	public static final byte NORMAL = 1, GUEST = 0, FACEBOOK = 2;

	public final String username;
	public String password;
	public final long userId;
	public final byte type;
	public String displayName;
	public String phone = "";
	public byte gender;
	public int idAvatar;
	/** Picture address for a Facebook account (served by AvatarServer); "" for the others. */
	public String avatarLink = "";
	public long money;
	public long exp;
	public byte vip;
	public long moneyMax;
	public int giftsBought;
	public String lastLogin = "";
	/** Asked once, at its first login, for its phone number and display name. */
	public boolean needsFirstInfo;
	/** Wins and losses per game id, sent as "id-count" pairs. */
	public final int[] wins = new int[World.GAME_IDS.length];
	public final int[] losses = new int[World.GAME_IDS.length];
	public final ArrayList<Mail> mails = new ArrayList<Mail>();
	/** User names of friends, of players who asked to be friends, and of players asked. */
	public final LinkedHashSet<String> friends = new LinkedHashSet<String>();
	public final LinkedHashSet<String> requestsIn = new LinkedHashSet<String>();
	public final LinkedHashSet<String> requestsOut = new LinkedHashSet<String>();
	/** Chat lines from friends kept while this account was away, by sender. */
	public final HashMap<String, ArrayList<String>> pendingChat = new HashMap<String, ArrayList<String>>();

	/** Notices waiting for the next login, each { title, content }; shown once. */
	public final ArrayList<String[]> notices = new ArrayList<String[]>();
	/** Mission ids whose reward was taken. */
	public final LinkedHashSet<Integer> questsClaimed = new LinkedHashSet<Integer>();

	public Account(String username, String password, long userId, byte type, long money) {
		this.username = username;
		this.password = password;
		this.userId = userId;
		this.type = type;
		this.displayName = username;
		this.money = money;
		this.moneyMax = money;
	}

	public int unreadMails() {
		int n = 0;
		for (Mail m : mails) {
			if (!m.read) {
				n++;
			}
		}
		return n;
	}

	public Mail findMail(int id) {
		for (Mail m : mails) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}

	/** Whether the mission (World.QUESTS id) is done: 1 by logging in, 2 by three wins. */
	public boolean questDone(int id) {
		int won = 0;
		for (int w : wins) {
			won += w;
		}
		return id == 1 || (id == 2 && won >= 3);
	}

	/** "0-3,1-5,...": one game id and count per entry. */
	public String record(int[] counts) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < counts.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(World.GAME_IDS[i]).append('-').append(counts[i]);
		}
		return sb.toString();
	}

	public static class Mail {
		public final int id;
		public final String from;
		public final String time;
		public final String body;
		public boolean read;

		public Mail(int id, String from, String time, String body) {
			this.id = id;
			this.from = from;
			this.time = time;
			this.body = body;
		}
	}
}
