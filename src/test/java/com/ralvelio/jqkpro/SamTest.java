/*
 * Plays Sâm (game 6) hands against the bot. Each test seats a user, starts a hand with
 * TlmnTest.start(10), answers the Sâm question, plays through TlmnTest.playToTheEnd, and then
 * reads the user's amount from BaseInfo's infoWin finish list. That amount is checked against the
 * table stake and against the change in the server account's balance.
 */
package com.ralvelio.jqkpro;

import static com.ralvelio.jqkpro.GameHarness.await;
import static com.ralvelio.jqkpro.GameHarness.click;
import static com.ralvelio.jqkpro.GameHarness.onGdx;
import static com.ralvelio.jqkpro.TableSteps.stage;
import static com.ralvelio.jqkpro.TlmnTest.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.object.InfoWin;

import gameserver.Account;
import gameserver.Table;

/** Sâm (E7): declaring or declining Sâm, then the hand against the bot to its end. */
public class SamTest {
	@BeforeClass
	public static void up() throws Exception {
		GameHarness.start();
	}

	/** The user's result in the finish list. */
	static long myResult(String user) {
		// Scans the finish list in order and returns the first entry with this name; a name that
		// is not there raises AssertionError.
		for (InfoWin w : BaseInfo.gI().infoWin) {
			if (w.name.equals(user)) {
				return w.money;
			}
		}
		throw new AssertionError("no result for " + user);
	}

	@Test
	public void declineSamThenPlayTheHandToItsEnd() {
		Table t = TableSteps.seated("samdecline", 6);
		Account me = GameHarness.server.world.find("samdecline");
		long before = me.money;
		TlmnTest.start(10);
		await("the Sâm question", () -> button("btn_khongbaoxam").isVisible() && button("btn_baoxam").isVisible());
		click(button("btn_khongbaoxam"));
		// The declare button must be gone and turnName set, so play has started before the hand is
		// driven.
		await("the first turn", () -> !button("btn_baoxam").isVisible() && !"".equals(GameHarness.field(stage(), "turnName")));
		int[] counts = new int[2];
		TlmnTest.playToTheEnd(counts);
		assertEquals(2, BaseInfo.gI().infoWin.size());
		long mine = myResult("samdecline");
		// With a stake of 1000, for example, the result must lie between 1000 and 10000 in size,
		// whichever sign it has.
		assertTrue("no Sâm was declared: the loser pays for the cards left (1 to 10)",
				Math.abs(mine) >= t.money && Math.abs(mine) <= 10 * t.money);
		// The server balance moves by exactly the amount in the finish list.
		assertEquals(before + mine, me.money);
		assertFalse(t.playing);
	}

	@Test
	public void declaringSamLeadsAndIsWonOrLostAtTwentyStakes() {
		Table t = TableSteps.seated("samdeclare", 6);
		Account me = GameHarness.server.world.find("samdeclare");
		long before = me.money;
		TlmnTest.start(10);
		await("the Sâm question", () -> button("btn_baoxam").isVisible());
		click(button("btn_baoxam"));
		// the declarer leads
		await("the declarer's turn", () -> TlmnTest.isMyTurn());
		// While the declarer leads, the pass button must be hidden.
		assertTrue(onGdx(() -> !button("btn_boluot").isVisible()));
		TlmnTest.playToTheEnd(new int[2]);
		long mine = myResult("samdeclare");
		// A stake of 1000, for example, must give a result of exactly 20000, won or lost.
		assertEquals(20 * t.money, Math.abs(mine));
		assertEquals(before + mine, me.money);
	}
}
