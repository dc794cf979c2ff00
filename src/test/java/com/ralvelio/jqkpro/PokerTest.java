package com.ralvelio.jqkpro;

import static com.ralvelio.jqkpro.GameHarness.await;
import static com.ralvelio.jqkpro.GameHarness.click;
import static com.ralvelio.jqkpro.GameHarness.field;
import static com.ralvelio.jqkpro.GameHarness.onGdx;
import static com.ralvelio.jqkpro.TableSteps.myCards;
import static com.ralvelio.jqkpro.XiToTest.button;
import static com.ralvelio.jqkpro.XiToTest.stage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;

import gameserver.Account;
import gameserver.BettingGame;
import gameserver.Table;

/** Poker (E8) against the stand-in server's bot: the board cards, all in, the showdown. */
public class PokerTest {
	@BeforeClass
	public static void up() throws Exception {
		GameHarness.start();
	}

	static ArrayCard board() {
		return field(stage(), "cardTable");
	}

	/**
	 * A check before the flop, chips brought during the hand, all in with them on the flop; the turn
	 * and the river follow with no more bets.
	 */
	@Test
	public void allInOnTheFlopThenTheBoardAndTheShowdown() {
		Account me = XiToTest.toRoom("poker_allin", 8, 60000);
		XiToTest.buyIn("poker_allin", 8, 20000);
		click(stage().btn_ruttien); // before the deal; the chips are brought once the hand runs
		await("the deal", () -> stage().isStart && myCards().getSize() == 2);
		XiToTest.rutTien(10000);
		// what is left to bet: the stake is in the pot
		await("the chips brought", () -> stage().players[0].lbl_money.getText().toString().equals(BaseInfo.formatMoney(29000)));
		await("the user's turn", XiToTest::myTurn);
		XiToTest.checkOrCall();
		await("the flop", () -> board().getSize() == 3);
		await("the user's turn on the flop", XiToTest::myTurn);
		GameHarness.sleep(1000); // the stakes fly to the pot first
		// the slider's top is all the user has left after the stake
		XiToTest.raisePanel(-1);
		assertEquals(29000, BaseInfo.gI().moneyto);
		click(field(stage(), "btn_OK"));
		// The hand may end before the chip label is read, so a finished hand also ends the wait.
		await("the all in", () -> stage().players[0].getMoneyChip() == 29000 || XiToTest.over());
		await("the results", XiToTest::over);
		assertEquals(5, (int) onGdx(() -> board().getSize()));
		long mine = XiToTest.resultOf("poker_allin");
		// Each side risks 30000, so the user wins it all, loses it all, or splits for 0.
		assertTrue(mine == 30000 || mine == -30000 || mine == 0);
		assertEquals(60000 + mine, me.money);
		// On a split this points at seat 1, but it is only used when mine is not 0.
		ABSUser winner = stage().players[mine > 0 ? 0 : 1];
		if (mine != 0) {
			await("the winner's hand type", () -> winner.sp_typeCard.isVisible());
		}
		// The seat shows what is left at the table: 60000 after a win, 0 after a loss, 30000 after
		// a split.
		assertEquals(BaseInfo.formatMoney(30000 + mine), XiToTest.money(stage().players[0]));
	}

	/**
	 * The user all in before the flop, the second player raises over it: a side pot without the
	 * user. The two tie (A K high on the board), so the user takes half the main pot and the side
	 * pot waits for the second player.
	 */
	@Test
	public void aTieWithASidePotPaysTheUserOnlyFromTheMainPot() throws IOException {
		// drawn from the end: the user, the bot, the second player, then the flop, the turn, the river
		int[] deck = MauBinhTest.deck("As Kd 2d 7c Ah Kc Qs Jh 9d 4c 3h");
		// There are 11 cards: two each for three players, then 3 + 1 + 1 for the board. The array
		// is reversed so the first card listed is drawn first.
		int[] drawn = new int[deck.length];
		for (int i = 0; i < deck.length; i++) {
			drawn[i] = deck[deck.length - 1 - i];
		}
		// The deck must be set before the hand is dealt.
		BettingGame.nextDeck = drawn;
		XiToTest.toRoom("poker_tie", 8, 60000);
		TableSteps.Other other = new TableSteps.Other("poker_tie2");
		try {
			Table t = XiToTest.buyIn("poker_tie", 8, 20000);
			other.sit(8, t.id);
			LiengTest.raiseThenCall(other, "poker_tie2", 19000);
			// This also waits for the second player to be in the hand before the user goes all in.
			await("the user's turn", () -> XiToTest.myTurn() && stage().players[2].isPlaying());
			XiToTest.raisePanel(-1);
			click(field(stage(), "btn_OK"));
			// 3 x 20000 in the main pot, 2 x 19000 in the side pot
			await("the pots", () -> XiToTest.pot() == 98000);
			// The pot shrinks as soon as the first share is paid out.
			await("the first winner's share", () -> XiToTest.pot() < 98000);
			// 98000 - 68000 = 30000, which is the user's half of the main pot.
			assertEquals(68000, (long) onGdx(XiToTest::pot));
			await("the results", XiToTest::over);
			// The user gets 30000 back for 20000 put in, a net of 10000.
			assertEquals(10000, XiToTest.resultOf("poker_tie"));
		} finally {
			// The second player's link is closed even when the test fails, so it does not linger
			// into later tests.
			other.close();
		}
	}
}
