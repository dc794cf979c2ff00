/*
 * Runs the jobs at a table shared by the games, mostly at game 1 tables and once at game 9. The
 * user reaches a table through the room tiles (TableSteps). Extra players are TableSteps.Other
 * sockets that send raw frames and keep every frame they receive. Assertions compare the stage's
 * players array, where index 0 is the user, with the server's Table and Account objects. Tests
 * that open sockets close them in finally blocks, except the last one, which closes the host on
 * purpose to test the leave.
 */
package com.ralvelio.jqkpro;

import static com.ralvelio.jqkpro.GameHarness.await;
import static com.ralvelio.jqkpro.GameHarness.click;
import static com.ralvelio.jqkpro.GameHarness.field;
import static com.ralvelio.jqkpro.GameHarness.onGdx;
import static com.ralvelio.jqkpro.GameHarness.run;
import static com.ralvelio.jqkpro.GameHarness.screen;
import static com.ralvelio.jqkpro.TableSteps.filled;
import static com.ralvelio.jqkpro.TableSteps.stage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.stagegame.base.HasMasterStage;
import com.ralvelio.jqkpro.statics.CMDClient;

import gameserver.Account;
import gameserver.Table;
import gameserver.World;

/** The jobs at a table common to the games (D1-D15), at a Tiến lên table with the bot beside the user. */
public class TableJobsTest {
	@BeforeClass
	public static void up() throws Exception {
		GameHarness.start();
	}

	/** The seat the bot took (the first other seat with a player). */
	static ABSUser bot() {
		// Skips index 0, the user, and scans on the render thread; returns the first seat whose
		// name starts with "bot_".
		return onGdx(() -> {
			for (int i = 1; i < stage().players.length; i++) {
				if (stage().players[i].getName().startsWith("bot_")) {
					return stage().players[i];
				}
			}
			throw new AssertionError("no bot");
		});
	}

	static ABSUser emptySeat() {
		return onGdx(() -> {
			for (int i = 1; i < stage().players.length; i++) {
				// An empty name marks a free seat, as filled() counts it.
				if (stage().players[i].getName().isEmpty()) {
					return stage().players[i];
				}
			}
			throw new AssertionError("no empty seat");
		});
	}

	/** Taps the avatar of a player. */
	static void tapAvatar(ABSUser p) {
		// The tap goes to the seat's avatar frame actor, read from the private img_KhungAvatar
		// field.
		click(field(p, "img_KhungAvatar"));
	}

	/** The user joins table t from the room, where the other player sits. */
	static void joinFromRoom(String user, Table t) {
		TableSteps.toRoom(user, 1);
		// emptyTable only picks tables at or below TIER_MAX[0], so btnSocap is clicked to bring
		// that table's tile into the grid.
		click(field(screen().room, "btnSocap"));
		click(TableSteps.tile(t.id));
		// Three filled seats: the user at seat 0, the other player and the bot.
		await("the table", () -> screen().currenStage == screen().curentCasino
				&& stage().players[0].getName().equals(user) && filled() == 3);
	}

	@Test
	public void readyMarksThePlayerAndTheMasterStartsTheHand() throws Exception {
		Table t = TableSteps.emptyTable(1);
		TableSteps.Other master = new TableSteps.Other("tbjmaster");
		try {
			master.sit(1, t.id);
			joinFromRoom("tbjready", t);
			MyButton ready = stage().btn_sansang;
			await("the ready button", () -> ready.isVisible());
			click(ready);
			await("the ready mark", () -> stage().players[0].isReady() && !ready.isVisible());
			// The server's player record must also hold ready = true, not only the mark on the
			// stage.
			assertTrue(GameHarness.<Boolean>field(t.player("tbjready"), "ready"));
			// The start comes from the other player's socket, and the deal of 13 cards to seat 0
			// shows the hand began.
			master.send(new Message(CMDClient.CMD_START_GAME));
			await("the deal", () -> stage().isStart && TableSteps.myCards().getSize() == 13);
		} finally {
			master.close();
		}
	}

	@Test
	public void theMasterChangesTheStakeToOneEveryPlayerAfford() {
		Table t = TableSteps.seated("tbjstake", 1);
		long stake = t.money;
		Object group = field(screen().dialogDatCuoc, "groupDialog");
		// too high for the user's 1,000,000 Xu (a stake needs ten times itself)
		long refused = pickStake(group, 1000000 / 10 + 1, Long.MAX_VALUE);
		assertEquals("tbjstake không đủ tiền cho mức cược " + refused + " Xu.", TableSteps.awaitNotice());
		// The refusal leaves the server stake unchanged.
		assertEquals(stake, t.money);
		// The notice is closed before the stake dialog is opened again.
		GameHarness.closeNotice();
		// The range is above the current stake and at most 100000, which the user's 1000000
		// covers; with a stake of 1000, for example, the first slider value between 1001 and
		// 100000 is chosen.
		long chosen = pickStake(group, stake + 1, 1000000 / 10);
		assertEquals("Chủ bàn đã đổi mức cược thành " + chosen + " Xu.", TableSteps.awaitNotice());
		assertEquals(chosen, t.money);
		assertEquals(chosen, BaseInfo.gI().betMoney);
	}

