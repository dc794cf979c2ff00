package com.ralvelio.jqkpro.object;

import java.util.ArrayList;

/**
 * One room tier: the money ceiling of the tier and the bet levels offered in it.
 */
public class BetMoney {
	public long maxMoney;
	public ArrayList<Long> listBet = new ArrayList<Long>();

	/**
	 * Parses the server's comma-separated bet levels; blank or non-numeric entries are skipped.
	 */
	public void setListBet(String listBet) {
		this.listBet.clear();
		// For example, "100, 200,x" gives [100, 200], and "" gives an empty list. listBet must not
		// be null.
		String[] bets = listBet.split(",");
		for (int i = 0; i < bets.length; i++) {
			try {
				this.listBet.add(Long.parseLong(bets[i].trim()));
			} catch (NumberFormatException e) {
			}
		}
	}
}
