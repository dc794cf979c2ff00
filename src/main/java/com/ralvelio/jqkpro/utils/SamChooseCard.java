package com.ralvelio.jqkpro.utils;

/**
 * Luat Sam: the suggestions of the hand for XamInput. Ids use Card type 1 (rank = id % 13, 0 = '3'
 * .. 11 = A, 12 = '2'). Suits do not count, a straight runs up to A and never holds a 2, there
 * are no consecutive pairs, and four of a kind beats a single 2. The engine is TLMNChooseCard's.
 */
public class SamChooseCard {

	/** rank on the id % 13 scale */
	public static int getValue(int cardId) {
		return cardId % 13;
	}

	public static boolean isBeat(int[] chosen, int[] table) {
		// sam = true: suits are ignored and consecutive pairs are never a valid set.
		return TLMNChooseCard.isBeat(chosen, table, true);
	}

	/**
	 * Positions in hand of the cards that, with the clicked card at indexCardChoose, beat table;
	 * null when none.
	 */
	public static int[] getArrIndexCardNhac(int indexCardChoose, int[] hand, int[] table) {
		return TLMNChooseCard.nhac(indexCardChoose, hand, table, true);
	}

	/** positions completing the two chosen cards into the longest straight, or null */
	public static int[] getArrIndexCardNhac(int[] chosen, int[] hand) {
		// In Sam, two chosen cards of one rank always give null, because there are no consecutive
		// pairs.
		return TLMNChooseCard.extend(chosen, hand, true);
	}
}
