package com.ralvelio.jqkpro;

import static com.ralvelio.jqkpro.GameHarness.await;
import static com.ralvelio.jqkpro.GameHarness.click;
import static com.ralvelio.jqkpro.GameHarness.field;
import static com.ralvelio.jqkpro.GameHarness.onGdx;
import static com.ralvelio.jqkpro.GameHarness.run;
import static com.ralvelio.jqkpro.GameHarness.screen;
import static com.ralvelio.jqkpro.TableSteps.myCards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.object.InfoWin;
import com.ralvelio.jqkpro.object.MoneyInPot;
import com.ralvelio.jqkpro.stagegame.base.CasinoToStage;
import com.ralvelio.jqkpro.utils.PokerCard;

import gameserver.Account;
import gameserver.Table;

/** Xì tố (E3) against the stand-in server's bot; the steps here serve the Poker and Liêng tests too. */
public class XiToTest {
	@BeforeClass
	public static void up() throws Exception {
		GameHarness.start();
	}

	static CasinoToStage stage() {
		return (CasinoToStage) TableSteps.stage();
	}

	static MyButton button(String name) {
		return field(stage(), name);
	}

	/** Logged in afresh with the money (the room then lists the 1,000 tables), in the game's room. */
	static Account toRoom(String user, int gameId, long money) {
		Account a = TableSteps.quiet(user, money);
		// Dialogs left by an earlier test would cover the menu and the room.
		run(() -> screen().disableAllDialog());
		GameHarness.logInToMenu(user);
		int[] ids = field(screen().menu, "gameID");
		int index = 0;
		// gameID's order is the order of the menu's tiles. An id that is not there runs past the
		// array's end.
		while (ids[index] != gameId) {
			index++;
		}
		click(((Group) field(screen().menu, "table")).getChildren().get(index));
		await("the room", () -> screen().currenStage == screen().room && screen().game.gameID == gameId);
		return a;
	}

	/** Seated through the room's tile and the buy-in dialog, with chips brought in; the bot beside. */
	static Table buyIn(String user, int gameId, long chips) {
		Table t = TableSteps.emptyTable(gameId);
		click(TableSteps.tile(t.id));
		rutTien(chips);
		await("the table", () -> screen().currenStage == screen().curentCasino
				&& TableSteps.stage().players[0].getName().equals(user) && TableSteps.filled() >= 2);
		// Clears earlier results, so over() only sees this hand's.
		run(() -> BaseInfo.gI().infoWin.clear());
		return t;
	}

	/** The "RÚT TIỀN" dialog: the amount on its slider, then its button. */
	static void rutTien(long chips) {
		await("the buy-in dialog", () -> screen().dialogRutTien.isShowing);
		Object group = field(screen().dialogRutTien, "groupDialog");
		// The slider's value is the amount to bring in; it is set on the render thread.
		run(() -> ((Slider) field(group, "slider")).setValue(chips));
		click(field(group, "btnRut"));
	}

	static String money(ABSUser p) {
		return onGdx(() -> p.lbl_money.getText().toString());
	}

	/** On the render thread (as await checks): the user's turn with the buttons live. */
	static boolean myTurn() {
		// The fold button is disabled outside the user's turn, so visible alone is not enough.
		return stage().isStart && stage().players[0].getName().equals(field(stage(), "turnName"))
				&& button("btn_fold").isVisible() && !button("btn_fold").getdisable();
	}

	/** Plays the hand out: onTurn on each of the user's turns, until the results are in. */
	static void playOut(Runnable onTurn) {
		long end = System.currentTimeMillis() + 30000;
		// A cap of 30 s; the await below then fails if no results came.
		while (!onGdx(XiToTest::over) && System.currentTimeMillis() < end) {
			if (onGdx(XiToTest::myTurn)) {
				onTurn.run();
				// Gives the server time to answer, so the same turn is not acted on twice.
				GameHarness.sleep(200);
			}
			GameHarness.sleep(50);
		}
		await("the results", XiToTest::over);
	}

	/** What the pot labels show. */
	static long pot() {
		long sum = 0;
		for (MoneyInPot p : (MoneyInPot[]) field(stage(), "moneyInPot")) {
			sum += p.moneyInPot;
		}
		return sum;
	}

	static boolean over() {
		return !stage().isStart && BaseInfo.gI().infoWin.size() >= 2;
	}

	/** Opens the raise panel and sets its slider to the value, or to its top when the value is negative. */
	static void raisePanel(float value) {
		click(button("btn_callany"));
		await("the raise panel", () -> field(stage(), "slider") != null
				&& ((Slider) field(stage(), "slider")).getStage() != null);
		run(() -> {
			Slider s = field(stage(), "slider");
			// A negative value takes the slider's top.
			s.setValue(value < 0 ? s.getMaxValue() : value);
		});
	}

