/*
 * Checks the friend features between the client and a second party, which is either an account
 * edited directly on the server through quiet() or a TableSteps.Other link that sends and receives
 * protocol messages as another user. Tests read the friend dialog through hasText. They then
 * confirm the outcome on the server's Account fields friends, pendingChat, requestsIn and
 * requestsOut.
 */
package com.ralvelio.jqkpro;

import static com.ralvelio.jqkpro.GameHarness.await;
import static com.ralvelio.jqkpro.GameHarness.click;
import static com.ralvelio.jqkpro.GameHarness.field;
import static com.ralvelio.jqkpro.GameHarness.onGdx;
import static com.ralvelio.jqkpro.GameHarness.screen;
import static com.ralvelio.jqkpro.JobSteps.answer;
import static com.ralvelio.jqkpro.JobSteps.confirm;
import static com.ralvelio.jqkpro.JobSteps.group;
import static com.ralvelio.jqkpro.JobSteps.hasText;
import static com.ralvelio.jqkpro.JobSteps.menu;
import static com.ralvelio.jqkpro.JobSteps.quiet;
import static com.ralvelio.jqkpro.JobSteps.shown;
import static com.ralvelio.jqkpro.JobSteps.tap;
import static com.ralvelio.jqkpro.JobSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ralvelio.jqkpro.actor.Chat2;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.statics.CMDClient;

import gameserver.Account;

/** Friends (B18-B20): the list, text and smiley chat both ways, a request accepted, a friend deleted. */
public class FriendJobsTest {
	@BeforeClass
	public static void startProgram() throws Exception {
		GameHarness.start();
	}

	/**
	 * Adds each name to the other's friend list on the server; the tests call it before menu(), so
	 * the login already finds the friendship.
	 */
	private static void friends(String a, String b) {
		quiet(a).friends.add(b);
		quiet(b).friends.add(a);
	}

	private static void openFriends() {
		click(field(screen().menu, "banbe"));
		shown(screen().dialogKetBan);
	}

	@Test
	public void listShowsKeptChatThenTextIsKeptForTheAbsentFriendAndDeleteRemoves() {
		friends("frdme1", "frdpal1");
		// A line kept on the server for frdme1 from frdpal1 is expected to appear once the friend
		// list opens.
		quiet("frdme1").pendingChat.computeIfAbsent("frdpal1", k -> new java.util.ArrayList<>()).add("Chào bạn");
		menu("frdme1");
		openFriends();
		Group box = group(screen().dialogKetBan);
		await("the kept line", () -> hasText(box, "Chào bạn"));
		type(box, "txtChat", "Hen toi nay");
		tap(box, "btnSend");
		Account pal = GameHarness.server.world.find("frdpal1");
		// frdpal1 is not online, so the sent line is kept in its pendingChat under the sender's
		// name.
		await("the line kept for the friend", () -> pal.pendingChat.containsKey("frdme1")
				&& pal.pendingChat.get("frdme1").contains("Hen toi nay"));
		// Delete asks a confirm; yes removes the friendship on both sides, and the list shows its
		// empty text.
		tap(box, "btnXoa");
		confirm();
		answer(true);
		await("no friends left", () -> hasText(box, "Bạn chưa có bạn bè nào."));
		assertTrue(pal.friends.isEmpty());
		// The chat kept with the friend is gone from the stored file, as the next start reads it.
		String dir = field(Gdx.app, "preferencesdir");
		assertFalse(new HeadlessPreferences("com.game.akgame.bl", dir).contains("frdme1:-frdpal1"));
	}

	@Test
	public void chatWithAnOnlineFriendGoesBothWays() throws IOException {
		friends("frdme2", "frdpal2");
		menu("frdme2");
		TableSteps.Other pal = new TableSteps.Other("frdpal2");
		openFriends();
		Group box = group(screen().dialogKetBan);
		// The row text is the display name, two spaces, a dash, two spaces, then the formatted
		// money and " Xu".
		await("the friend's row", () -> hasText(box, GameHarness.server.world.find("frdpal2").displayName + "  -  "
				+ com.ralvelio.jqkpro.base.BaseInfo.formatMoney(GameHarness.server.world.find("frdpal2").money) + " Xu"));
		// The message body is the receiving user name, then the text.
		Message line = new Message(CMDClient.CMD_CHAT_FRIEND);
		line.writer().writeUTF("frdme2");
		line.writer().writeUTF("Có đó không?");
		pal.send(line);
		await("the friend's line", () -> hasText(box, "Có đó không?"));
		tap(box, "btnSmile");
		Chat2 smileys = field(box, "chat2");
		MyButton first = onGdx(() -> firstSmiley(smileys));
		await("the picker", () -> smileys.isVisible());
		click(first);
		await("the smiley delivered", () -> pal.received(CMDClient.CMD_CHAT_FRIEND) != null);
		Message got = pal.received(CMDClient.CMD_CHAT_FRIEND);
		assertEquals(GameHarness.server.world.find("frdme2").displayName, got.reader().readUTF());
		// The smiley arrives as the sender's display name followed by the first entry of
		// Chat2.smileys.
		assertEquals(Chat2.smileys[0], got.reader().readUTF());
		pal.close();
	}

