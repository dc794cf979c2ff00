/*
 * Data holder whose fields parallel the SMS constructor's arguments.
 */
package com.ralvelio.jqkpro.object;

public class SaveSMS {
	public boolean isMe;
	public int idAvatar;
	public String msg, time;
	public String linkFBA;
}
