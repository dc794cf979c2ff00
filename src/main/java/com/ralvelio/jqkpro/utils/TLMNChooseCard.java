package com.ralvelio.jqkpro.utils;

import java.util.ArrayList;

/**
 * Luat Tien len mien nam: which cards of the hand beat the cards on the table, and the
 * suggestions of the hand. Ids use Card type 1: rank = id % 13 (0 = '3' .. 11 = A, 12 = '2'),
 * suit = id / 13, strength of a card = rank * 4 + suit.
 * <p>
 * The same engine serves Sam (SamChooseCard) with sam = true: suits do not count and there are
 * no consecutive pairs.
 */
public class TLMNChooseCard {

	static final int NONE = -1, SINGLE = 0, PAIR = 1, TRIPLE = 2, QUAD = 3, STRAIGHT = 4, PAIRSEQ = 5;
	static final int RANK_2 = 12;

	public static int getValue(int cardId) {
		return cardId % 13;
	}

	static int strength(int id, boolean sam) {
		// Example: id 25 (suit 1, rank 12 = '2') is 49 in TLMN and 48 in Sam. In Sam, two cards of
		// one rank tie and neither beats the other.
		return sam ? (id % 13) * 4 : (id % 13) * 4 + id / 13;
	}

	/** true when both hold the same cards, order ignored */
	public static boolean compareCard(int[] chosen, int[] fired) {
		if (chosen == null || fired == null || chosen.length != fired.length)
			return false;
		// used makes a repeated id match only as many copies as fired holds.
		boolean[] used = new boolean[fired.length];
		for (int c : chosen) {
			boolean found = false;
			for (int j = 0; j < fired.length; j++)
				if (!used[j] && fired[j] == c) {
					used[j] = found = true;
					break;
				}
			if (!found)
				return false;
		}
		return true;
	}

	static int[] sortedRanks(int[] cards) {
		int[] r = new int[cards.length];
		for (int i = 0; i < r.length; i++)
			r[i] = cards[i] % 13;
		java.util.Arrays.sort(r);
		return r;
	}

	static int getType(int[] cards, boolean sam) {
		if (cards == null || cards.length == 0)
			return NONE;
		int n = cards.length;
		int[] r = sortedRanks(cards);
		// All one rank: 1 to 4 cards are SINGLE to QUAD. More than 4 can only come from repeated
		// ids, and is NONE.
		if (r[0] == r[n - 1])
			return n == 1 ? SINGLE : n == 2 ? PAIR : n == 3 ? TRIPLE : n == 4 ? QUAD : NONE;
		// A mixed set holding a 2 is never valid, because no straight or pair run may hold a 2.
		if (r[n - 1] == RANK_2)
			return NONE;
		boolean straight = n >= 3;
		for (int i = 1; i < n && straight; i++)
			straight = r[i] == r[i - 1] + 1;
		if (straight)
			return STRAIGHT;
		// Consecutive pairs need an even count of at least 6 (three pairs), and never exist in
		// Sam.
		if (sam || n < 6 || n % 2 != 0)
			return NONE;
		for (int i = 0; i < n; i += 2) {
			// Each step checks that the two cards pair up and sit one rank above the previous
			// pair.
			if (r[i] != r[i + 1] || (i > 0 && r[i] != r[i - 2] + 1))
				return NONE;
		}
		return PAIRSEQ;
	}

	static int top(int[] cards, boolean sam) {
		int t = -1;
		for (int c : cards)
			t = Math.max(t, strength(c, sam));
		return t;
	}

	static boolean allTwos(int[] cards) {
		for (int c : cards)
			if (c % 13 != RANK_2)
				return false;
		return true;
	}

	/** does chosen beat table (an empty table takes any valid set) */
	static boolean isBeat(int[] chosen, int[] table, boolean sam) {
		int tc = getType(chosen, sam);
		if (tc == NONE)
			return false;
		if (table == null || table.length == 0)
			return true;
		int tt = getType(table, sam);
		// Same kind and length: only the strongest card decides, and a tie does not beat.
		if (tc == tt && chosen.length == table.length)
			return top(chosen, sam) > top(table, sam);
		if (sam)
			// tu quy chat 2
			return tc == QUAD && tt == SINGLE && allTwos(table);
		boolean twos = allTwos(table);
		// A single 2 falls to four of a kind or to any run of 3 or more pairs. A pair of 2s needs
		// four of a kind or 4 or more pairs.
		if (tt == SINGLE && twos)
			return tc == QUAD || tc == PAIRSEQ;
		if (tt == PAIR && twos)
			return tc == QUAD || (tc == PAIRSEQ && chosen.length >= 8);
		// Runs of pairs of equal length are settled above, so here a longer run wins.
		if (tt == PAIRSEQ && tc == PAIRSEQ)
			return chosen.length > table.length;
		if (tt == PAIRSEQ && table.length == 6)
			return tc == QUAD;
		if (tt == QUAD)
			return tc == PAIRSEQ && chosen.length >= 8;
		return false;
	}

