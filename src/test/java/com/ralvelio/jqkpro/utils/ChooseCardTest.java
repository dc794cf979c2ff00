/*
 * Tests the card-play rules of TLMNChooseCard and SamChooseCard through their public methods. Card
 * ids are built from rank and suit with the helper c. isBeat is checked for whether a set of ids
 * beats the ids on the table. getArrIndexCardNhac is checked for the hand positions it suggests.
 * sorted lets the tests compare suggested positions without depending on their order.
 */
package com.ralvelio.jqkpro.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules the stand-in server judges plays by (TLMNChooseCard, SamChooseCard). Card ids: rank =
 * id % 13 (0 is the 3, 11 the ace, 12 the 2), suit = id / 13.
 */
public class ChooseCardTest {
	/** the card of rank r ('3' = 0 .. '2' = 12) and suit s */
	static int c(int r, int s) {
		// For example, c(12, 3) gives 3 * 13 + 12 = 51, the 2 of suit 3.
		return s * 13 + r;
	}

	static int[] a(int... ids) {
		return ids;
	}

	/** positions in order, or null */
	static int[] sorted(int[] pos) {
		// A null result passes through unchanged, so assertNull still sees it after sorting.
		return pos == null ? null : java.util.stream.IntStream.of(pos).sorted().toArray();
	}

	@Test
	public void tienLenBeatsBySameKindAndTopCardSuitsCounting() {
		int[] none = new int[0];
		// An empty table means nothing has to be beaten, so any single valid combination leads.
		assertTrue(TLMNChooseCard.isBeat(a(c(5, 0)), none));
		assertFalse("no combination", TLMNChooseCard.isBeat(a(c(0, 0), c(2, 1)), none));
		assertTrue("same rank, higher suit", TLMNChooseCard.isBeat(a(c(0, 1)), a(c(0, 0))));
		assertFalse(TLMNChooseCard.isBeat(a(c(0, 0)), a(c(0, 1))));
		assertTrue(TLMNChooseCard.isBeat(a(c(4, 0), c(4, 1)), a(c(3, 2), c(3, 3))));
		assertFalse("a pair does not answer a single", TLMNChooseCard.isBeat(a(c(4, 0), c(4, 1)), a(c(3, 2))));
		assertTrue(TLMNChooseCard.isBeat(a(c(1, 0), c(2, 0), c(3, 0)), a(c(0, 3), c(1, 3), c(2, 3))));
		assertFalse("a straight stops before the 2", TLMNChooseCard.isBeat(a(c(10, 0), c(11, 0), c(12, 0)), none));
		assertFalse("longer straight", TLMNChooseCard.isBeat(a(c(1, 0), c(2, 0), c(3, 0), c(4, 0)), a(c(0, 3), c(1, 3), c(2, 3))));
	}

	@Test
	public void tienLenTwosFallToFourOfAKindAndConsecutivePairs() {
		int[] quad = a(c(3, 0), c(3, 1), c(3, 2), c(3, 3));
		int[] threePairs = a(c(0, 0), c(0, 1), c(1, 0), c(1, 1), c(2, 0), c(2, 1));
		int[] fourPairs = a(c(0, 0), c(0, 1), c(1, 0), c(1, 1), c(2, 0), c(2, 1), c(3, 0), c(3, 1));
		// A quad of rank 3 beats a single 2 (rank 12), even though they are different kinds of
		// set.
		assertTrue(TLMNChooseCard.isBeat(quad, a(c(12, 3))));
		assertTrue(TLMNChooseCard.isBeat(threePairs, a(c(12, 3))));
		assertTrue(TLMNChooseCard.isBeat(quad, a(c(12, 0), c(12, 1))));
		assertFalse("three pairs do not cut a pair of 2s", TLMNChooseCard.isBeat(threePairs, a(c(12, 0), c(12, 1))));
		assertTrue(TLMNChooseCard.isBeat(fourPairs, a(c(12, 0), c(12, 1))));
		assertFalse("a quad does not answer an ace", TLMNChooseCard.isBeat(quad, a(c(11, 3))));
	}

	@Test
	public void samIgnoresSuitsHasNoConsecutivePairsAndCutsOneTwoWithFourOfAKind() {
		// In Sâm, a higher suit of the same rank does not beat, unlike the Tiến lên case above.
		assertFalse(SamChooseCard.isBeat(a(c(0, 3)), a(c(0, 0))));
		assertTrue(SamChooseCard.isBeat(a(c(1, 0)), a(c(0, 3))));
		assertFalse(SamChooseCard.isBeat(a(c(0, 0), c(0, 1), c(1, 0), c(1, 1), c(2, 0), c(2, 1)), new int[0]));
		assertTrue(SamChooseCard.isBeat(a(c(3, 0), c(3, 1), c(3, 2), c(3, 3)), a(c(12, 0))));
		assertFalse(SamChooseCard.isBeat(a(c(3, 0), c(3, 1), c(3, 2), c(3, 3)), a(c(12, 0), c(12, 1))));
	}

	@Test
	public void theSuggestionIsTheLowestSetWithTheClickedCardOrABombOrNone() {
		// Positions 0-1 hold a pair of rank 2, 2-3 a pair of rank 4, 4 a lone 2, and 5-8 a quad of
		// rank 6.
		int[] hand = a(c(2, 0), c(2, 1), c(4, 0), c(4, 1), c(12, 2), c(6, 0), c(6, 1), c(6, 2), c(6, 3));
		int[] pairOf4s = a(c(1, 0), c(1, 1));
		// Against a pair of rank 1, clicking position 1 suggests the lowest pair that contains it:
		// positions 0 and 1.
		assertArrayEquals(a(0, 1), sorted(TLMNChooseCard.getArrIndexCardNhac(1, hand, pairOf4s)));
		assertArrayEquals(a(2, 3), sorted(TLMNChooseCard.getArrIndexCardNhac(3, hand, pairOf4s)));
		assertNull("nothing beats with that card", TLMNChooseCard.getArrIndexCardNhac(0, hand, a(c(3, 0), c(3, 1))));
		assertArrayEquals("the bomb on a 2", a(5, 6, 7, 8), sorted(TLMNChooseCard.getArrIndexCardNhac(5, hand, a(c(12, 3)))));
		assertArrayEquals(a(4), SamChooseCard.getArrIndexCardNhac(4, hand, a(c(11, 3))));
	}

	@Test
	public void twoChosenCardsGrowIntoTheLongestRun() {
		int[] hand = a(c(0, 0), c(1, 2), c(2, 1), c(3, 3), c(5, 0), c(0, 1), c(1, 1), c(2, 2));
		// The run grows from ranks 0 and 1 up through rank 3 at positions 0-3. It stops there
		// because rank 4 is missing, so the rank 5 card at position 4 is not reached.
		assertArrayEquals(a(0, 1, 2, 3), TLMNChooseCard.getArrIndexCardNhac(a(c(0, 0), c(1, 2)), hand));
		// The three pairs come from positions 0/5, 1/6 and 2/7.
		assertArrayEquals("consecutive pairs", a(0, 1, 2, 5, 6, 7),
				sorted(TLMNChooseCard.getArrIndexCardNhac(a(c(0, 0), c(0, 1)), hand)));
		assertNull("no consecutive pairs in Sâm", SamChooseCard.getArrIndexCardNhac(a(c(0, 0), c(0, 1)), hand));
	}
}
