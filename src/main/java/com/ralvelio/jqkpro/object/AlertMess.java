/*
 * Holds a message text and a link, both starting as empty strings.
 */
package com.ralvelio.jqkpro.object;

public class AlertMess {
	public String mess = "";
	public String link = "";
}
