package com.ralvelio.jqkpro.utils;

import com.ralvelio.jqkpro.actor.Card;

/**
 * Hand type of a poker hand, as an index into Res.TYPECARD / typecardRegions: 0 mậu thầu, 1 đôi,
 * 2 thú, 3 sám cô, 4 sảnh, 5 thùng, 6 cù lũ, 7 tứ quý, 8 thùng phá sảnh.
 */
public class PokerCard {

	/**
	 * Best type found in 2 to 7 cards. Ids outside 0..51 (backs, 99) are skipped. The face comes
	 * from Card.cardPaint (0=A .. 12=K), so Xì tố and Poker ids give the same answer.
	 */
	public static int getTypeOfCardsPoker(int[] cards) {
		int[] soLuong = new int[13]; // so la moi mat
		int[] soChat = new int[4]; // so la moi chat
		boolean[][] matTheoChat = new boolean[4][13];
		boolean[] mat = new boolean[13];
		// A null array counts as mậu thầu (0).
		if (cards == null)
			return 0;
		for (int i = 0; i < cards.length; i++) {
			int id = cards[i];
			if (id < 0 || id > 51)
				continue;
			// Without cardPaint, the id itself gives the face.
			int m = (Card.cardPaint != null ? Card.cardPaint[id] : id) % 13;
			// The suit always comes from id / 13, whatever cardPaint says.
			int c = id / 13;
			soLuong[m]++;
			soChat[c]++;
			matTheoChat[c][m] = true;
			mat[m] = true;
		}

		for (int c = 0; c < 4; c++) {
			// A straight flush must run within one suit's faces, not just five of a suit plus any
			// straight.
			if (soChat[c] >= 5 && isSanh(matTheoChat[c]))
				return 8;
		}
		int bo3 = 0, doi = 0;
		for (int m = 0; m < 13; m++) {
			// Types are tested from highest to lowest, and the first match returns.
			if (soLuong[m] == 4)
				return 7;
			if (soLuong[m] == 3)
				bo3++;
			else if (soLuong[m] == 2)
				doi++;
		}
		// Two trips among 7 cards count as a full house.
		if (bo3 >= 2 || (bo3 == 1 && doi >= 1))
			return 6;
		for (int c = 0; c < 4; c++) {
			if (soChat[c] >= 5)
				return 5;
		}
		if (isSanh(mat))
			return 4;
		if (bo3 == 1)
			return 3;
		if (doi >= 2)
			return 2;
		if (doi == 1)
			return 1;
		return 0;
	}

	/**
	 * Five faces in a row; A counts low (A-2-3-4-5) and high (10-J-Q-K-A).
	 */
	private static boolean isSanh(boolean[] mat) {
		int lienTiep = 0;
		// i reaches 13 so that i % 13 reads the ace again after K. 10-J-Q-K-A is indices 9..13.
		for (int i = 0; i <= 13; i++) {
			if (mat[i % 13]) {
				lienTiep++;
				if (lienTiep >= 5)
					return true;
			} else
				lienTiep = 0;
		}
		return false;
	}
}
