/*
 * Tests the room screen of game 1 by driving the client UI against the server that GameHarness
 * starts. Each test sets an account's money, logs it in through the menu, then checks what the
 * room does: the tier the client opens, the tables the grid shows, refresh, joining, quick play,
 * creating a table and going back. What the client shows is checked against the server's World and
 * Table objects. Reads of stage actors are wrapped in onGdx. The rich buy-in test changes a shared
 * server table, so it puts back the table's needMoney and maxMoney in a finally block.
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
import static com.ralvelio.jqkpro.JobSteps.menu;
import static com.ralvelio.jqkpro.JobSteps.quiet;
import static com.ralvelio.jqkpro.JobSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.object.TableItem;

import gameserver.Account;
import gameserver.World;

/** Room jobs: enter a game's room, tiers, refresh, join, quick play, create a table, back. */
public class RoomJobsTest {
	@BeforeClass
	public static void startProgram() throws Exception {
		GameHarness.start();
	}

	/** From the menu, taps the TLMN tile (game 1) and waits for its room. */
	private static Account room(String user, long money) {
		// The money is set before the login, so the tier the room opens at follows from this
		// amount.
		quiet(user).money = money;
		Account a = menu(user);
		Group tiles = field(screen().menu, "table");
		// Taps the first child of the menu's "table" group; the first test asserts that this lands
		// in game 1.
		click(onGdx(() -> tiles.getChildren().first()));
		// Also waits for the waiting dialog to close, so no test reads the room while it still
		// shows.
		await("the room", () -> screen().currenStage == screen().room && !screen().dialogWaitting.isShowing);
		return a;
	}

	/** The tables the room grid shows, in its order (the tiles follow mainGame.listTable). */
	private static List<TableItem> shownTables() {
		// Index 0 is 0, so tier n keeps the tables whose money lies in (bounds[n-1], bounds[n]];
		// tier 2, for example, keeps money above TIER_MAX[0] up to TIER_MAX[1].
		long[] bounds = { 0, World.TIER_MAX[0], World.TIER_MAX[1], World.TIER_MAX[2] };
		int tier = BaseInfo.gI().loaiphong;
		List<TableItem> list = new ArrayList<>();
		// Tables keep their order in listTable, so index i here matches the i-th tile that tile(i)
		// returns.
		for (TableItem t : GameHarness.game.listTable) {
			if (t.money > bounds[tier - 1] && t.money <= bounds[tier]) {
				list.add(t);
			}
		}
		return list;
	}

	private static Actor tile(int index) {
		// The grid's tiles are the children of the Group inside the room's scrollPane, so index is
		// a position in that grid.
		return onGdx(() -> ((Group) ((ScrollPane) field(screen().room, "scrollPane")).getActor()).getChildren().get(index));
	}

	private static int gridSize() {
		return ((Group) ((ScrollPane) field(screen().room, "scrollPane")).getActor()).getChildren().size;
	}

	/**
	 * Reads each MyButton's private "label" field and skips buttons that have none; throws
	 * AssertionError when no text matches.
	 */
	private static MyButton button(Group g, String text) {
		for (Actor a : g.getChildren()) {
			if (a instanceof MyButton && field(a, "label") != null
					&& ((Label) field(a, "label")).getText().toString().equals(text)) {
				return (MyButton) a;
			}
		}
		throw new AssertionError("no button " + text);
	}

	@Test
	public void gameTileOpensItsRoomAtTheTierOfTheMoney() {
		room("roomenter", 100000); // 100000 / 15 lies in the second tier
		assertEquals(1, GameHarness.game.gameID);
		assertEquals(2, BaseInfo.gI().loaiphong);
		List<TableItem> tables = shownTables();
		// The server's count of game 1 tables in the second tier must equal both the client's
		// filtered list and the number of tiles drawn.
		assertEquals(GameHarness.server.world.tables(1).stream()
				.filter(t -> t.money > World.TIER_MAX[0] && t.money <= World.TIER_MAX[1]).count(), tables.size());
		assertEquals(tables.size(), (int) onGdx(() -> gridSize()));
	}

	@Test
	public void tierButtonsRefilterAndRefreshShowsANewTable() {
		room("roomtier", 100000);
		click(field(screen().room, "btnCaocap"));
		// Waits for tier 3, a grid as long as the filtered list, and a first table above
		// TIER_MAX[1].
		await("the top tier", () -> BaseInfo.gI().loaiphong == 3 && gridSize() == shownTables().size()
				&& shownTables().get(0).money > World.TIER_MAX[1]);
		int before = onGdx(() -> gridSize());
		// Adds a server table at stake 200000; the test expects one more tile after refresh, so
		// 200000 has to fall in the tier on screen.
		GameHarness.server.world.createTable(1, 200000, "");
		click(field(screen().room, "tailai"));
		await("the new table", () -> gridSize() == before + 1);
	}