	/** Checks when nothing is to call, else calls. */
	static void checkOrCall() {
		// An enabled check button means there is nothing to call.
		click(onGdx(() -> !button("btn_check").getdisable()) ? button("btn_check") : button("btn_call"));
	}

	static long resultOf(String nick) {
		return onGdx(() -> {
			for (InfoWin w : BaseInfo.gI().infoWin) {
				if (w.name.equals(nick)) {
					return w.money;
				}
			}
			throw new AssertionError("no result for " + nick);
		});
	}

	/** The shown card is chosen (the first), then the user folds: the stake goes to the bot. */
	@Test
	public void chooseTheCardToShowThenFold() {
		Account me = toRoom("xito_fold", 2, 60000);
		buyIn("xito_fold", 2, 30000);
		await("the choice", () -> stage().isStart && ((Label) field(stage(), "txt_chonbai")).isVisible());
		int first = onGdx(() -> myCards().getCardbyPos(0).getId());
		click(onGdx(() -> myCards().getCardbyPos(0)));
		// the chosen card goes second and open, the other first and hidden; the bot's open card shows
		await("the open cards", () -> myCards().getCardbyPos(1).getId() == first
				&& stage().players[1].cardHand.getSize() == 2 && stage().players[1].cardHand.getCardbyPos(1).getId() != 52);
		await("the user's turn", XiToTest::myTurn);
		click(button("btn_fold"));
		await("the results", () -> !stage().isStart && BaseInfo.gI().infoWin.size() == 2);
		// -1000 is the 1,000 table's stake, lost by folding.
		assertEquals(-1000, resultOf("xito_fold"));
		assertEquals(60000 - 1000, me.money);
		// Only the stake leaves the seat's chips: 30,000 - 1,000 = 29,000.
		assertEquals(BaseInfo.formatMoney(29000), money(stage().players[0]));
	}

	/**
	 * Buy-in, more chips before the deal, then a raise (the panel's amount, rounded up to tens) and
	 * checks to the showdown, where the better hand takes the pot.
	 */
	@Test
	public void withdrawRaiseAndCheckToTheShowdown() {
		Account me = toRoom("xito_raise", 2, 60000);
		buyIn("xito_raise", 2, 30000);
		assertEquals(BaseInfo.formatMoney(30000), money(stage().players[0]));
		click(stage().btn_ruttien);
		rutTien(20000);
		// 30,000 bought in plus 20,000 more gives 50,000 on the seat.
		await("the chips", () -> stage().players[0].getFolowMoney() == 50000);
		await("the choice", () -> ((Label) field(stage(), "txt_chonbai")).isVisible());
		click(onGdx(() -> myCards().getCardbyPos(1)));
		final boolean[] raised = { false };
		playOut(() -> {
			if (!raised[0]) {
				raised[0] = true;
				GameHarness.sleep(1000); // the stakes fly to the pot first
				raisePanel(2345);
				// 2345 rounded up to tens is 2350.
				assertEquals(2350, BaseInfo.gI().moneyto);
				click(field(stage(), "btn_OK"));
				await("the bot's call and the next card", () -> myCards().getSize() == 3);
			} else {
				if (onGdx(() -> myCards().getSize()) == 3) {
					// the street's cards gather the stakes once: the pot label is the server's pot
					GameHarness.sleep(1500);
					// Each side's 1,000 plus the called raise of 2,350: 2 * 3,350 = 6,700.
					assertEquals(2 * (1000 + 2350), (long) onGdx(XiToTest::pot));
				}
				checkOrCall();
			}
		});
		assertTrue(raised[0]);
		long mine = resultOf("xito_raise"), bots = resultOf(stage().players[1].getName());
		assertEquals(0, mine + bots);
		// The loser loses 1,000 + 2,350 = 3,350; 0 when the hands tie.
		assertTrue(Math.abs(mine) == 3350 || mine == 0);
		assertEquals(60000 + mine, me.money);
		// the winner's hand type is at least the loser's
		int myType = PokerCard.getTypeOfCardsPoker(onGdx(() -> myCards().getArrCardAll()));
		int botType = PokerCard.getTypeOfCardsPoker(onGdx(() -> stage().players[1].cardHand.getArrCardAll()));
		// ">=" lets equal types stand, whichever side won.
		assertTrue(mine > 0 ? myType >= botType : botType >= myType);
	}
}
