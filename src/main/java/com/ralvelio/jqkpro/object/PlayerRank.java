/*
 * Holds a name, an avatar link, a score and money, all set once by the constructor; the fields are
 * package-private and have no getters.
 */
package com.ralvelio.jqkpro.object;

public class PlayerRank {

	String name;
	String linkAvatar;
	int score;
	long money;
	
	
	public PlayerRank(String name, String linkAvatar, int score, long money) {
		this.name = name;
		this.linkAvatar = linkAvatar;
		this.score = score;
		this.money = money;
	}
}
