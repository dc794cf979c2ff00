/*
 * Lazily created shared holder of BetMoney entries indexed by phong, where each entry's listBet
 * gives that index's bet amounts.
 */
package com.ralvelio.jqkpro.object;

import java.util.ArrayList;

public class ListBetMoney {
	private static ListBetMoney instance;
	public ArrayList<BetMoney> listBetVip = new ArrayList<>();

	/**
	 * Creates the instance on the first call without synchronization; the public constructor still
	 * lets other instances exist.
	 */
	public static ListBetMoney gI() {
		if (instance == null)
			instance = new ListBetMoney();
		return instance;
	}

	public ListBetMoney() {

	}

	/**
	 * Throws IndexOutOfBoundsException when phong is negative or not below sizeListBet().
	 */
	public ArrayList<Long> getBet(int phong) {
		return listBetVip.get(phong).listBet;
	}

	public int sizeListBet() {
		return listBetVip.size();
	}
}
