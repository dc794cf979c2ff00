package com.ralvelio.jqkpro.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** RTL.getPhom3: how laid-down Phỏm cards are split into the (at most three) rows shown. */
public class RTLTest {
	/** id of a card: rank 0 = A .. 12 = K, suit 0..3 */
	static int c(int rank, int suit) {
		// This uses the same id layout as the other tests, but rank 0 is the A here.
		return suit * 13 + rank;
	}

	@Test
	public void setsAndRunsSplitIntoTheirMelds() {
		// a set of fives, a run 8-10 of suit 1, a run A-3 of suit 2 (A low), given shuffled
		int[][] g = RTL.getPhom3(new int[] { c(9, 1), c(4, 0), c(0, 2), c(4, 3), c(7, 1), c(2, 2), c(4, 1),
				c(8, 1), c(1, 2) }, null);
		assertEquals(3, g.length);
		// Rows come back in rank order, starting with the A-3 run. Within each row the ids ascend.
		assertArrayEquals(new int[] { c(0, 2), c(1, 2), c(2, 2) }, g[0]);
		assertArrayEquals(new int[] { c(4, 0), c(4, 1), c(4, 3) }, g[1]);
		assertArrayEquals(new int[] { c(7, 1), c(8, 1), c(9, 1) }, g[2]);
	}

	@Test
	public void aCardSharedByASetAndARunGoesWhereEveryCardFits() {
		// 7 of suit 0 could join the sevens or the run 5-7; only the run leaves the other sevens
		// without a meld, so the set of four sevens is not taken whole
		int[][] g = RTL.getPhom3(new int[] { c(6, 0), c(6, 1), c(6, 2), c(6, 3), c(4, 0), c(5, 0) }, null);
		// The 7 of suit 0 completes the 5-6-7 run, and the three other 7s still make a set.
		assertEquals(2, g.length);
		assertArrayEquals(new int[] { c(4, 0), c(5, 0), c(6, 0) }, g[0]);
		assertArrayEquals(new int[] { c(6, 1), c(6, 2), c(6, 3) }, g[1]);
	}

	@Test
	public void twoEatenCardsNeverShareAMeld() {
		// 3-4-5 and 6-7-8 of suit 0; with 5 and 6 eaten the run 4-6 or 5-7 may not be formed
		int[] run = { c(2, 0), c(3, 0), c(4, 0), c(5, 0), c(6, 0), c(7, 0) };
		int[][] g = RTL.getPhom3(run, new int[] { c(4, 0), c(5, 0) });
		assertEquals(2, g.length);
		assertArrayEquals(new int[] { c(2, 0), c(3, 0), c(4, 0) }, g[0]);
		assertArrayEquals(new int[] { c(5, 0), c(6, 0), c(7, 0) }, g[1]);
		// a set holding both eaten cards is refused: the pair is left over in a row of its own
		int[][] s = RTL.getPhom3(new int[] { c(9, 0), c(9, 1), c(9, 2) }, new int[] { c(9, 0), c(9, 1) });
		assertEquals(1, s.length);
		assertEquals(3, s[0].length);
	}

	@Test
	public void cardsInNoMeldGoToTheirOwnRowOrJoinTheThird() {
		int[][] g = RTL.getPhom3(new int[] { c(0, 0), c(0, 1), c(0, 2), c(12, 3), c(10, 1) }, null);
		assertEquals(2, g.length);
		// The cards in no meld form a row of their own, in ascending id order: 23 then 51.
		assertArrayEquals(new int[] { c(10, 1), c(12, 3) }, g[1]);
		int[][] full = RTL.getPhom3(new int[] { c(0, 0), c(0, 1), c(0, 2), c(1, 0), c(1, 1), c(1, 2), c(2, 0),
				c(2, 1), c(2, 2), c(12, 3) }, null);
		assertEquals(3, full.length);
		// All three rows are already taken by the sets of A, 2 and 3, so the leftover K joins the
		// third row.
		assertArrayEquals(new int[] { c(2, 0), c(2, 1), c(2, 2), c(12, 3) }, full[2]);
	}
}
