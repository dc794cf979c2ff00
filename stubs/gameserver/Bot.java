/*
 * Stand-in game server (not the real one): a server-side player seated beside a lone player so that
 * a hand can start. It has an account (so its info can be viewed) but no link: what is sent to it is
 * dropped, and each game makes its moves for it (TableGame.isBot, TableGame.later).
 */
package gameserver;

import com.ralvelio.jqkpro.network.Message;

public class Bot extends ClientSession {
	/** Bot user names start with this. */
	static final String PREFIX = "bot_";
	static final long MONEY = 100000000L;
	private static int next = 1;

	private Bot(ClientSession beside, Account a) {
		super(beside);
		account = a;
		ready = true;
	}

	/** A new bot with its own account, made in the world of beside's server. */
	static Bot beside(ClientSession beside) {
		World world = beside.server().world;
		Account a;
		synchronized (world) {
			String name;
			do {
				name = PREFIX + String.format("%04d", next++);
			} while (world.find(name) != null);
			a = world.register(name, Long.toHexString(Double.doubleToLongBits(Math.random())));
			a.needsFirstInfo = false;
			a.displayName = "Máy " + name.substring(PREFIX.length());
			a.idAvatar = next % 20;
			a.money = MONEY;
			a.exp = 1000;
		}
		return new Bot(beside, a);
	}

	@Override
	public void send(Message m) {
	}

	@Override
	public void close() {
	}
}
