/*
 * Plays the Xèng machine from the menu: enter taps the game's tile and waits for the stage, and
 * tapDoor taps one door's bet button. settled and press deal with pop-in dialogs, and TaiXiuTest
 * reuses press. The first test bets with two multipliers, resets, spins and compares the labels
 * with the server's account. The second gives an account 60, so a second 50 stake is refused with
 * the server's notice.
 */
package com.ralvelio.jqkpro;

import static com.ralvelio.jqkpro.GameHarness.await;
import static com.ralvelio.jqkpro.GameHarness.click;
import static com.ralvelio.jqkpro.GameHarness.field;
import static com.ralvelio.jqkpro.GameHarness.onGdx;
import static com.ralvelio.jqkpro.GameHarness.screen;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ralvelio.jqkpro.dialog.BaseDialog;
import com.ralvelio.jqkpro.stagegame.casino.XengStage;
import com.ralvelio.jqkpro.stagegame.xeng.CuaDatCuoc;

import gameserver.Account;

/** Xèng hoa quả (E10) from the menu against the stand-in server: the multiplier, the doors, a spin. */
public class XengTest {
	@BeforeClass
	public static void startProgram() throws Exception {
		GameHarness.start();
	}

	static XengStage enter(String user) {
		JobSteps.menu(user);
		Table tiles = field(screen().menu, "table");
		// Cell 2 is picked by position in the menu's tile table.
		click(onGdx(() -> tiles.getCells().get(2).getActor())); // the tile of game 11
		await("the Xèng stage", () -> screen().currenStage == screen().xengStage);
		return screen().xengStage;
	}

	static void tapDoor(XengStage x, int i) {
		click(field(x.cuaDatCuocs[i], "btnBet"));
	}

	/** Waits until the dialog's pop-in is over: a tap during it lands on a button still scaled to nothing. */
	static void settled(BaseDialog d) {
		// Both the dialog's own actions and its groupDialog's actions must be finished.
		await("the dialog", () -> d.isShowing && d.getActions().size == 0
				&& ((Actor) field(d, "groupDialog")).getActions().size == 0);
	}

	/** Taps a button of the dialog once its pop-in is over, and waits for it to close. */
	static void press(BaseDialog d, String button) {
		settled(d);
		click(field(field(d, "groupDialog"), button));
		await("the dialog to close", () -> !d.isShowing);
	}

	static String label(Actor l) {
		return onGdx(() -> ((com.badlogic.gdx.scenes.scene2d.ui.Label) l).getText().toString());
	}

	@Test
	public void multiplierBetsResetSpinPaysAndExit() {
		XengStage x = enter("xengplayer1");
		Account a = GameHarness.server.world.find("xengplayer1");
		long before = a.money;
		Object[] rates = field(x.tyLeDatCuoc, "buttonTyles");
		// At X100 each tap adds 100 to a door, so two taps show 200 and the balance label drops by
		// 200 at once.
		click(field(rates[1], "btnTyle")); // X100
		tapDoor(x, 7);
		tapDoor(x, 7);
		assertEquals("200", label(x.cuaDatCuocs[7].lblMoney));
		assertEquals("" + (before - 200), label(x.hoaQua.xengMoney.lblMoney));
		click(x.xeng_button_reset);
		assertEquals("0", label(x.cuaDatCuocs[7].lblMoney));
		// At X50, one tap each on doors 0 and 7 stakes 100 in all, the amount subtracted after the
		// spin.
		click(field(rates[0], "btnTyle")); // X50
		tapDoor(x, 0);
		tapDoor(x, 7);
		click(x.quay);
		// isEffectRunning is waited for as the sign that the wheel has stopped and moneyWin is
		// set.
		await("the wheel to stop", () -> x.hoaQua.isEffectRunning);
		long win = onGdx(() -> x.moneyWin);
		assertEquals(before - 100 + win, a.money);
		assertEquals("" + win, label(x.hoaQua.xengMoneyWin.lblMoney));
		assertEquals("" + a.money, label(x.hoaQua.xengMoney.lblMoney));
		click(x.btnExit);
		press(screen().dialogConfirm, "btnOK");
		await("the menu", () -> screen().currenStage == screen().menu);
	}

	@Test
	public void aStakeBeyondTheMoneyShowsTheCodesMessage() {
		Account a = JobSteps.quiet("xengpoor01");
		synchronized (GameHarness.server.world) {
			// The money is set under the world's lock: 60 covers one 50 stake but not a second.
			a.money = 60;
		}
		XengStage x = enter("xengpoor01");
		tapDoor(x, 3);
		tapDoor(x, 3);
		assertEquals("Bạn vui lòng nạp thêm tiền để cược", JobSteps.awaitNotice());
		press(screen().dialogThongBao, "btnOK");
		// Only the first, accepted stake of 50 stays in the door's moneySend.
		assertEquals(50, onGdx(() -> x.cuaDatCuocs[3].moneySend).longValue());
	}
}
