/*
 * Plain holder for an integer id with a title and content text.
 */
package com.ralvelio.jqkpro.object;

public class EventInfo {

	public int id;
	public String title;
	public String content;

}
