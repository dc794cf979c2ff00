package com.ralvelio.jqkpro;

import static com.ralvelio.jqkpro.GameHarness.await;
import static com.ralvelio.jqkpro.GameHarness.click;
import static com.ralvelio.jqkpro.GameHarness.field;
import static com.ralvelio.jqkpro.GameHarness.onGdx;
import static com.ralvelio.jqkpro.GameHarness.run;
import static com.ralvelio.jqkpro.TableSteps.myCards;
import static com.ralvelio.jqkpro.XiToTest.button;
import static com.ralvelio.jqkpro.XiToTest.stage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;

import gameserver.Account;

/** Poker (E8) against the stand-in server's bot: the board cards, all in, the showdown. */
public class PokerTest {
	@BeforeClass
	public static void up() throws Exception {
		GameHarness.start();
	}

	static ArrayCard board() {
		return field(stage(), "cardTable");
	}

	/** A check before the flop, all in on the flop; the turn and the river follow with no more bets. */
	@Test
	public void allInOnTheFlopThenTheBoardAndTheShowdown() {
		Account me = XiToTest.toRoom("poker_allin", 8, 60000);
		XiToTest.buyIn("poker_allin", 8, 20000);
		await("the deal", () -> stage().isStart && myCards().getSize() == 2);
		await("the user's turn", XiToTest::myTurn);
		XiToTest.checkOrCall();
		await("the flop", () -> board().getSize() == 3);
		await("the user's turn on the flop", XiToTest::myTurn);
		GameHarness.sleep(1000); // the stakes fly to the pot first
		click(button("btn_callany"));
		await("the raise panel", () -> field(stage(), "slider") != null
				&& ((Slider) field(stage(), "slider")).getStage() != null);
		// the slider's top is all the user has left after the stake
		run(() -> {
			Slider s = field(stage(), "slider");
			s.setValue(s.getMaxValue());
		});
		assertEquals(19000, BaseInfo.gI().moneyto);
		click(field(stage(), "btn_OK"));
		await("the results", XiToTest::over);
		assertEquals(5, (int) onGdx(() -> board().getSize()));
		long mine = XiToTest.resultOf("poker_allin");
		assertTrue(mine == 20000 || mine == -20000 || mine == 0);
		assertEquals(60000 + mine, me.money);
		ABSUser winner = stage().players[mine > 0 ? 0 : 1];
		if (mine != 0) {
			await("the winner's hand type", () -> winner.sp_typeCard.isVisible());
		}
		assertEquals(BaseInfo.formatMoney(20000 + mine), XiToTest.money(stage().players[0]));
	}
}
