package com.ralvelio.jqkpro.utils;

import java.util.ArrayList;

/**
 * Card helpers shared by the tables, and the Phom (ta la) meld split.
 * <p>
 * Card id = suit * 13 + rank; in Phom rank 0 = A .. 12 = K, in the other games the rank order is
 * already the game's strength order.
 */
public class RTL {

	/** {suit, rank} = {id / 13, id % 13} */
	public static int[] getCardInfo(int cardId) {
		// Example: id 27 gives {2, 1}. Any negative or 52+ id gives numbers outside 0..3 / 0..12.
		return new int[] { cardId / 13, cardId % 13 };
	}

	/**
	 * A sorted copy: by rank, then by suit. Backs (52 and above) go last.
	 */
	public static int[] sort(int[] cards) {
		if (cards == null)
			return new int[0];
		int[] a = cards.clone();
		for (int i = 1; i < a.length; i++) {
			int x = a[i];
			int j = i - 1;
			// Strict > keeps equal keys in their input order, so the sort is stable.
			while (j >= 0 && key(a[j]) > key(x)) {
				a[j + 1] = a[j];
				j--;
			}
			a[j + 1] = x;
		}
		return a;
	}

	private static int key(int id) {
		if (id < 0 || id > 51)
			return 1000 + id;
		// Rank first, then suit: id 14 (suit 1, rank 1) keys 5, and id 1 (suit 0, rank 1) keys 4.
		// The largest card key is 51, so backs keyed 1000 + id always come after every card.
		return (id % 13) * 4 + id / 13;
	}

	/**
	 * Splits laid-down cards into phom: 3+ cards of one rank, or 3+ consecutive ranks of one suit
	 * (A is low only). An eaten card may sit in one phom only, so two ids of cardEat never share a
	 * group. Cards that fit no phom make a group of their own, or join the third. At most 3 groups, sorted.
	 */
	public static int[][] getPhom3(int[] cards, int[] cardEat) {
		if (cards == null || cards.length == 0)
			return new int[0][];
		int[] sorted = sort(cards);
		ArrayList<int[]> best = new ArrayList<int[]>();
		ArrayList<int[]> cur = new ArrayList<int[]>();
		boolean[] used = new boolean[sorted.length];
		// A one-element array, so the recursive search can raise the best cover it has seen.
		int[] bestCover = new int[] { -1 };
		search(sorted, used, cardEat, cur, best, bestCover);

		// One position is marked per id in a group, so a repeated id in the hand is only counted
		// as often as the groups hold it.
		boolean[] in = new boolean[sorted.length];
		for (int[] g : best)
			for (int id : g)
				for (int i = 0; i < sorted.length; i++)
					if (sorted[i] == id && !in[i]) {
						in[i] = true;
						break;
					}
		ArrayList<Integer> rest = new ArrayList<Integer>();
		for (int i = 0; i < sorted.length; i++)
			if (!in[i])
				rest.add(sorted[i]);
		if (!rest.isEmpty()) {
			// Under 3 phom, the leftovers form their own group. At 3, they are appended to the
			// third group.
			if (best.size() < 3 || best.isEmpty()) {
				best.add(toArray(rest));
			} else {
				int[] last = best.get(best.size() - 1);
				int[] merged = new int[last.length + rest.size()];
				System.arraycopy(last, 0, merged, 0, last.length);
				for (int i = 0; i < rest.size(); i++)
					merged[last.length + i] = rest.get(i);
				best.set(best.size() - 1, merged);
			}
		}
		return best.toArray(new int[best.size()][]);
	}

	/** covers as many cards as possible with at most 3 phom; on a tie the first split found stays */
	private static void search(int[] cards, boolean[] used, int[] cardEat, ArrayList<int[]> cur,
			ArrayList<int[]> best, int[] bestCover) {
		int cover = 0;
		for (int[] g : cur)
			cover += g.length;
		// Strictly greater, so a later split with the same cover never replaces an earlier one.
		if (cover > bestCover[0]) {
			bestCover[0] = cover;
			best.clear();
			best.addAll(cur);
		}
		// A split never holds more than 3 phom, and it cannot improve once every card is covered.
		if (cur.size() == 3 || cover == cards.length)
			return;
		int first = -1;
		for (int i = 0; i < cards.length; i++)
			if (!used[i]) {
				first = i;
				break;
			}
		if (first < 0)
			return;
		// Only phom holding the first free card are tried. With the branch below that leaves it
		// out, every set of disjoint phom is reached once.
		for (int[] g : phomsWith(cards, used, first)) {
			// A phom holding two or more eaten cards is skipped.
			if (eatCount(g, cards, cardEat) > 1)
				continue;
			for (int i : g)
				used[i] = true;
			int[] ids = new int[g.length];
			for (int k = 0; k < g.length; k++)
				ids[k] = cards[g[k]];
			cur.add(ids);
			search(cards, used, cardEat, cur, best, bestCover);
			cur.remove(cur.size() - 1);
			for (int i : g)
				used[i] = false;
		}
		// the first free card may also belong to no phom
		used[first] = true;
		// first stays marked while the rest is searched, so it ends up as a leftover card.
		search(cards, used, cardEat, cur, best, bestCover);
		used[first] = false;
	}

	private static int eatCount(int[] g, int[] cards, int[] cardEat) {
		int n = 0;
		if (cardEat != null)
			for (int i : g)
				for (int e : cardEat)
					if (cards[i] == e)
						n++;
		return n;
	}

	/** positions of every phom of free cards that holds the card at first */
	private static ArrayList<int[]> phomsWith(int[] cards, boolean[] used, int first) {
		ArrayList<int[]> res = new ArrayList<int[]>();
		int rank = cards[first] % 13, suit = cards[first] / 13;
		// same rank: first plus 2 or 3 of the others
		ArrayList<Integer> same = new ArrayList<Integer>();
		for (int i = 0; i < cards.length; i++)
			if (i != first && !used[i] && cards[i] % 13 == rank)
				same.add(i);
		int n = same.size();
		// Masks with at least two of the others set make groups of 3 or more cards of the rank.
		for (int mask = 0; mask < (1 << n); mask++) {
			if (Integer.bitCount(mask) < 2)
				continue;
			int[] g = new int[Integer.bitCount(mask) + 1];
			g[0] = first;
			int k = 1;
			for (int b = 0; b < n; b++)
				if ((mask & (1 << b)) != 0)
					g[k++] = same.get(b);
			res.add(g);
		}
		// runs of the same suit starting at first (first is the lowest free card)
		ArrayList<Integer> run = new ArrayList<Integer>();
		run.add(first);
		// Runs only go up, and stop at K, so A is only ever low. The first missing rank ends the
		// run.
		for (int r = rank + 1; r < 13; r++) {
			int found = -1;
			for (int i = 0; i < cards.length; i++)
				if (!used[i] && cards[i] == suit * 13 + r) {
					found = i;
					break;
				}
			if (found < 0)
				break;
			run.add(found);
			// Every prefix of 3 or more cards is its own option: 3-4-5-6 gives 3-4-5 and 3-4-5-6.
			if (run.size() >= 3)
				res.add(toArray(run));
		}
		return res;
	}

	private static int[] toArray(ArrayList<Integer> list) {
		int[] a = new int[list.size()];
		for (int i = 0; i < a.length; i++)
			a[i] = list.get(i);
		return a;
	}
}
