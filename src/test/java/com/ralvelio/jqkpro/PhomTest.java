package com.ralvelio.jqkpro;

import static com.ralvelio.jqkpro.GameHarness.await;
import static com.ralvelio.jqkpro.GameHarness.click;
import static com.ralvelio.jqkpro.GameHarness.field;
import static com.ralvelio.jqkpro.GameHarness.onGdx;
import static com.ralvelio.jqkpro.GameHarness.screen;
import static com.ralvelio.jqkpro.TableSteps.myCards;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.object.InfoWin;
import com.ralvelio.jqkpro.player.PhomPlayer;
import com.ralvelio.jqkpro.stagegame.casino.PhomStage;
import com.ralvelio.jqkpro.utils.RTL;

import gameserver.Account;
import gameserver.Table;

/**
 * Phỏm (E1): a hand against the stand-in server's bot, from the table's buttons. The deal is the
 * server's shuffle; the cards nobody sees yet (the bot's hand and the draw pile) are then put in
 * an order that brings each move about: the user's pair, the third the bot discards (Ăn), the
 * bot's set that the user's fourth card attaches to (Gửi).
 */
public class PhomTest {
	static final String USER = "phomplayer";
	static Table table;
	/** The user's cards as dealt, and the hidden cards as arranged: the bot's hand and the draw pile. */
	static int[] dealt;
	/**
	 * Cards the arranged hand turns on: the bot's discard to eat, the fourth card of the bot's
	 * set, and the user's first and last draws.
	 */
	static int eatCard, attachCard, firstDraw, lastDraw;
	/** The user's two cards of the eaten card's rank. */
	static int[] pairCards;
	/**
	 * The three cards of the bot's set of rank t, which the attached card joins.
	 */
	static int[] botSet;

	@BeforeClass
	public static void up() throws Exception {
		GameHarness.start();
	}

	static PhomStage st() {
		return (PhomStage) TableSteps.stage();
	}

	static MyButton button(String name) {
		return field(st(), name);
	}

	static boolean shown(String name) {
		return onGdx(() -> button(name).isVisible());
	}

	static String toast() {
		return onGdx(() -> ((Label) field(screen().toast, "label")).getText().toString());
	}

	static Object game() {
		return table.game();
	}

	/**
	 * The other player at the table; it throws when the user sits alone.
	 */
	static String bot() {
		for (gameserver.ClientSession s : table.players()) {
			if (!s.nick().equals(USER)) {
				return s.nick();
			}
		}
		throw new AssertionError("no bot");
	}

	static int botSeat() {
		return onGdx(() -> st().getPlayer(bot()));
	}

	static ArrayCard row(int seat) {
		return ((ArrayCard[]) field(st(), "cardDanh"))[seat];
	}

	static int[] ids(ArrayCard a) {
		return onGdx(() -> a.getArrCardAll());
	}

	/** The server's list for the player: "cards", "rows" or "eaten". */
	@SuppressWarnings("unchecked")
	static List<Integer> server(String what, String nick) {
		// The server keys its lists by session, so the player is found by nick.
		Map<gameserver.ClientSession, List<Integer>> m = field(game(), what);
		for (gameserver.ClientSession s : m.keySet()) {
			if (s.nick().equals(nick)) {
				return m.get(s);
			}
		}
		throw new AssertionError(nick);
	}

	/** A new hand at a fresh table: the user (master, first to play) holds ten cards. */
	static void newHand() {
		table = TableSteps.seated(USER, 0);
		click(st().btn_batdau);
		// The deal is done when the stage has started, the hand holds ten cards and Đánh is
		// offered.
		await("the deal", () -> st().isStart && myCards().getSize() == 10 && button("btn_danh").isVisible());
		dealt = ids(myCards());
		// A new hand starts the arranged steps from zero.
		at = 0;
	}

	/**
	 * True when the cards hold three of a rank or a run of three in one suit. A card's rank is id
	 * % 13 and its suit is id / 13.
	 */
	static boolean meld(List<Integer> c) {
		for (int r = 0; r < 13; r++) {
			int n = 0;
			for (int x : c) {
				n += x % 13 == r ? 1 : 0;
			}
			if (n >= 3) {
				return true;
			}
		}
		for (int x : c) {
			// A run can start at rank 10 at most: from 11, x + 2 would be 13, which is rank 0 of
			// the next suit.
			if (x % 13 <= 10 && c.contains(x + 1) && c.contains(x + 2)) {
				return true;
			}
		}
		return false;
	}