	/** Opens "Đặt cược", moves the slider to the first stake in [min, max] and presses OK. */
	static long pickStake(Object group, long min, long max) {
		click(field(stage(), "btnDatCuoc"));
		await("the stake dialog", () -> screen().dialogDatCuoc.isShowing);
		Slider slider = field(group, "slider");
		long stake = onGdx(() -> {
			// Steps the slider in steps of 500 from its minimum up, reading the dialog's private
			// money field after each setValue, and returns the first amount in range; if no step
			// lands in range it raises AssertionError.
			for (float v = slider.getMinValue(); v <= slider.getMaxValue(); v += 500) {
				slider.setValue(v);
				long m = field(group, "money");
				if (m >= min && m <= max) {
					return m;
				}
			}
			throw new AssertionError("no stake in range");
		});
		click(field(group, "btn_OK"));
		return stake;
	}

	@Test
	public void aQuickChatLineShowsOverTheSender() {
		TableSteps.seated("tbjchat01", 1);
		click(stage().btnChat);
		await("the chat panel", () -> screen().chat.isShow);
		ScrollPane pane = field(screen().chat, "scrollPaneMessage");
		// The first child of the first row in the chat panel's message list is taken as a
		// quick-chat line.
		MyButton line = onGdx(() -> (MyButton) ((Group) ((Group) pane.getActor()).getChildren().get(0)).getChildren().get(0));
		String text = onGdx(() -> ((Label) field(line, "label")).getText().toString());
		click(line);
		Label bubble = field(stage().players[0].groupChat, "lblContent");
		await("the bubble", () -> stage().players[0].groupChat.isVisible() && bubble.getText().toString().equals(text));
	}

	/** A line of table chat from the second player. */
	static void say(TableSteps.Other from, String text) throws Exception {
		// A CMD_CHAT_MSG frame holds only the text as UTF, sent from the other player's socket.
		Message m = new Message(CMDClient.CMD_CHAT_MSG);
		m.writer().writeUTF(text);
		from.send(m);
	}

	@Test
	public void chatBubblesAtTheXocDiaSeats() throws Exception {
		Table t = TableSteps.seated("tbjxdchat1", 9);
		TableSteps.Other left = new TableSteps.Other("tbjxdchat2");
		TableSteps.Other top = new TableSteps.Other("tbjxdchat3");
		try {
			left.sit(9, t.id);
			top.sit(9, t.id);
			// At least four seats: the user, the bot and the two new players.
			await("both players", () -> filled() >= 4);
			ABSUser two = onGdx(() -> stage().players[stage().getPlayer("tbjxdchat2")]);
			ABSUser three = onGdx(() -> stage().players[stage().getPlayer("tbjxdchat3")]);
			// The seat positions decide where the bubbles go: the left player at pos 2 and the top
			// player at pos 3.
			assertEquals(2, two.pos);
			assertEquals(3, three.pos);
			// A line that comes while a smiley still grows the bubble is drawn at its own size,
			// on a background that holds all of its wrapped rows.
			say(left, ":(");
			say(left, "WWWWWWW WWWWWWW WWWWWWW WWWWWWW");
			Label line = field(two.groupChat, "lblContent");
			Actor back = field(two.groupChat, "bkgRight");
			await("the line", () -> line.getText().toString().startsWith("WWWW"));
			assertEquals(1f, onGdx(() -> two.groupChat.getScaleX()), 0f);
			assertTrue(onGdx(() -> line.getPrefHeight() <= back.getHeight()));
			// A smiley from a seat of the top row starts beside that seat.
			say(top, ":(");
			Actor smiley = field(three.groupChat, "smileys");
			await("the smiley", () -> smiley.isVisible());
			// The smiley bubble must start 40 units right of the top seat's x, within 0.01.
			assertEquals(three.getX() + 40, onGdx(() -> three.groupChat.getX()), 0.01f);
		} finally {
			left.close();
			top.close();
		}
	}

