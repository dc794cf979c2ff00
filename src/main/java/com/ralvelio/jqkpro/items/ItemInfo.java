package com.ralvelio.jqkpro.items;

/** An item of the shop list (CMD_LIST_ITEM): id, name and price. */
public class ItemInfo {
	public int id;
	public String name;
	public int price;

	/**
	 * Fields start at 0 and null until a caller sets them.
	 */
	public ItemInfo() {
	}
}
