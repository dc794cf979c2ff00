/*
 * Data holder with money, name, syntax and port fields, with no behaviour.
 */
package com.ralvelio.jqkpro.object;

public class SMS9029 {
	public long money;
	public String name, syntax;
	public short port;

}