	@Test
	public void aPlayersInfoOpensFromTheirAvatar() {
		TableSteps.seated("tbjinfo01", 1);
		ABSUser bot = bot();
		tapAvatar(bot);
		await("the info button", () -> bot.btn_Info.isVisible());
		click(bot.btn_Info);
		await("the player's info", () -> screen().dialogThongTin2.isShowing);
		// The static name on GroupThongTin2 must be the bot's name.
		assertEquals(bot.getName(), com.ralvelio.jqkpro.dialog.GroupThongTin2.name);
	}

	@Test
	public void theMasterKicksAPlayer() {
		Table t = TableSteps.seated("tbjkick01", 1);
		ABSUser bot = bot();
		String nick = bot.getName();
		tapAvatar(bot);
		click(bot.btn_Info);
		GameHarness.awaitDialog("the player's info", screen().dialogThongTin2);
		// Presses btnKich in the info dialog; only the user's own seat should then show a player.
		click(field(field(screen().dialogThongTin2, "groupDialog"), "btnKich"));
		await("the seat to empty", () -> filled() == 1);
		// The server table must no longer hold the bot.
		assertEquals(null, t.player(nick));
	}

	@Test
	public void aKickedPlayerIsToldAndSentBackToTheRoom() throws Exception {
		Table t = TableSteps.emptyTable(1);
		TableSteps.Other master = new TableSteps.Other("tbjmaster2");
		try {
			master.sit(1, t.id);
			joinFromRoom("tbjkicked", t);
			// A CMD_KICK frame holds the target's name; the master's socket sends it, and the user
			// sees a notice and is sent back to the room.
			Message k = new Message(CMDClient.CMD_KICK);
			k.writer().writeUTF("tbjkicked");
			master.send(k);
			assertEquals("Bạn bị đuổi khỏi bàn chơi!", TableSteps.awaitNotice());
			await("the room", () -> screen().currenStage == screen().room);
			assertEquals(null, t.player("tbjkicked"));
		} finally {
			master.close();
		}
	}

	@Test
	public void aPlayerOnTheMenuIsInvited() throws Exception {
		TableSteps.Other invitee = new TableSteps.Other("tbjinvitee");
		try {
			TableSteps.seated("tbjinviter", 1);
			click(emptySeat().btn_Invite);
			await("the invite list", () -> screen().dialogMoiBan.isShowing);
			Object group = field(screen().dialogMoiBan, "groupDialog");
			ScrollPane pane = field(group, "scrollPane");
			Actor row = onGdx(() -> {
				// Finds the invite row whose first Label reads the invitee's name and clicks that
				// row's first child.
				for (Actor r : ((Group) pane.getActor()).getChildren()) {
					if (rowName(r).equals("tbjinvitee")) {
						return ((Group) r).getChildren().get(0);
					}
				}
				throw new AssertionError("no row for the invitee");
			});
			click(row);
			await("the invitation", () -> invitee.has(CMDClient.CMD_INVITE_FRIEND));
			// Each invitation frame must hold a byte 1 and then the inviter's name.
			for (Message m : invitee.got) {
				if (m.command == CMDClient.CMD_INVITE_FRIEND) {
					DataInputStream r = m.reader();
					assertEquals(1, r.readByte());
					assertEquals("tbjinviter", r.readUTF());
				}
			}
		} finally {
			invitee.close();
		}
	}

	/** The name label of an invite row. */
	static String rowName(Actor row) {
		// Returns the text of the first Label child, or "" for a row that has none.
		for (Actor a : ((Group) row).getChildren()) {
			if (a instanceof Label) {
				return ((Label) a).getText().toString();
			}
		}
		return "";
	}

	@Test
	public void anInvitationIsAcceptedAndSeatsTheUser() throws Exception {
		Table t = TableSteps.emptyTable(1);
		TableSteps.Other host = new TableSteps.Other("tbjhost01");
		try {
			host.sit(1, t.id);
			TableSteps.quiet("tbjguest1", 1000000);
			run(() -> screen().disableAllDialog());
			GameHarness.logInToMenu("tbjguest1");
			// The flag is set before the host sends the invitation; the test then waits for
			// dialogConfirm3.
			BaseInfo.gI().isNhanLoiMoiChoi = true;
			Message m = new Message(CMDClient.CMD_INVITE_FRIEND);
			m.writer().writeUTF("tbjguest1");
			host.send(m);
			await("the invitation", () -> screen().dialogConfirm3.isShowing);
			click(field(field(screen().dialogConfirm3, "groupDialog"), "btnOK"));
			await("the table", () -> screen().currenStage == screen().curentCasino
					&& stage().players[0].getName().equals("tbjguest1") && stage().getPlayer("tbjhost01") != 0);
			assertTrue(t.player("tbjguest1") != null);
		} finally {
			host.close();
		}
	}