	static int[] ints(List<Integer> l) {
		int[] a = new int[l.size()];
		for (int i = 0; i < a.length; i++) {
			a[i] = l.get(i);
		}
		return a;
	}

	/** The stage's own meld search (PhomStage.timPhom) on a hand with nothing eaten. */
	static int[] timPhom(int[] hand) {
		// timPhom is private and static, so it is called by reflection with no eaten cards.
		try {
			java.lang.reflect.Method m = PhomStage.class.getDeclaredMethod("timPhom", int[].class, int[].class);
			m.setAccessible(true);
			return (int[]) m.invoke(null, hand, new int[0]);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static boolean in(int[] a, int x) {
		for (int y : a) {
			if (y == x) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Orders the hidden cards: the user's pair of a rank r (held, or completed by the first draw,
	 * turn 3) and the third of r that the bot discards (turn 4, its highest card outside a phỏm);
	 * a rank t nobody holds gives one of the bot's two sets and the fourth card the user draws
	 * (turn 7); the bot's other cards and draws are lower than r and make no phỏm. With u, the bot
	 * holds three sets instead and is Ù on its first draw.
	 */
	static void arrange(boolean u) {
		// The server's lists are cleared and refilled under the table's lock, so code
		// synchronising on the table never sees them half filled.
		synchronized (table) {
			List<Integer> hidden = new ArrayList<Integer>();
			// Every card the user was not dealt is hidden: 52 − 10 = 42.
			for (int c = 0; c < 52; c++) {
				if (!in(dealt, c)) {
					hidden.add(c);
				}
			}
			List<Integer> bot = new ArrayList<Integer>(), pile = new ArrayList<Integer>();
			if (u) {
				// For Ù the bot takes three full sets of three, nine cards, from the lowest ranks
				// that the hidden cards complete.
				for (int r = 0; r < 13 && bot.size() < 9; r++) {
					List<Integer> set = new ArrayList<Integer>();
					for (int c : hidden) {
						if (c % 13 == r && set.size() < 3) {
							set.add(c);
						}
					}
					if (set.size() == 3) {
						bot.addAll(set);
					}
				}
				hidden.removeAll(bot);
			} else if (!plan(hidden, bot, pile)) {
				throw new AssertionError("no plan for " + Arrays.toString(dealt));
			}
			// The pile starts with the planned draws, and every other hidden card follows them.
			hidden.removeAll(pile);
			pile.addAll(hidden);
			List<Integer> serverBot = server("cards", bot());
			serverBot.clear();
			serverBot.addAll(bot);
			List<Integer> serverPile = field(game(), "pile");
			serverPile.clear();
			serverPile.addAll(pile);
		}
	}

	private static boolean plan(List<Integer> hidden, List<Integer> bot, List<Integer> pile) {
		// Ranks are tried from the highest down, so the card to eat outranks the bot's plain
		// cards.
		for (int r = 12; r >= 3; r--) {
			List<Integer> mine = new ArrayList<Integer>(), others = new ArrayList<Integer>();
			for (int c = r; c < 52; c += 13) {
				(in(dealt, c) ? mine : others).add(c);
			}
			// The user must hold one or two cards of rank r. With one, the first draw brings the
			// pair.
			if (mine.size() != 1 && mine.size() != 2) {
				continue;
			}
			for (int t = 0; t < 13; t++) {
				// Rank t is at least three ranks from r and the user holds none of it, so all four
				// of its cards are hidden.
				if (Math.abs(t - r) <= 2 || in(dealt, t) || in(dealt, t + 13) || in(dealt, t + 26) || in(dealt, t + 39)) {
					continue;
				}
				// the fourth card of t: a suit with none of the user's cards near it
				int z = -1;
				for (int s = 0; s < 4 && z < 0; s++) {
					z = s * 13 + t;
					for (int c : dealt) {
						// A suit is dropped when any of the user's cards in it lies within two
						// ranks of t. If all four suits are dropped, z stays −1 and t is skipped.
						z = c / 13 == s && Math.abs(c % 13 - t) <= 2 ? -1 : z;
					}
				}
				for (int t2 = 0; z >= 0 && t2 < 13; t2++) {
					if (plan(hidden, bot, pile, r, mine, others, t, z, t2)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** With the bot's second set of rank t2: six cards lower than r and in no phỏm, and the draws. */
	private static boolean plan(List<Integer> hidden, List<Integer> bot, List<Integer> pile, int r, List<Integer> mine,
			List<Integer> others, int t, int z, int t2) {
		// set holds the three cards of t other than z; set2 holds three cards of t2, a rank apart
		// from t and r.
		List<Integer> set = new ArrayList<Integer>(), set2 = new ArrayList<Integer>();
		for (int c : hidden) {
			if (c % 13 == t && c != z) {
				set.add(c);
			}
			if (c % 13 == t2 && t2 != t && t2 != r && set2.size() < 3) {
				set2.add(c);
			}
		}
		if (set2.size() < 3) {
			return false;
		}
		// With one card of r held, others.get(0) is the first draw, so the bot's discard is the
		// next one.
		int eat = others.get(mine.size() == 1 ? 1 : 0);
		List<Integer> low = new ArrayList<Integer>(set);
		low.addAll(set2);
		low.add(eat);
		for (int c : hidden) {
			List<Integer> with = new ArrayList<Integer>(low);
			with.add(c);
			// Plain cards are added only below r, outside ranks t and t2, only while they make no
			// phỏm with the cards kept, and only until low holds 13.
			if (low.size() < 13 && c % 13 < r && c % 13 != t && c % 13 != t2 && !meldBesides(with, t, t2)) {
				low.add(c);
			}
		}
		// cards the user may draw that have no card of their rank or near them in their suit
		List<Integer> plain = new ArrayList<Integer>();
		for (int c : hidden) {
			boolean near = (c / 13 == z / 13 && Math.abs(c % 13 - t) <= 2) || c % 13 == r || c % 13 == t
					|| c % 13 == t2 || low.contains(c);
			for (int d : dealt) {
				near |= d % 13 == c % 13 || (d / 13 == c / 13 && Math.abs(d % 13 - c % 13) <= 2);
			}
			if (!near) {
				plain.add(c);
			}
		}
		// Thirteen cards means two sets, the card to eat and six plain cards. Two more plain cards
		// are needed for the user's draws.
		if (low.size() < 13 || plain.size() < 2) {
			return false;
		}
		// The fields, bot and pile are written only once every check has passed, so a failed try
		// leaves bot and pile empty.
		pairCards = mine.size() == 1 ? new int[] { mine.get(0), others.get(0) } : new int[] { mine.get(0), mine.get(1) };
		firstDraw = mine.size() == 1 ? others.get(0) : plain.get(1);
		eatCard = eat;
		attachCard = z;
		lastDraw = plain.get(0);
		botSet = new int[] { set.get(0), set.get(1), set.get(2) };
		// low: the two sets, the card to eat, then six plain cards: three in the hand, three drawn
		bot.addAll(low.subList(0, 6));
		bot.addAll(low.subList(7, 10));
		// Draws alternate bot then user: low[10], firstDraw, eat (drawn, then discarded by the
		// bot), low[11], z, low[12], lastDraw. The user eats in place of a draw, so the turns stay
		// even.
		pile.addAll(Arrays.asList(low.get(10), firstDraw, eat, low.get(11), z, low.get(12), lastDraw));
		return true;
	}

	/** A phỏm other than the sets of ranks t and t2. */
	private static boolean meldBesides(List<Integer> c, int t, int t2) {
		// It first looks for a phỏm with every card of t and t2 taken out, then for a run that
		// uses a card of t or t2.
		List<Integer> without = new ArrayList<Integer>(c);
		for (int s = 0; s < 4; s++) {
			without.remove(Integer.valueOf(s * 13 + t));
			without.remove(Integer.valueOf(s * 13 + t2));
		}
		if (meld(without)) {
			return true;
		}
		for (int x : c) {
			// The rank bounds keep each run inside one suit, as in meld.
			if ((x % 13 == t || x % 13 == t2) && ((c.contains(x + 1) && c.contains(x + 2) && x % 13 <= 10)
					|| (c.contains(x - 1) && c.contains(x + 1) && x % 13 >= 1 && x % 13 <= 11)
					|| (c.contains(x - 1) && c.contains(x - 2) && x % 13 >= 2))) {
				return true;
			}
		}
		return false;
	}

	/** The user's highest card that the plan does not need (and was not eaten). */
	static int spare() {
		// The highest rank wins, and on a tie the first card in the hand's order is kept. It
		// returns −1 when no card is left.
		return onGdx(() -> {
			int best = -1;
			for (int c : myCards().getArrCardAll()) {
				if (!in(pairCards, c) && c != eatCard && c != attachCard
						&& (best < 0 || c % 13 > best % 13)) {
					best = c;
				}
			}
			return best;
		});
	}

	static void choose(int card) {
		click(onGdx(() -> myCards().getCardbyID(card)));
	}

	/**
	 * Taps cards until the card is the only one chosen. A reply still being read may lay the hand
	 * out again (which drops a choice) or pre-select cards, so the choice is checked and redone.
	 */
	static void only(int card) {
		// Up to eight rounds; each round taps away the other choices and taps the card if it is
		// not chosen.
		for (int i = 0; i < 8; i++) {
			int[] chosen = onGdx(() -> myCards().getArrCardChoose());
			if (Arrays.equals(new int[] { card }, chosen)) {
				// A correct choice is checked again after 250 ms, since a late re-layout can drop
				// it.
				GameHarness.sleep(250);
				if (Arrays.equals(new int[] { card }, onGdx(() -> myCards().getArrCardChoose()))) {
					return;
				}
				continue;
			}
			// A tap on a chosen card unchooses it; null means nothing is chosen.
			for (int c : chosen == null ? new int[0] : chosen) {
				if (c != card) {
					choose(c);
				}
			}
			if (!in(onGdx(() -> myCards().getArrCardChoose() == null ? new int[0] : myCards().getArrCardChoose()), card)) {
				choose(card);
			}
			GameHarness.sleep(300);
		}
		throw new AssertionError("could not choose " + card);
	}

	static void discard(int card) {
		int before = onGdx(() -> myCards().getSize());
		only(card);
		click(button("btn_danh"));
		// The discard counts once the hand is one card smaller and the card is gone from it.
		await("the discard", () -> myCards().getSize() == before - 1 && myCards().getCardbyID(card) == null);
	}

	static void myTurnToTake() {
		// It is the user's turn when Bốc is offered and the turn name is the name at seat 0.
		await("the user's turn", () -> button("btn_boc").isVisible() && st().players[0].getName().equals(field(st(), "turnName")));
	}

	/** The card has come into the hand and its slide is over (its end re-lays the hand, dropping a choice). */
	static void settled(String what, int card) {
		await(what, () -> myCards().getCardbyID(card) != null);
		GameHarness.sleep(400);
		await(what, () -> !myCards().getCardbyID(card).hasActions());
	}

	static void draw(int expected) {
		myTurnToTake();
		click(button("btn_boc"));
		settled("the card drawn", expected);
	}

	/** The step of the arranged hand reached: 1 discarded, 2 first draw, 3 eaten, 4 fourth drawn, 5 last draw. */
	static int at;

	/** Plays the arranged hand on from the step reached to step. */
	static void playTo(int step) {
		// at is advanced before each step, so a call resumes after the step already reached.
		for (at++; at <= step; at++) {
			switch (at) {
			case 1:
				discard(spare());
				break;
			case 2:
				draw(firstDraw);
				break;
			case 3:
				// This discard lets the bot draw the card to eat. As its highest card outside a
				// phỏm, the bot discards it, and Ăn is offered.
				discard(spare());
				myTurnToTake();
				await("the bot's discard", () -> button("btn_an").isVisible());
				click(button("btn_an"));
				settled("the eat", eatCard);
				break;
			case 4:
				// After eating the user must discard. The next draw is z, then another discard.
				discard(spare());
				draw(attachCard);
				discard(spare());
				break;
			default:
				myTurnToTake();
				int bs = botSeat();
				// Before the last draw, the bot has laid down its two sets, six cards.
				await("the bot's sets laid down", () -> ((PhomPlayer) st().players[bs]).getAllCardPhom().length == 6);
				click(button("btn_boc"));
				settled("the last draw", lastDraw);
				await("the lay-down turn", () -> button("btn_ha").isVisible() && field(st(), "phomGoiY") != null);
			}
		}
		// The loop leaves at one past step, so at is set back to step.
		at = step;
	}

	@Test
	public void cardsAreChosenOneAtATimeAndSortedByRankOrPhomFirst() {
		newHand();
		int[] hand = dealt;
		choose(hand[0]);
		// Choosing a second card drops the first, so only one card is chosen at a time.
		choose(hand[1]);
		assertArrayEquals(new int[] { hand[1] }, onGdx(() -> myCards().getArrCardChoose()));
		MyButton sort = button("btn_xepbai");
		assertTrue(shown("btn_xepbai"));
		// phỏm first (as the stage finds them), then the rest by rank; a second tap: all by rank
		int[] phom = timPhom(RTL.sort(hand));
		List<Integer> expected = new ArrayList<Integer>();
		for (int c : phom) {
			expected.add(c);
		}
		for (int c : RTL.sort(hand)) {
			if (!in(phom, c)) {
				expected.add(c);
			}
		}
		click(sort);
		await("phỏm first", () -> Arrays.equals(ints(expected), myCards().getArrCardAll()));
		click(sort);
		await("by rank", () -> Arrays.equals(RTL.sort(dealt), myCards().getArrCardAll()));
	}

	@Test
	public void aDiscardGoesToTheUsersRowAndTheTurnToTheBot() {
		newHand();
		arrange(false);
		click(button("btn_danh"));
		assertEquals("Chọn một quân bài để đánh!", toast());
		// The spare card is read before step 1, which discards the same card.
		int card = spare();
		playTo(1);
		assertArrayEquals(new int[] { card }, ids(row(0)));
		assertEquals(9, (int) onGdx(() -> myCards().getSize()));
		assertEquals(Arrays.asList(card), server("rows", USER));
		assertFalse(shown("btn_danh"));
	}

	@Test
	public void drawingTakesTheTopOfThePileAndTheDeckCountDrops() {
		newHand();
		arrange(false);
		playTo(1);
		myTurnToTake();
		// The count is read once the bot has drawn, so only the user's draw lowers it.
		int deck = onGdx(() -> (Integer) field(st(), "soNoc"));
		playTo(2);
		assertEquals(deck - 1, (int) onGdx(() -> (Integer) field(st(), "soNoc")));
		assertEquals("" + (deck - 1), onGdx(() -> ((Label) field(st(), "lblNoc")).getText().toString()));
		assertTrue(server("cards", USER).contains(firstDraw));
		await("Đánh after the draw", () -> button("btn_danh").isVisible() && !button("btn_boc").isVisible());
	}

	@Test
	public void eatingTakesTheBotsDiscardAndMovesADiscardBack() {
		newHand();
		arrange(false);
		playTo(2);
		// This is the card that step 3 discards before eating.
		int myLast = spare();
		playTo(3);
		int bs = botSeat();
		// the eaten card left the bot's row, is dimmed in the hand and shown among the eaten cards;
		// the user's last discard went to the bot's row to even the rounds
		assertFalse(in(ids(row(bs)), eatCard));
		await("the balance", () -> in(row(bs).getArrCardAll(), myLast) && row(0).getSize() == 1);
		await("the eaten card dimmed", () -> myCards().getCardbyID(eatCard).isMo());
		assertArrayEquals(new int[] { eatCard }, onGdx(() -> ((PhomPlayer) st().players[0]).getEatCard()));
		assertEquals(Arrays.asList(eatCard), server("eaten", USER));
		// an eaten card stays in the hand: the code refuses to discard it
		only(eatCard);
		click(button("btn_danh"));
		assertEquals("Không được đánh quân đã ăn!", toast());
		assertTrue(shown("btn_danh"));
	}

	/** Ăn is offered only when every eaten card, the new one too, still lies in a phỏm of its own. */
	@Test
	public void anIsOfferedOnlyWhenEveryEatenCardKeepsItsOwnPhom() throws Exception {
		java.lang.reflect.Method m = PhomStage.class.getDeclaredMethod("coTheAn", int.class, int[].class, int[].class);
		m.setAccessible(true);
		int[] hand = { 26, 41, 30, 5, 33, 12, 38, 25, 11 };
		// J♠ joins Q♠ K♠, but K♠ is needed by the set of kings that holds the eaten K♥
		assertFalse((Boolean) m.invoke(null, 10, hand, new int[] { 25 }));
		// With nothing eaten, K♠ is free for the run J♠ Q♠ K♠, so Ăn is offered.
		assertTrue((Boolean) m.invoke(null, 10, hand, new int[0]));
	}

	@Test
	public void layingDownIsDueBeforeTheLastDiscardAndShowsThePhomWithTheEatenCard() {
		newHand();
		arrange(false);
		playTo(5);
		// the server's phỏm to lay down, offered with Hạ Phỏm
		int[] offered = field(st(), "phomGoiY");
		// The offered phỏm holds the eaten card together with the user's pair of the same rank.
		assertTrue(in(offered, eatCard) && in(offered, pairCards[0]) && in(offered, pairCards[1]));
		// a discard before the phỏm are laid down: the server refuses it
		int size = onGdx(() -> myCards().getSize());
		only(attachCard);
		click(button("btn_danh"));
		await("the refusal", () -> "Không đánh được!".equals(((Label) field(screen().toast, "label")).getText().toString())
				&& button("btn_ha").isVisible());
		assertEquals(size, (int) onGdx(() -> myCards().getSize()));
		// A second tap clears the choice left by the refused discard before Hạ Phỏm.
		choose(attachCard);
		click(button("btn_ha"));
		await("the phỏm on the table", () -> ((PhomPlayer) st().players[0]).getAllCardPhom().length == offered.length);
		for (int c : offered) {
			assertNull(onGdx(() -> myCards().getCardbyID(c)));
		}
		boolean shownInRow = onGdx(() -> {
			for (ArrayCard r : st().players[0].cardPhom) {
				if (r.getCardbyID(eatCard) != null) {
					return true;
				}
			}
			return false;
		});
		assertTrue(shownInRow);
		assertFalse(shown("btn_ha"));
	}

	@Test
	public void attachingPutsTheFourthCardOnTheBotsSetAndTheLastDiscardEndsTheHandWithTheCount() {
		Account me = TableSteps.quiet(USER, 1000000);
		newHand();
		arrange(false);
		long before = me.money;
		playTo(5);
		click(button("btn_ha"));
		await("Gửi", () -> button("btn_gui").isVisible());
		click(button("btn_gui"));
		int bs = botSeat();
		await("the card attached", () -> in(((PhomPlayer) st().players[bs]).getAllCardPhom(), attachCard)
				&& myCards().getCardbyID(attachCard) == null);
		int[] bots = onGdx(() -> ((PhomPlayer) st().players[bs]).getAllCardPhom());
		assertTrue(in(bots, attachCard) && in(bots, botSet[0]));
		// the last discard: every row holds four, the hand is counted
		discard(spare());
		await("the results", () -> !st().isStart && BaseInfo.gI().infoWin.size() == 2);
		long mine = 0;
		for (InfoWin w : BaseInfo.gI().infoWin) {
			mine += w.name.equals(USER) ? w.money : 0;
		}
		// the points left in the user's hand are shown by the seat
		int points = 0;
		for (int c : server("cards", USER)) {
			// Points count rank + 1: rank 0 counts 1 and rank 12 counts 13.
			points += c % 13 + 1;
		}
		String text = points + " điểm";
		await("the points", () -> st().players[0].lbl_sodiem.isVisible()
				&& st().players[0].lbl_sodiem.getText().toString().equals(text));
		// The hand moves 1000 Xu one way or the other, and the account changes by exactly the
		// result shown.
		assertEquals(1000L, Math.abs(mine));
		assertEquals(before + mine, me.money);
		assertFalse(table.playing);
		await("the start button again", () -> st().btn_batdau.isVisible());
	}

	@Test
	public void aBotThatIsUWinsFiveStakesFromTheUser() {
		Account me = TableSteps.quiet(USER, 1000000);
		newHand();
		arrange(true);
		long before = me.money;
		discard(spare());
		await("the results", () -> !st().isStart && BaseInfo.gI().infoWin.size() == 2);
		for (InfoWin w : BaseInfo.gI().infoWin) {
			assertEquals(w.name.equals(USER) ? "" : "+", w.stt);
			// On Ù the bot shows "+" and wins 5000, while the user shows "" and loses 5000.
			assertEquals(w.name.equals(USER) ? -5000L : 5000L, w.money);
		}
		assertEquals(before - 5000, me.money);
		assertFalse(table.playing);
		// the user lost outright (thua trắng): the hand is dimmed
		await("the user's cards dimmed", () -> myCards().getSize() > 0 && myCards().getCardbyPos(0).isMo());
	}

	@Test
	public void theMasterChangesTheRuleBetweenHands() {
		table = TableSteps.seated(USER, 0);
		byte rule = table.rule;
		Label label = field(st(), "luatChoi");
		click(button("btn_doiluat"));
		// The rule flips between 0 and 1; rule 1 shows KHÔNG TÁI GỬI and rule 0 shows TÁI GỬI.
		await("the other rule", () -> table.rule == 1 - rule
				&& label.getText().toString().equals(rule == 0 ? "KHÔNG TÁI GỬI" : "TÁI GỬI"));
		click(button("btn_doiluat"));
		await("the rule back", () -> table.rule == rule
				&& label.getText().toString().equals(rule == 0 ? "TÁI GỬI" : "KHÔNG TÁI GỬI"));
	}
}