	/**
	 * Depth-first search, in getChildren order, for the first MyButton whose grandparent is a
	 * scene2d Table; returns null when the tree holds none.
	 */
	private static MyButton firstSmiley(Group g) {
		for (Actor a : g.getChildren()) {
			if (a instanceof MyButton && a.getParent() != null && a.getParent().getParent() instanceof Table) {
				return (MyButton) a;
			}
			if (a instanceof Group) {
				MyButton b = firstSmiley((Group) a);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	@Test
	public void friendRequestAcceptedMakesBothFriends() throws IOException {
		menu("frdme3");
		TableSteps.Other asker = new TableSteps.Other("frdasker3");
		// A request carries the asked user's name, then true.
		Message ask = new Message(CMDClient.CMD_REQUEST_ADD_FRIEND);
		ask.writer().writeUTF("frdme3");
		ask.writer().writeBoolean(true);
		asker.send(ask);
		assertEquals("frdasker3 đã gửi lời kết bạn.", confirm());
		answer(true);
		await("the answer at the asker", () -> asker.received(CMDClient.CMD_RESPONSE_ADD_FRIEND) != null);
		assertTrue(GameHarness.server.world.find("frdme3").friends.contains("frdasker3"));
		assertTrue(GameHarness.server.world.find("frdasker3").friends.contains("frdme3"));
		asker.close();
	}

	@Test
	public void aRequestLeftUnansweredIsNotDeclinedByAnotherConfirmsCancel() throws IOException {
		menu("frdme5");
		TableSteps.Other asker = new TableSteps.Other("frdasker5");
		try {
			Message ask = new Message(CMDClient.CMD_REQUEST_ADD_FRIEND);
			ask.writer().writeUTF("frdme5");
			ask.writer().writeBoolean(true);
			asker.send(ask);
			assertEquals("frdasker5 đã gửi lời kết bạn.", confirm());
			// onHide closes the confirm without either button; the later VIP confirm is answered
			// no, and the request must still be in requestsIn after 500 ms, so that no was not
			// taken as an answer to it.
			GameHarness.run(() -> screen().dialogConfirm.onHide()); // closed beside its buttons: no answer
			await("the confirm to close", () -> !screen().dialogConfirm.isShowing);
			click(field(screen().menu, "VIP"));
			assertTrue(confirm().startsWith("Bạn cần phải nạp Xu"));
			answer(false);
			GameHarness.sleep(500);
			assertTrue(GameHarness.server.world.find("frdme5").requestsIn.contains("frdasker5"));
		} finally {
			asker.close();
		}
	}

	@Test
	public void friendRequestSentFromAPlayerAtTheTable() throws IOException {
		// The account gets money before the room's play-now button seats it at a table.
		quiet("frdme4").money = 100000;
		menu("frdme4");
		Group tiles = field(screen().menu, "table");
		click(onGdx(() -> tiles.getChildren().first())); // TLMN
		await("the room", () -> screen().currenStage == screen().room && !screen().dialogWaitting.isShowing);
		click(field(screen().room, "choingay"));
		await("the table", () -> screen().currenStage == screen().curentCasino);
		// The table id is read from the private table field of the server's session for this user,
		// so the other link can sit at the same table.
		int tableId = field(field(GameHarness.server.online("frdme4"), "table"), "id");
		TableSteps.Other seat = new TableSteps.Other("frdseat4");
		seat.sit(1, tableId);
		await("the other player seated", () -> seatOf("frdseat4") != null);
		// The avatar frame shows the seat's info button, which opens the other player's profile
		// with the add-friend button.
		click(onGdx(() -> field(seatOf("frdseat4"), "img_KhungAvatar")));
		click(onGdx(() -> field(seatOf("frdseat4"), "btn_Info")));
		shown(screen().dialogThongTin2);
		tap(group(screen().dialogThongTin2), "btnKetBan");
		await("the request at the other player", () -> seat.received(CMDClient.CMD_REQUEST_ADD_FRIEND) != null);
		assertEquals("Đã gửi lời mời kết bạn tới frdseat4.", JobSteps.awaitNotice());
		assertTrue(GameHarness.server.world.find("frdme4").requestsOut.contains("frdseat4"));
		seat.close();
	}

	/**
	 * Returns the visible seat showing this name, or null while that player is not yet shown.
	 */
	private static com.ralvelio.jqkpro.base.ABSUser seatOf(String nick) {
		for (com.ralvelio.jqkpro.base.ABSUser u : screen().curentCasino.players) {
			if (u != null && nick.equals(u.getName()) && u.isVisible()) {
				return u;
			}
		}
		return null;
	}
}
