package com.ralvelio.jqkpro;

import static com.ralvelio.jqkpro.GameHarness.await;
import static com.ralvelio.jqkpro.GameHarness.click;
import static com.ralvelio.jqkpro.GameHarness.field;
import static com.ralvelio.jqkpro.GameHarness.onGdx;
import static com.ralvelio.jqkpro.GameHarness.run;
import static com.ralvelio.jqkpro.GameHarness.screen;
import static com.ralvelio.jqkpro.TableSteps.myCards;
import static com.ralvelio.jqkpro.TableSteps.stage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;

import gameserver.Account;
import gameserver.Table;

/** Ba cây (E5): the bot banks (the richest player); the user bets or keeps the stake, peeks, and sees the hands turned. */
public class BaCayTest {
	@BeforeClass
	public static void up() throws Exception {
		GameHarness.start();
	}

	static MyButton button(String name) {
		return field(stage(), name);
	}

	/** Seated at an empty table (the room joins Ba cây at once); the bet buttons up. */
	static Account seated(String user) {
		// The account starts with 60000, which the results are checked against.
		Account a = XiToTest.toRoom(user, 4, 60000);
		Table t = TableSteps.emptyTable(4);
		click(TableSteps.tile(t.id));
		await("the bet", () -> screen().currenStage == screen().curentCasino && button("btnDatcuoc").isVisible());
		// Cleared, so the wait for two results counts only this hand's.
		run(() -> BaseInfo.gI().infoWin.clear());
		return a;
	}

	/** Peeks at the three cards (a tap takes each back away), then waits for the hands to be turned and settled. */
	static long peekAndSettle(String user) {
		await("the deal", () -> stage().isStart && stage().players[0].cardHand3Cay.getSize() == 3);
		int[] mine = onGdx(() -> stage().players[0].cardHand3Cay.getArrCardAll());
		for (int i = 0; i < 3; i++) {
			final int k = i;
			click(onGdx(() -> myCards().getCardbyPos(k)));
			// A tapped card is hidden.
			assertFalse(onGdx(() -> myCards().getCardbyPos(k).isVisible()));
		}
		await("the results", () -> !stage().isStart && BaseInfo.gI().infoWin.size() == 2);
		// the bot's cards are turned up, and the user's points shown
		assertFalse(onGdx(() -> stage().players[1].cardHand.getCardbyPos(0).getId() == 52));
		int points = 0;
		for (int c : mine) {
			// Ranks 0..8 count rank + 1 and the rest count 0. Ranks 0, 4 and 9 give 1 + 5 + 0 = 6,
			// shown as "6 điểm". Three of one rank show "Sáp".
			points += c % 13 < 9 ? c % 13 + 1 : 0;
		}
		String shown = mine[0] % 13 == mine[1] % 13 && mine[1] % 13 == mine[2] % 13 ? "Sáp" : (points % 10) + " điểm";
		await("the points", () -> stage().players[0].lbl_sodiem.getText().toString().equals(shown));
		return XiToTest.resultOf(user);
	}

	@Test
	public void betPeekAndFlip() {
		Account me = seated("bacay_bet");
		assertTrue(onGdx(() -> stage().players[1].isMaster()));
		click(button("btnDatcuoc"));
		run(() -> ((Slider) field(stage(), "slider")).setValue(5000));
		click(button("btnChon"));
		// Both the user and the banker put up 5000.
		await("the stake", () -> stage().players[0].getMoneyChip() == 5000 && stage().players[1].getMoneyChip() == 5000);
		long result = peekAndSettle("bacay_bet");
		// A hand is won, lost or drawn by exactly one stake.
		assertTrue(result == 5000 || result == -5000 || result == 0);
		assertEquals(60000 + result, me.money);
	}

	@Test
	public void skipTheBetKeepsTheTableStake() {
		Account me = seated("bacay_skip");
		click(button("btnBocuoc"));
		// Skipping the bet leaves the table's stake of 1000.
		await("the stake", () -> stage().players[0].getMoneyChip() == 1000);
		assertFalse(onGdx(() -> button("btnDatcuoc").isVisible()));
		long result = peekAndSettle("bacay_skip");
		assertTrue(result == 1000 || result == -1000 || result == 0);
		assertEquals(60000 + result, me.money);
	}
}
