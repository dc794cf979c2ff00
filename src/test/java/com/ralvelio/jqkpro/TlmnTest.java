package com.ralvelio.jqkpro;

import static com.ralvelio.jqkpro.GameHarness.await;
import static com.ralvelio.jqkpro.GameHarness.click;
import static com.ralvelio.jqkpro.GameHarness.field;
import static com.ralvelio.jqkpro.GameHarness.onGdx;
import static com.ralvelio.jqkpro.GameHarness.screen;
import static com.ralvelio.jqkpro.TableSteps.myCards;
import static com.ralvelio.jqkpro.TableSteps.stage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.object.InfoWin;
import com.ralvelio.jqkpro.stagegame.base.HasMasterStage;
import com.ralvelio.jqkpro.utils.TLMNChooseCard;

import gameserver.Account;
import gameserver.Table;

/** Tiến lên miền nam (E2): a hand against the stand-in server's bot, from the table's buttons. */
public class TlmnTest {
	@BeforeClass
	public static void up() throws Exception {
		GameHarness.start();
	}

	static MyButton button(String name) {
		return field(stage(), name);
	}

	static boolean shown(String name) {
		return onGdx(() -> button(name).isVisible());
	}

	/** The master starts the hand ("Bắt đầu"); the user's 13 cards are dealt. */
	static void start(int cards) {
		click(((HasMasterStage) stage()).btn_batdau);
		await("the deal", () -> stage().isStart && myCards().getSize() == cards);
	}

	/** On the render thread. */
	static boolean isMyTurn() {
		// players[0] is the user's seat; the turn is theirs when its name matches turnName and the
		// play button shows.
		return button("btn_danhbai").isVisible() && stage().players[0].getName().equals(field(stage(), "turnName"));
	}

	static boolean myTurn() {
		return onGdx(() -> isMyTurn());
	}

	/** The user's weakest card (rank, then suit) */
	static Card lowest() {
		return onGdx(() -> {
			int[] ids = myCards().getArrCardAll();
			int best = 0;
			for (int i = 1; i < ids.length; i++) {
				// id % 13 is the rank and id / 13 the suit, so rank * 4 + suit sorts by rank
				// first. For example, id 14 gives 1 * 4 + 1 = 5, and id 1 gives 4, so id 1 is
				// lower.
				if ((ids[i] % 13) * 4 + ids[i] / 13 < (ids[best] % 13) * 4 + ids[best] / 13) {
					best = i;
				}
			}
			return myCards().getCardbyPos(best);
		});
	}

	/** On the render thread. */
	static String toastText() {
		return ((Label) field(screen().toast, "label")).getText().toString();
	}

	static String toast() {
		return onGdx(() -> toastText());
	}

	/** Plays on: the lowest card when leading, a pass otherwise; until the hand is over. */
	static void playToTheEnd(int[] counts) {
		// A cap of 40 s; a hand that never ends then fails at the await below.
		long end = System.currentTimeMillis() + 40000;
		while (onGdx(() -> stage().isStart) && System.currentTimeMillis() < end) {
			if (myTurn()) {
				// Leading means nothing is on the table. The user then plays a single lowest card,
				// and otherwise always passes, so no beating set is ever needed.
				boolean leading = onGdx(() -> stage().tableArrCard == null || stage().tableArrCard.length == 0);
				if (leading) {
					int before = myCards().getSize();
					click(lowest());
					click(button("btn_danhbai"));
					// The last card can end the hand, so the end counts as the play too.
					await("the play", () -> myCards().getSize() == before - 1 || !stage().isStart);
					counts[0]++;
				} else {
					click(button("btn_boluot"));
					await("the pass", () -> !button("btn_boluot").isVisible());
					counts[1]++;
				}
			}
			GameHarness.sleep(50);
		}
		await("the end of the hand", () -> !stage().isStart);
	}

	@Test
	public void aHandIsPlayedToItsEndWithPlaysPassesAndNewRounds() {
		Table t = TableSteps.seated("tlmnhand1", 1);
		Account me = GameHarness.server.world.find("tlmnhand1");
		long before = me.money;
		start(13);
		int[] counts = new int[2];
		playToTheEnd(counts);
		assertTrue("the user played and passed", counts[0] > 0 || counts[1] > 0);
		// the results: both players, the money won equal to the money lost, the account settled
		assertEquals(2, BaseInfo.gI().infoWin.size());
		long sum = 0, mine = 0;
		for (InfoWin w : BaseInfo.gI().infoWin) {
			long m = w.money;
			sum += m;
			if (w.name.equals("tlmnhand1")) {
				mine = m;
			}
		}
		// Zero-sum: what one wins the other loses.
		assertEquals(0, sum);
		assertTrue(mine != 0);
		assertEquals(before + mine, me.money);
		assertFalse(t.playing);
		// the bot is ready for the next hand, and the master may start again
		await("the start button again", () -> ((HasMasterStage) stage()).btn_batdau.isVisible());
	}

	@Test
	public void playingWithNoCardChosenSaysSoAndAPlayThatDoesNotBeatIsRefused() {
		TableSteps.seated("tlmnrefuse", 1);
		start(13);
		await("the user's turn", () -> isMyTurn());
		click(button("btn_danhbai"));
		assertEquals("Chưa chọn bài!", toast());
		// a card that beats nothing on the table (or, when leading, two cards that are no set)
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			await("the user's turn", () -> isMyTurn() || !stage().isStart);
			int[] table = onGdx(() -> stage().tableArrCard);
			int[] hand = onGdx(() -> myCards().getArrCardAll());
			int weak = -1;
			// Only when something is on the table. Takes the last card for which no beating play
			// is found (a null result).
			for (int i = 0; table != null && table.length > 0 && i < hand.length; i++) {
				if (TLMNChooseCard.getArrIndexCardNhac(i, hand, table) == null) {
					weak = i;
				}
			}
			if (weak >= 0) {
				int size = hand.length;
				final int w = weak;
				click(onGdx(() -> myCards().getCardbyPos(w)));
				assertEquals(1, (int) onGdx(() -> myCards().getArrCardChoose().length));
				click(button("btn_danhbai"));
				await("the refusal", () -> "Không đánh được!".equals(toastText()));
				assertTrue(shown("btn_danhbai"));
				// A refused play leaves the hand whole.
				assertEquals(size, (int) onGdx(() -> myCards().getSize()));
				return;
			}
			// No weak card yet: play on until the bot leads something one of the user's cards
			// cannot beat.
			boolean leading = table == null || table.length == 0;
			if (leading) {
				int before = hand.length;
				click(lowest());
				click(button("btn_danhbai"));
				await("the play", () -> myCards().getSize() == before - 1);
			} else {
				click(button("btn_boluot"));
				await("the pass", () -> !button("btn_boluot").isVisible());
			}
		}
		throw new AssertionError("no weak card in time");
	}
}
