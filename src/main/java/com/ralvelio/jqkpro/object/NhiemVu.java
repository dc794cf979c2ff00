/*
 * Holds a giftcode string, an id, an xuBonus count, a check flag and des text.
 */
package com.ralvelio.jqkpro.object;

public class NhiemVu {
	public String giftcode;
	public int id, xuBonus;
	public boolean check;
	public String des;
}
