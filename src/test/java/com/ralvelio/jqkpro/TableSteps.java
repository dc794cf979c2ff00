package com.ralvelio.jqkpro;

import static com.ralvelio.jqkpro.GameHarness.await;
import static com.ralvelio.jqkpro.GameHarness.click;
import static com.ralvelio.jqkpro.GameHarness.field;
import static com.ralvelio.jqkpro.GameHarness.onGdx;
import static com.ralvelio.jqkpro.GameHarness.run;
import static com.ralvelio.jqkpro.GameHarness.screen;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.CopyOnWriteArrayList;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.network.NetworkUtil;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.statics.CMDClient;

import gameserver.Account;
import gameserver.Table;
import gameserver.World;

/** Steps the table tests share: a quiet account, a seat at an empty table, a second player. */
final class TableSteps {
	private TableSteps() {
	}

	static Account quiet(String user, long money) {
		Account a = JobSteps.quiet(user);
		// This locks on the world while writing the money, since server threads read it.
		synchronized (GameHarness.server.world) {
			a.money = money;
		}
		return a;
	}

	/** An empty table of the game at the lowest stakes (waiting a little for one to be left). */
	static Table emptyTable(int gameId) {
		// Tables are polled every 100 ms for up to 5 seconds.
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			for (Table t : GameHarness.server.world.tables(gameId)) {
				// A usable table has no players, no watchers, no lock, and a stake in the lowest
				// tier.
				if (t.userCount() == 0 && t.money <= World.TIER_MAX[0] && t.viewers().isEmpty() && !t.isLocked()) {
					return t;
				}
			}
			GameHarness.sleep(100);
		}
		throw new AssertionError("no empty table");
	}

	/** The user, logged in afresh, in the room of the game (through its menu tile). */
	static void toRoom(String user, int gameId) {
		// Each login starts from 1000000.
		quiet(user, 1000000);
		run(() -> screen().disableAllDialog());
		GameHarness.logInToMenu(user);
		int[] ids = field(screen().menu, "gameID");
		int index = 0;
		// Menu tiles follow the gameID array; an id that is not in it runs past the end and
		// throws.
		while (ids[index] != gameId) {
			index++;
		}
		Group tiles = field(screen().menu, "table");
		click(tiles.getChildren().get(index));
		await("the room", () -> screen().currenStage == screen().room && screen().game.gameID == gameId);
	}

	/** The tile of table id in the room. */
	static Actor tile(int id) {
		// After the wait, the tile is fetched again on the GDX thread.
		await("table " + id + " in the room", () -> find(id) != null);
		return onGdx(() -> find(id));
	}

	private static Actor find(int id) {
		Group tiles = field(screen().room, "table");
		for (Actor a : tiles.getChildren()) {
			Label idd = field(a, "idd");
			if (idd.getText().toString().equals(String.valueOf(id))) {
				return a;
			}
		}
		return null;
	}

	/** The user seated at an empty table of the game (through the room), with the bot beside. */
	static Table seated(String user, int gameId) {
		toRoom(user, gameId);
		Table t = emptyTable(gameId);
		// The table may be outside the tier on show, so this switches to the lowest one.
		if (onGdx(() -> find(t.id) == null)) {
			click(field(screen().room, "btnSocap")); // the lowest stakes
		}
		click(tile(t.id));
		await("the table", () -> screen().currenStage == screen().curentCasino
				&& stage().players[0].getName().equals(user) && filled() >= 2);
		return t;
	}

	static CasinoStage stage() {
		return screen().curentCasino;
	}

	/** Seats with a player, as the stage shows them. */
	static int filled() {
		int n = 0;
		for (int i = 0; i < stage().players.length; i++) {
			n += stage().players[i].getName().length() > 0 ? 1 : 0;
		}
		return n;
	}

	static ArrayCard myCards() {
		return stage().players[0].cardHand;
	}

	/** Waits for the notice and returns its text. */
	static String awaitNotice() {
		await("the notice", () -> screen().dialogThongBao.isShowing);
		return GameHarness.notice();
	}

	/** Answers the open confirm: OK or cancel. */
	static void answer(boolean ok) {
		await("the confirm", () -> screen().dialogConfirm.isShowing);
		GameHarness.sleep(400); // its pop-in
		click(field(field(screen().dialogConfirm, "groupDialog"), ok ? "btnOK" : "btnClose"));
		await("the confirm to close", () -> !screen().dialogConfirm.isShowing);
	}

	/** A second player on its own link: logs in, and keeps every frame it receives. */
	static final class Other {
		final Socket socket;
		final DataOutputStream out;
		/**
		 * The reader thread adds frames while test threads iterate, so the list is copy-on-write.
		 */
		final CopyOnWriteArrayList<Message> got = new CopyOnWriteArrayList<Message>();

		Other(String user) throws IOException {
			quiet(user, 1000000);
			socket = new Socket(InetAddress.getLoopbackAddress(), GameHarness.server.getPort());
			out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			// This reads frames until the socket closes; the IOException then ends the thread.
			Thread t = new Thread(() -> {
				try {
					DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
					while (true) {
						got.add(NetworkUtil.readFrame(in));
					}
				} catch (IOException e) {
				}
			});
			// A daemon thread does not keep the JVM alive.
			t.setDaemon(true);
			t.start();
			Message m = new Message(CMDClient.CMD_LOGIN);
			m.writer().writeUTF(user);
			m.writer().writeUTF("123456");
			m.writer().writeByte(0);
			m.writer().writeUTF("");
			m.writer().writeUTF("test");
			send(m);
			// The constructor returns only after the login reply has arrived.
			await("the second player's login", () -> has(CMDClient.CMD_LOGIN));
		}

		void send(Message m) throws IOException {
			// Sends from different threads must not interleave, and the buffered stream needs a
			// flush to send.
			synchronized (out) {
				NetworkUtil.writeFrame(out, m);
				out.flush();
			}
		}

		boolean has(byte command) {
			return received(command) != null;
		}

		/** The first frame received with this command, or null. */
		Message received(byte command) {
			// This also matches replies from earlier steps, since frames are never removed.
			for (Message m : got) {
				if (m.command == command) {
					return m;
				}
			}
			return null;
		}

		/** Enters the game and sits at table id. */
		void sit(int gameId, int id) throws IOException {
			Message g = new Message(CMDClient.CMD_JOIN_GAME);
			g.writer().writeByte(gameId);
			send(g);
			await("the game", () -> has(CMDClient.CMD_JOIN_GAME));
			Message j = new Message(CMDClient.CMD_JOIN_TABLE_PLAY);
			j.writer().writeUTF("");
			j.writer().writeInt(id);
			j.writer().writeUTF("");
			j.writer().writeLong(-1);
			send(j);
			await("the second player's seat", () -> has(CMDClient.CMD_JOIN_TABLE_PLAY));
		}

		void close() throws IOException {
			// Closing the socket also ends the reader thread.
			socket.close();
		}
	}
}
