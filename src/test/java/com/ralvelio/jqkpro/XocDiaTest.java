/*
 * Plays Xóc đĩa at a game-9 table against the harness's server rounds. Class setup shortens the
 * phases, and seat sits the user at a table. Each test checks the client's door labels against the
 * server game's stakes map, which is read under the table's lock. The tests cover choosing a chip,
 * betting three doors and the settled round; doubling, re-betting the next round and cancelling;
 * and taking the dealer seat, cancelling a door and giving the seat up.
 */
package com.ralvelio.jqkpro;

import static com.ralvelio.jqkpro.GameHarness.await;
import static com.ralvelio.jqkpro.GameHarness.click;
import static com.ralvelio.jqkpro.GameHarness.field;
import static com.ralvelio.jqkpro.GameHarness.onGdx;
import static com.ralvelio.jqkpro.GameHarness.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.stagegame.xocdia.BangLichSu;
import com.ralvelio.jqkpro.stagegame.xocdia.XocDiaStage;

import gameserver.Account;
import gameserver.ClientSession;
import gameserver.Table;
import gameserver.XocDiaGame;

/** Xóc đĩa (E9) at a table against the stand-in server's rounds (short phases). */
public class XocDiaTest {
	@BeforeClass
	public static void startProgram() throws Exception {
		GameHarness.start();
		int[] seconds = { 2, 1, 4, 3, 2 }; // wait, shake, bet, stop, show
		// Only the first five entries of the shared static array are overwritten, and every later
		// table uses them.
		System.arraycopy(seconds, 0, XocDiaGame.SECONDS, 0, seconds.length);
	}

	static XocDiaStage seat(String user) {
		TableSteps.seated(user, 9);
		return screen().xocDiaStage;
	}

	/** Own stake on a door as the door shows it (the red label). */
	static String mine(Object door) {
		return ((Label) field(door, "lbltiencuoccuaminh")).getText().toString();
	}

	static String toast() {
		return ((Label) field(screen().toast, "label")).getText().toString();
	}

	/**
	 * The user's stakes are matched by nick and cloned under the table's lock, so the caller gets
	 * a stable copy. With no entry for the user, six zeros come back.
	 */
	static long[] serverStakes(Table t, String user) {
		Map<ClientSession, long[]> stakes = field(t.game(), "stakes");
		synchronized (t) {
			for (Map.Entry<ClientSession, long[]> e : stakes.entrySet()) {
				if (e.getKey().nick().equals(user)) {
					return e.getValue().clone();
				}
			}
		}
		return new long[6];
	}

	static void betting(XocDiaStage x) {
		await("the betting time", () -> x.isDatcuoc());
	}

	@Test
	public void chipDoorsToastAndAWholeRoundWithItsHistory() {
		XocDiaStage x = seat("xocdia001");
		Account a = GameHarness.server.world.find("xocdia001");
		// The user's table is the game-9 table where seatOf finds the online session.
		Table t = GameHarness.server.world.tables(9).stream().filter(tb -> tb.seatOf(GameHarness.server.online("xocdia001")) >= 0)
				.findFirst().get();
		click(x.buttonCHAN); // before the first round
		await("the toast", () -> screen().toast.isVisible() && toast().equals("Chưa đến thời gian đặt cược !"));
		betting(x);
		// The second chip level is five times the table's money, as the next assert checks.
		long chip = t.money * 5;
		click(x.chonMucCuoc.muc2);
		assertEquals(chip, onGdx(() -> x.getSoTienCuoc()).longValue());
		long before = a.money;
		// One chip each goes on Chẵn, Lẻ and the first odds door, which the server keeps in slots
		// 0 to 2.
		click(x.buttonCHAN);
		click(x.buttonLE);
		click(x.cuocTiLe.item1);
		String c = BaseInfo.formatmoney(chip);
		await("my stakes on the doors", () -> mine(x.buttonCHAN).equals(c) && mine(x.buttonLE).equals(c)
				&& mine(x.cuocTiLe.item1).equals(c) && x.getListMoney(2).size() > 0);
		long[] st = serverStakes(t, "xocdia001");
		// The three stakes add to 3 chips, and slot 2 holds the one on the odds door.
		assertEquals(chip * 3, st[0] + st[1] + st[2]);
		assertEquals(chip, st[2]);
		// The bowl opens, the round is settled, the history has it.
		BangLichSu history = field(x, "bangLichSu");
		// The round counts as shown once DAYCUNGBAT is false and the history's Chẵn and Lẻ counts
		// add to at least one.
		await("the result", () -> !x.DAYCUNGBAT && Integer.parseInt(history.chan.getText().toString())
				+ Integer.parseInt(history.le.getText().toString()) >= 1);
		assertEquals(4, onGdx(() -> ((Object[]) field(field(x, "dia"), "quan")).length).intValue());
		await("the money settled", () -> a.money != before);
		long net = a.money - before;
		// Chẵn and Lẻ cancel out; the four-red door wins 12 times or loses.
		assertTrue(net == 12 * chip || net == -chip);
		// The seat's money must catch up with the server's balance.
		await("my money on the seat", () -> BaseInfo.gI().mainInfo.money == a.money);
	}

