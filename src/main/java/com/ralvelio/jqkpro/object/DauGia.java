/*
 * Holds a name, the integer mucgia and an isFocus flag, all set by the single constructor.
 */
package com.ralvelio.jqkpro.object;

public class DauGia {
	public String name;
	public int mucgia;
	public boolean isFocus;

	public DauGia(String name, int mucgia, boolean isFocus) {
		this.name = name;
		this.mucgia = mucgia;
		this.isFocus = isFocus;
	}

}
