package com.ralvelio.jqkpro.stagegame.xeng;

public class TyLeHoaQua {
	
	public static final int TL_QUA_01 = 5;// t le cua qua 1
	public static final int TL_QUA_02 = 15;// t le cua qua 2
	public static final int TL_QUA_03 = 20;// t le cua qua 3
	public static final int TL_QUA_04 = 30;// t le cua qua 4
	public static final int TL_QUA_05 = 50;// t le cua qua 5
	public static final int TL_QUA_06 = 100;// t le cua qua 6
	public static final int TL_QUA_07 = 15;// t le cua qua 7
	public static final int TL_QUA_08 = 10;// t le cua qua 8
	public static final int TL_QUA_09 = 10;// t le cua qua 9
	public static final int TL_QUA_10 = 2; // t le cua qua 10
	
	/**
	 * This is the cell spacing. 6 steps of 50 span the 300px background.
	 */
	public static final int QUA_KHOANG_CACH = 50;
	/**
	 * Half the width of a star.
	 */
	public static final float HALF_SAO_WIDTH = 10f;
	
	
}
