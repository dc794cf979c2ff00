/*
 * Mutable holder whose constructor sets nothing, so arrCard starts null and the numbers start at
 * zero.
 */
package com.ralvelio.jqkpro.object;

public class InfoWinTo {
	public String name;
	public long money;
	public byte[] arrCard;
	public byte typeCard;
	public byte type;
	public int rank;
	
	
	public InfoWinTo()
	{}
}