	@Test
	public void tableJoinsWhenAffordableAndAsksForMoneyOtherwise() {
		room("roomjoin", 100000);
		List<TableItem> tables = onGdx(() -> shownTables());
		// poor is the first table the user's 100000 cannot cover, fits is the first table it can
		// cover that still has a free seat; both stay -1 until found.
		int poor = -1, fits = -1;
		for (int i = 0; i < tables.size(); i++) {
			if (tables.get(i).needMoney > 100000 && poor < 0) {
				poor = i;
			}
			if (tables.get(i).needMoney <= 100000 && tables.get(i).nUser < tables.get(i).maxUser && fits < 0) {
				fits = i;
			}
		}
		click(tile(poor));
		// checkHettien compares with this table's needMoney, so its notice comes before "Bạn cần có ít nhất".
		assertEquals("Bạn không còn tiền. Bạn có muốn nạp tiền không?", confirm());
		// Declines the money prompt, so the user stays in the room for the second tap.
		answer(false);
		int id = tables.get(fits).id;
		click(tile(fits));
		await("the table", () -> screen().currenStage == screen().curentCasino);
		// Reads the private "table" field of the server's online session, then that table's id, to
		// check which table the server put the user at.
		assertEquals(id, (int) field(field(GameHarness.server.online("roomjoin"), "table"), "id"));
	}

	@Test
	public void buyInAboveTheIntLimitBringsTheAmountShown() {
		gameserver.Table t = TableSteps.emptyTable(2);
		long need = t.needMoney, max = t.maxMoney;
		// Both amounts are above Integer.MAX_VALUE, so a buy-in that passed through an int could
		// not keep them; the saved values go back in finally because emptyTable may hand this
		// table to later tests.
		t.needMoney = 3000000000L;
		t.maxMoney = 6000000000L;
		try {
			TableSteps.toRoom("roomrich", 2);
			GameHarness.server.world.find("roomrich").money = 6000000000L;
			// The client's own money is set on the render thread too, so the buy-in dialog sees
			// 6000000000 and not the login amount.
			GameHarness.run(() -> BaseInfo.gI().mainInfo.money = 6000000000L);
			click(field(screen().room, "btnSocap"));
			click(TableSteps.tile(t.id));
			shown(screen().dialogRutTien);
			Object buyIn = group(screen().dialogRutTien);
			assertEquals(BaseInfo.formatMoney(3000000000L), onGdx(() -> ((Label) field(buyIn, "currentMoney")).getText().toString()));
			click(field(buyIn, "btnRut"));
			await("the table", () -> screen().currenStage == screen().curentCasino && TableSteps.stage().players[0].getName().equals("roomrich"));
			// The server's tableMoney for the player must equal the 3000000000 the dialog showed.
			assertEquals(3000000000L, (long) field(t.player("roomrich"), "tableMoney"));
		} finally {
			t.needMoney = need;
			t.maxMoney = max;
		}
	}

	@Test
	public void quickPlaySeatsAtATable() {
		room("roomquick", 100000);
		click(field(screen().room, "choingay"));
		await("the table", () -> screen().currenStage == screen().curentCasino);
		// The server-side session must hold a table after quick play.
		assertTrue(field(GameHarness.server.online("roomquick"), "table") != null);
	}

	@Test
	public void createTableNeedsTheMoneyForItsStake() {
		room("roomcreate", 100000);
		int before = GameHarness.server.world.tables(1).size();
		click(field(screen().room, "taoban"));
		shown(screen().dialogTaoBan);
		Group form = group(screen().dialogTaoBan);
		// The button is found by its label on the render thread; form is kept and used again for
		// the second attempt.
		click(onGdx(() -> button(form, "Tạo bàn")));
		await("the success", () -> JobSteps.noticeText().equals("Tạo bàn thành công"));
		assertEquals(before + 1, GameHarness.server.world.tables(1).size());
		// With the server balance down to 1000, the second creation must be refused and the
		// server's table count must stay at before + 1.
		GameHarness.server.world.find("roomcreate").money = 1000;
		// All dialogs are closed, and the test waits for the form to hide, so that taoban opens it
		// afresh.
		GameHarness.run(() -> screen().disableAllDialog());
		await("the form to close", () -> !screen().dialogTaoBan.isShowing);
		click(field(screen().room, "taoban"));
		shown(screen().dialogTaoBan);
		click(onGdx(() -> button(form, "Tạo bàn")));
		await("the refusal", () -> JobSteps.noticeText().equals("Tạo bàn thất bại"));
		assertEquals(before + 1, GameHarness.server.world.tables(1).size());
	}

	@Test
	public void backReturnsToTheMenu() {
		room("roomback", 100000);
		click(field(screen().room, "exit"));
		await("the menu", () -> screen().currenStage == screen().menu);
	}
}
