package com.ralvelio.jqkpro.object;

/**
 * One in-app store product: its store id (passed to onPayment), its name and its shown price.
 */
public class ProductPurchase {
	public String id;
	public String name;
	/**
	 * Price text for display; it is never parsed here.
	 */
	public String value;

	public ProductPurchase(String id, String name, String value) {
		this.id = id;
		this.name = name;
		this.value = value;
	}
}