	public static boolean isBeat(int[] chosen, int[] table) {
		return isBeat(chosen, table, false);
	}

	/**
	 * Positions in hand of the cards that, with the clicked card at indexCardChoose, beat table;
	 * the lowest such set of the same kind, else a bomb; null when none.
	 */
	public static int[] getArrIndexCardNhac(int indexCardChoose, int[] hand, int[] table) {
		return nhac(indexCardChoose, hand, table, false);
	}

	/** positions completing the two chosen cards into the longest straight or consecutive pairs */
	public static int[] getArrIndexCardNhac(int[] chosen, int[] hand) {
		return extend(chosen, hand, false);
	}

	/**
	 * Groups are tried in order: sets of the table's own kind and length, then bombs (3 pairs,
	 * four of a kind, 4 pairs). The next group is only tried when one yields nothing.
	 */
	static int[] nhac(int idx, int[] hand, int[] table, boolean sam) {
		if (hand == null || table == null || idx < 0 || idx >= hand.length)
			return null;
		int tt = getType(table, sam);
		if (tt == NONE)
			return null;
		ArrayList<ArrayList<int[]>> groups = new ArrayList<ArrayList<int[]>>();
		groups.add(shapes(hand, idx, tt, table.length, sam));
		boolean twos = allTwos(table);
		if (sam) {
			if (tt == SINGLE && twos)
				groups.add(shapes(hand, idx, QUAD, 4, true));
		} else if ((twos && (tt == SINGLE || tt == PAIR)) || tt == PAIRSEQ || tt == QUAD) {
			groups.add(shapes(hand, idx, PAIRSEQ, 6, false));
			groups.add(shapes(hand, idx, QUAD, 4, false));
			groups.add(shapes(hand, idx, PAIRSEQ, 8, false));
		}
		for (ArrayList<int[]> g : groups) {
			int[] best = null;
			// Within a group, the beating set with the lowest top strength is returned.
			int bestTop = Integer.MAX_VALUE;
			for (int[] pos : g) {
				int[] ids = idsAt(hand, pos);
				if (isBeat(ids, table, sam) && top(ids, sam) < bestTop) {
					best = pos;
					bestTop = top(ids, sam);
				}
			}
			if (best != null)
				return best;
		}
		return null;
	}

	static int[] idsAt(int[] hand, int[] pos) {
		int[] ids = new int[pos.length];
		for (int i = 0; i < pos.length; i++)
			ids[i] = hand[pos[i]];
		return ids;
	}

	/** positions of the cards of this rank, weakest first */
	static ArrayList<Integer> ofRank(int[] hand, int rank) {
		ArrayList<Integer> res = new ArrayList<Integer>();
		for (int i = 0; i < hand.length; i++)
			if (hand[i] >= 0 && hand[i] < 52 && hand[i] % 13 == rank) {
				int k = 0;
				// Insertion by suit keeps the list weakest first, which options relies on.
				while (k < res.size() && hand[res.get(k)] / 13 < hand[i] / 13)
					k++;
				res.add(k, i);
			}
		return res;
	}

	/**
	 * Ways to take count cards of this rank (with idx when it has this rank); all ways when all is
	 * set, else only the weakest.
	 */
	static ArrayList<int[]> options(int[] hand, int idx, int rank, int count, boolean all) {
		ArrayList<int[]> res = new ArrayList<int[]>();
		ArrayList<Integer> others = ofRank(hand, rank);
		boolean withIdx = hand[idx] % 13 == rank;
		if (withIdx)
			others.remove(Integer.valueOf(idx));
		int need = withIdx ? count - 1 : count;
		int n = others.size();
		// Fewer cards of the rank than needed give no way at all.
		if (need > n)
			return res;
		// With all unset, the first mask with need bits is the lowest one, and so picks the
		// weakest cards. For need 2 that is mask 3, the positions others[0] and others[1].
		for (int mask = 0; mask < (1 << n); mask++) {
			if (Integer.bitCount(mask) != need)
				continue;
			int[] o = new int[count];
			int k = 0;
			if (withIdx)
				o[k++] = idx;
			for (int b = 0; b < n; b++)
				if ((mask & (1 << b)) != 0)
					o[k++] = others.get(b);
			res.add(o);
			if (!all)
				break;
		}
		return res;
	}

