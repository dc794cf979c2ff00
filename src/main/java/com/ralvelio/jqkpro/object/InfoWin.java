/*
 * Holds a result row with an stt text, a name, a long money amount and an isMe flag, all set by
 * the constructor.
 */
package com.ralvelio.jqkpro.object;

public class InfoWin {
	public boolean isMe;
	public String name;
	public long money;
	public String stt;

	public InfoWin(String stt, String name, long money, boolean isMe) {
		this.isMe = isMe;
		this.money = money;
		this.name = name;
		this.stt = stt;
	}
}
