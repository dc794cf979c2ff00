/*
 * Holds a productid string with integer xu and price amounts.
 */
package com.ralvelio.jqkpro.object;

public class ProductID {
	public String productid;
	public int xu;
	public int price;
}
