/*
 * Holds a username, a name, money, a linkFBA string, a level and an idAvatar for one entry.
 */
package com.ralvelio.jqkpro.object;

public class PlayerTop {
	public String username;
	public String name;
	public long money;
	public String linkFBA;
	public int level;
	public int idAvatar;
}
