/*
 * Holds an id, content and title text, and an integer type.
 */
package com.ralvelio.jqkpro.object;

public class Notify {
	public int id;
	public String content;
	public String title;
	public int type;
}