	/** every set of this kind and length in hand that holds the card at idx */
	static ArrayList<int[]> shapes(int[] hand, int idx, int type, int len, boolean sam) {
		ArrayList<int[]> res = new ArrayList<int[]>();
		int r = hand[idx] % 13;
		if (hand[idx] < 0 || hand[idx] > 51)
			return res;
		switch (type) {
		case SINGLE:
			res.add(new int[] { idx });
			break;
		case PAIR:
		case TRIPLE:
		case QUAD:
			res.addAll(options(hand, idx, r, len, true));
			break;
		case STRAIGHT:
		case PAIRSEQ:
			int per = type == STRAIGHT ? 1 : 2;
			int k = len / per;
			// Every window of k ranks that contains r is tried. For a straight of 3 at r = 5, that
			// is 3..5, 4..6 and 5..7.
			for (int s = r - k + 1; s <= r; s++) {
				// A window may not start below rank 0 ('3') or reach the 2.
				if (s < 0 || s + k - 1 >= RANK_2)
					continue;
				int[] base = new int[len - per];
				boolean ok = true;
				// Lower ranks take only their weakest choice.
				for (int q = s; q < s + k - 1 && ok; q++) {
					ArrayList<int[]> o = options(hand, idx, q, per, false);
					if (o.isEmpty())
						ok = false;
					else
						System.arraycopy(o.get(0), 0, base, (q - s) * per, per);
				}
				if (!ok)
					continue;
				// the top rank decides the comparison, so every choice of it is tried
				for (int[] t : options(hand, idx, s + k - 1, per, true)) {
					int[] c = new int[len];
					System.arraycopy(base, 0, c, 0, base.length);
					System.arraycopy(t, 0, c, base.length, per);
					res.add(c);
				}
			}
			break;
		}
		return res;
	}

	static int[] extend(int[] chosen, int[] hand, boolean sam) {
		if (chosen == null || chosen.length != 2 || hand == null)
			return null;
		int p0 = -1, p1 = -1;
		for (int i = 0; i < hand.length; i++) {
			// The else-if lets two equal chosen ids take two different positions. A single copy in
			// the hand then gives null.
			if (hand[i] == chosen[0] && p0 < 0)
				p0 = i;
			else if (hand[i] == chosen[1] && p1 < 0)
				p1 = i;
		}
		if (p0 < 0 || p1 < 0 || chosen[0] > 51 || chosen[1] > 51)
			return null;
		int a = Math.min(chosen[0] % 13, chosen[1] % 13), b = Math.max(chosen[0] % 13, chosen[1] % 13);
		// No straight or pair run holds a 2.
		if (b >= RANK_2)
			return null;
		ArrayList<Integer> res = new ArrayList<Integer>();
		if (a == b) {
			if (sam)
				return null;
			// doi thong: the chosen pair, then every next rank holding a pair
			res.add(p0);
			res.add(p1);
			// Each next rank adds its two weakest cards. The first rank without a pair ends the
			// run, and at least 3 pairs are needed.
			for (int q = a + 1; q < RANK_2; q++) {
				ArrayList<Integer> o = ofRank(hand, q);
				if (o.size() < 2)
					break;
				res.add(o.get(0));
				res.add(o.get(1));
			}
			return res.size() >= 6 ? toArray(res) : null;
		}
		// sanh: one card per rank from a up, the chosen ones at their ranks
		for (int q = a; q < RANK_2; q++) {
			if (q == chosen[0] % 13)
				res.add(p0);
			else if (q == chosen[1] % 13)
				res.add(p1);
			else {
				ArrayList<Integer> o = ofRank(hand, q);
				if (o.isEmpty()) {
					if (q < b)
						return null;
					break;
				}
				res.add(o.get(0));
			}
		}
		// A straight needs at least 3 cards.
		return res.size() >= 3 ? toArray(res) : null;
	}

	static int[] toArray(ArrayList<Integer> list) {
		int[] a = new int[list.size()];
		for (int i = 0; i < a.length; i++)
			a[i] = list.get(i);
		return a;
	}
}
