package com.ralvelio.jqkpro.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.ralvelio.jqkpro.actor.Card;

/** The hand types of Res.TYPECARD, from the card faces of the Xì tố ids (0 = A .. 12 = K, suit = id / 13). */
public class PokerCardTest {
	static int type(int... ids) {
		// The card type is set before every call because the last test switches it to 1, and the
		// order tests run in is not fixed.
		Card.setCardType(0);
		return PokerCard.getTypeOfCardsPoker(ids);
	}

	@Test
	public void eachTypeFromItsCards() {
		// Ids 0, 14, 28 and 42 are A, 2, 3 and 4 of suits 0 to 3.
		assertEquals(0, type(0, 14, 28, 42, 7)); // A 2 3 4 8, mixed suits
		assertEquals(1, type(4, 17, 28, 42, 7)); // a pair of 5s
		assertEquals(2, type(4, 17, 28, 41, 7)); // 5s and 3s
		assertEquals(3, type(4, 17, 30, 41, 7)); // three 5s
		assertEquals(4, type(0, 14, 28, 42, 17)); // A-2-3-4-5
		// The ace (13) counts high here, after 10, J, Q and K.
		assertEquals(4, type(9, 23, 37, 51, 13)); // 10-J-Q-K-A
		assertEquals(5, type(13, 15, 18, 20, 24)); // one suit, no run
		assertEquals(6, type(4, 17, 30, 2, 15)); // three 5s and two 3s
		assertEquals(7, type(4, 17, 30, 43, 2)); // four 5s
		assertEquals(8, type(22, 23, 24, 25, 13)); // 10-J-Q-K-A of one suit
	}

	@Test
	public void bestOfSevenAndWhatIsNotAHand() {
		// a run and a flush in seven cards, but not the same five: a flush
		assertEquals(5, type(13, 14, 15, 16, 30, 21, 24));
		// two threes make a full house
		assertEquals(6, type(4, 17, 30, 2, 15, 28, 9));
		// K-A-2-3-4 does not run; backs (52) and the placeholder 99 are not cards
		assertEquals(0, type(12, 0, 14, 28, 42));
		// Ids 52 and 99 are skipped, which leaves the pair of 5s (4 and 17).
		assertEquals(1, type(52, 99, 4, 17));
		// the Tiến lên ids (Poker): 11 is the A, 12 the 2, 0 the 3
		Card.setCardType(1);
		// These ids are A, 2, 3, 4 and 5, so the run counts the A low and the 2 as a 2.
		assertEquals(4, PokerCard.getTypeOfCardsPoker(new int[] { 11, 25, 39, 40, 15 }));
	}
}
