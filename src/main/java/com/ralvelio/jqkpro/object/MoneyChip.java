/*
 * Per-name record used by MoneyInPot, holding a name, a long amount that the pot adds to or
 * subtracts from, and an isSkip flag.
 */
package com.ralvelio.jqkpro.object;

public class MoneyChip {
	public String name;
	public long money;
	public boolean isSkip;

	public MoneyChip(String name, long money, boolean isSkip) {
		this.name = name;
		this.money = money;
		this.isSkip = isSkip;
	}

}