	@Test
	public void doubleThenRebetNextRoundThenCancel() {
		XocDiaStage x = seat("xocdia002");
		Table t = GameHarness.server.world.tables(9).stream().filter(tb -> tb.seatOf(GameHarness.server.online("xocdia002")) >= 0)
				.findFirst().get();
		betting(x);
		// The first chip level equals the table's money, as the await on the Chẵn label confirms.
		long chip = t.money;
		click(x.chonMucCuoc.muc1);
		click(x.buttonCHAN);
		await("my stake", () -> mine(x.buttonCHAN).equals(BaseInfo.formatmoney(chip)));
		click(field(x, "btnDatGapDoi"));
		await("doubled", () -> mine(x.buttonCHAN).equals(BaseInfo.formatmoney(2 * chip)));
		// Waits for betting to close and then reopen, so the re-bet lands in a new round.
		await("the next round", () -> !x.isDatcuoc());
		betting(x);
		// The new round starts with nothing on Chẵn, so the 2-chip amount checked next comes only
		// from re-betting.
		assertEquals(0, serverStakes(t, "xocdia002")[0]);
		// Re-betting repeats the last round's doubled stake of 2 chips on Chẵn, on the label and
		// on the server.
		click(field(x, "btnDatLai"));
		await("the same stakes again", () -> mine(x.buttonCHAN).equals(BaseInfo.formatmoney(2 * chip)));
		assertEquals(2 * chip, serverStakes(t, "xocdia002")[0]);
		// Cancelling clears the stake on both the label and the server.
		click(field(x, "btnHuyCuoc"));
		await("my stakes taken back", () -> mine(x.buttonCHAN).equals("0"));
		assertEquals(0, serverStakes(t, "xocdia002")[0]);
	}

	@Test
	public void becomeDealerCancelADoorAndQuit() {
		XocDiaStage x = seat("xocdia003");
		Table t = GameHarness.server.world.tables(9).stream().filter(tb -> tb.seatOf(GameHarness.server.online("xocdia003")) >= 0)
				.findFirst().get();
		MyButton lamCai = field(x, "btnLamCai");
		// The button must be enabled and a chip amount chosen before it is tapped.
		await("the wait between rounds", () -> lamCai.isVisible() && !lamCai.getdisable() && x.getSoTienCuoc() > 0);
		click(lamCai);
		// The user becomes dealer once the button reads "Hủy cái", and the server's table names
		// the same master.
		await("I deal", () -> x.master.equals("xocdia003") && lamCai.getText().equals("Hủy cái"));
		assertEquals("xocdia003", t.master);
		MyButton huyChan = field(x, "btnHuyCuaChan");
		// The dealer's cancel button turns enabled once betting has stopped.
		await("betting stopped", () -> huyChan.isVisible() && !huyChan.getdisable());
		click(huyChan);
		await("the toast", () -> toast().equals("Nhà cái hủy của chẵn"));
		Map<ClientSession, long[]> stakes = field(t.game(), "stakes");
		synchronized (t) {
			// After the cancel, every session's Chẵn stake on the server is zero.
			for (long[] st : stakes.values()) {
				assertEquals(0, st[0]);
			}
		}
		// Giving up the dealer seat waits for the next wait between rounds, when the button is
		// enabled again.
		await("the next wait", () -> !lamCai.getdisable() && !x.isDatcuoc());
		click(lamCai);
		await("no dealer", () -> x.master.isEmpty() && lamCai.getText().equals("Làm cái"));
		assertEquals("", t.master);
	}
}
