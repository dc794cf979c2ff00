/*
 * Plays Tài xỉu from the menu against the harness's server rounds and checks both the screen and
 * the account the server keeps. The class setup starts the harness and shortens the server's
 * phases, so a whole round passes within a test. enter logs in, taps the menu tile and waits for
 * the betting countdown, and side, tap and text find widgets by listener class or field name. Each
 * test uses its own account, so one test's balance checks never see the other's bets.
 */
package com.ralvelio.jqkpro;

import static com.ralvelio.jqkpro.GameHarness.await;
import static com.ralvelio.jqkpro.GameHarness.click;
import static com.ralvelio.jqkpro.GameHarness.field;
import static com.ralvelio.jqkpro.GameHarness.onGdx;
import static com.ralvelio.jqkpro.GameHarness.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.stagegame.taixiu.TaiXiuStage;

import gameserver.Account;
import gameserver.TaiXiuGame;

/** Tài xỉu (E11) from the menu against the stand-in server's rounds. */
public class TaiXiuTest {
	@BeforeClass
	public static void startProgram() throws Exception {
		GameHarness.start();
		// Betting lasts 6 seconds and the wait between rounds 2 seconds, so the first test can see
		// a round end and the next wait begin.
		TaiXiuGame.betSeconds = 6;
		TaiXiuGame.waitSeconds = 2;
	}

	/** Into Tài xỉu from the menu tile, once the betting time runs. */
	static TaiXiuStage enter(String user) {
		JobSteps.menu(user);
		Table tiles = field(screen().menu, "table");
		// Cell 3 is picked by position in the menu's tile table, so reordering the tiles sends
		// this to another game.
		click(onGdx(() -> tiles.getCells().get(3).getActor())); // the tile of game 12
		TaiXiuStage t = screen().taiXiuStage;
		// The waiting dialog must also be gone before the test starts tapping the stage.
		await("the Tài xỉu stage", () -> screen().currenStage == t && !screen().dialogWaitting.isShowing);
		Object countDown = field(t, "countDown");
		// The countdown's time label becoming visible is taken as the sign that betting is open.
		await("the betting time", () -> ((Label) field(countDown, "lblTime")).isVisible());
		return t;
	}

	/** The Tài (1) or Xỉu (2) area: the image with that listener. */
	static Actor side(TaiXiuStage t, String listener) {
		// Only the stage's top-level actors are searched, matching the listener's simple class
		// name; null comes back when no actor carries it.
		return onGdx(() -> {
			for (Actor a : t.getActors()) {
				for (EventListener l : a.getListeners()) {
					if (l.getClass().getSimpleName().equals(listener)) {
						return a;
					}
				}
			}
			return null;
		});
	}

	static void tap(Object panel, String button) {
		click(field(panel, button));
	}

	/** A label's text; on the render thread (inside an await) or through it. */
	static String text(Object owner, String label) {
		// There is no onGdx here, so callers either run it inside an await check or wrap it in
		// onGdx.
		return ((Label) field(owner, label)).getText().toString();
	}

	@Test
	public void betOnTaiByChipsThenKeypadSeeTheRoundAndMyBets() {
		TaiXiuStage t = enter("taixiu001");
		Account a = GameHarness.server.world.find("taixiu001");
		// The balance is read before any bet, to check the deduction and later the return of the
		// stake.
		long before = a.money;
		Object panel = field(t, "chonMucCuoc");
		click(side(t, "TaiBetListener"));
		// Chips add up: 10k then 1k puts 11,000 on the Tài label.
		tap(panel, "btn10k");
		tap(panel, "btn1k");
		assertEquals("11,000", onGdx(() -> t.lblDatTai.getText().toString()));
		tap(panel, "btnSokhac"); // the keypad starts again from nothing
		tap(panel, "btn5");
		tap(panel, "btn000");
		// The keypad appends digits: "5" then "000" builds 5 and then 5000 in tiendat.
		assertEquals(5000, onGdx(() -> t.tiendat).longValue());
		// Confirming sends the bet, and the server deducts it from the account, as the next lines
		// check.
		tap(panel, "btnDongY");
		await("my stake on Tài", () -> text(t, "lblMoneyTai").equals("5,000"));
		assertEquals(before - 5000, a.money);
		assertFalse(onGdx(() -> ((Actor) panel).isVisible()));
		// The round ends: the dice, the history; alone on Tài, the stake comes back whole.
		await("the dice", () -> t.ketQuaTaiXiu.isVisible() && t.lichSuTaiXiu.index >= 0);
		assertEquals(before, a.money);
		// groupSoDiem showing marks the wait between rounds, when the info button is used.
		await("the wait before the next round", () -> t.groupSoDiem.isVisible());
		click(field(t, "btnInfo"));
		await("my bets", () -> screen().dialogInfoTaiXiu.isShowing);
		Table rows = field(field(screen().dialogInfoTaiXiu, "groupDialog"), "table");
		String row = onGdx(() -> {
			StringBuilder sb = new StringBuilder();
			for (Actor l : ((Group) rows.getCells().get(0).getActor()).getChildren()) {
				sb.append(((Label) l).getText()).append('|');
			}
			return sb.toString();
		});
		// The first row's labels are joined with '|': two amounts of 5,000 in BaseInfo's money
		// format, then 0.
		assertEquals(BaseInfo.formatMoney(5000) + "|" + BaseInfo.formatMoney(5000) + "|0|", row);
		// The dialog is closed by calling onHide on the render thread rather than by a button.
		GameHarness.run(() -> screen().dialogInfoTaiXiu.onHide());
		click(t.btnExit);
		// Exiting asks for confirmation; press waits out the dialog's pop-in before tapping OK.
		XengTest.press(screen().dialogConfirm, "btnOK");
		await("the menu", () -> screen().currenStage == screen().menu);
	}

	@Test
	public void cancelAndAZeroAmountSendNothingAndHelpOpens() {
		TaiXiuStage t = enter("taixiu002");
		Account a = GameHarness.server.world.find("taixiu002");
		long before = a.money;
		Object panel = field(t, "chonMucCuoc");
		click(side(t, "XiuBetListener"));
		tap(panel, "btnDongY"); // nothing entered: the panel stays, nothing is sent
		assertTrue(onGdx(() -> ((Actor) panel).isVisible()));
		tap(panel, "btn50k");
		assertEquals("50,000", onGdx(() -> t.lblDatXiu.getText().toString()));
		// Cancelling hides the panel and resets the Xỉu amount to 0, so nothing is staked.
		tap(panel, "btnHuy");
		assertFalse(onGdx(() -> ((Actor) panel).isVisible()));
		assertEquals("0", onGdx(() -> t.lblDatXiu.getText().toString()));
		click(field(t, "btnHelp"));
		await("the help", () -> screen().dialogHuongDanTaiXiu.isShowing);
		GameHarness.run(() -> screen().dialogHuongDanTaiXiu.onHide());
		// The pause gives any bet sent by mistake time to reach the server before the balance is
		// compared.
		GameHarness.sleep(300);
		assertEquals(before, a.money);
		assertEquals("0", onGdx(() -> text(t, "lblMoneyXiu")));
	}
}
