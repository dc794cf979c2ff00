package com.ralvelio.jqkpro.object;

/**
 * One item of the reward shop: a phone card (type 1) or a prize, with its coin price and the
 * image link shown on its tile.
 */
public class GiftInfo {
	public int id;
	public int type;
	public String name;
	/** Face value of a phone card. */
	public long cost;
	public String telco;
	/**
	 * Price in coins, separate from cost, the card's face value.
	 */
	public long price;
	/** Coins the account must keep after buying; only InfoGift2 sends it. */
	public long balance;
	public String des;
	public String links;
}
