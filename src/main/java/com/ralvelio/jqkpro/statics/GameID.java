/*
 * Integer game identifiers: -1 for RESET, then 0 through 9 in order, with 10 not assigned,
 * followed by 11 and 12.
 */
package com.ralvelio.jqkpro.statics;

public class GameID {
	public static final int RESET = -1;
	public static final int PHOM = 0;
	public static final int TLMN = 1;
	public static final int XITO = 2;
	public static final int MAUBINH = 3;
	public static final int BACAY = 4;
	public static final int LIENG = 5;
	public static final int SAM = 6;
	public static final int CHUONG = 7;
	public static final int POKER = 8;
	public final static int XOCDIA = 9;
    public final static int XENGHOAQUA = 11;
    public final static int TAIXIU= 12;
	
}
