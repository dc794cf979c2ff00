/*
 * Holds one message entry: an id, isread as an int, and the noiDung, guitu and guiLuc strings.
 */
package com.ralvelio.jqkpro.object;

public class MessInfo {
	public int id;
	public int isread;
	public String noiDung;
	public String guitu;
	public String guiLuc;
}
