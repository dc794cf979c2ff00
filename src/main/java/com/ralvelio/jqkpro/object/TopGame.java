/*
 * Data holder pairing an avatar id or link with a display name and a win count.
 */
package com.ralvelio.jqkpro.object;

public class TopGame {
    public int idAvata;
    public int win;
	public String displayname;
    public String linkAvatar;
}