	@Test
	public void theMasterLocksAndUnlocksTheTable() {
		Table t = TableSteps.seated("tbjlock01", 1);
		click(stage().btnkhoa);
		await("the lock", () -> t.isLocked());
		// After one tap the server table is locked and the stage's khoa actor shows isLock; a
		// second tap unlocks it.
		assertTrue(GameHarness.<Boolean>field(stage().khoa, "isLock"));
		click(stage().btnkhoa);
		await("the unlock", () -> !t.isLocked());
	}

	@Test
	public void leavingTheTableGoesBackToTheRoom() {
		Table t = TableSteps.seated("tbjleave1", 1);
		click(stage().btnExit);
		TableSteps.answer(true);
		await("the room", () -> screen().currenStage == screen().room);
		// After the confirm the server table has no users left.
		assertEquals(0, t.userCount());
	}

	@Test
	public void aWatcherTakesAnEmptySeat() throws Exception {
		Table t = TableSteps.emptyTable(1);
		TableSteps.Other host = new TableSteps.Other("tbjhost02");
		try {
			host.sit(1, t.id);
			TableSteps.toRoom("tbjwatch1", 1);
			// "Tới bàn": the table's number
			run(() -> screen().dialogToiban.onShow());
			await("the dialog", () -> screen().dialogToiban.isShowing);
			GameHarness.sleep(500);
			Object group = field(screen().dialogToiban, "groupDialog");
			run(() -> ((com.ralvelio.jqkpro.actor.MyTextField) field(group, "txt_tenban")).setText("" + t.id));
			click(field(group, "btnOk"));
			// the stage shows the table; with a seat free, the watcher takes it (at once, or from the seat's button)
			ABSUser[] seat = new ABSUser[1];
			// The condition accepts either an immediate seat or a free seat with its button; the
			// lambda stores that seat in seat[0], the only way it can pass a value out.
			await("a seat", () -> screen().currenStage == screen().curentCasino && stage().getPlayer("tbjhost02") >= 0
					&& (!BaseInfo.gI().isView && stage().players[0].getName().equals("tbjwatch1")
							|| (seat[0] = freeSeat()) != null));
			// The seat button is clicked only when a seat was found and the client is still
			// watching.
			if (seat[0] != null && onGdx(() -> BaseInfo.gI().isView)) {
				click(seat[0].btn_Vaoban);
			}
			await("seated", () -> !BaseInfo.gI().isView && stage().players[0].getName().equals("tbjwatch1"));
			assertTrue(t.player("tbjwatch1") != null);
		} finally {
			host.close();
		}
	}

	private static ABSUser freeSeat() {
		for (ABSUser p : stage().players) {
			// Returns a seat only while watching: the first with an empty name and a visible
			// btn_Vaoban; otherwise null.
			if (BaseInfo.gI().isView && p.getName().isEmpty() && p.btn_Vaoban.isVisible()) {
				return p;
			}
		}
		return null;
	}

	@Test
	public void anItemIsThrownAtAPlayer() {
		TableSteps.seated("tbjitem01", 1);
		Account me = GameHarness.server.world.find("tbjitem01");
		long before = me.money;
		ABSUser bot = bot();
		tapAvatar(bot);
		await("the items", () -> bot.infoDaocuUser.isVisible());
		// Clicks the second child of the item panel; the server balance must then be 1000 lower.
		click(onGdx(() -> bot.infoDaocuUser.getChildren().get(1)));
		// The static list of flying items fills once the throw is drawn.
		await("the item flying", () -> CasinoStage.list_Dao_cu != null && !CasinoStage.list_Dao_cu.isEmpty());
		assertEquals(before - 1000, me.money);
	}

	@Test
	public void anotherPlayerLeavingIsSeenAndTheMasterRolePassesOn() throws Exception {
		Table t = TableSteps.emptyTable(1);
		TableSteps.Other host = new TableSteps.Other("tbjhost03");
		// The host sits first, and the start button stays hidden for the user while the host is
		// there.
		host.sit(1, t.id);
		joinFromRoom("tbjstay01", t);
		assertFalse(onGdx(() -> ((HasMasterStage) stage()).btn_batdau.isVisible()));
		// Closing the host's socket removes it; the wait needs two filled seats and getPlayer for
		// the host to give 0.
		host.close();
		await("the seat to empty", () -> filled() == 2 && stage().getPlayer("tbjhost03") == 0);
		await("the master role", () -> ((HasMasterStage) stage()).btn_batdau.isVisible());
		// On the server, the master role has passed to the user who stayed.
		assertEquals("tbjstay01", t.master);
	}
}
