/*
 * Holds one player's display and state data. idAvata starts at -1, the other numeric fields start
 * at 0, link_avatar starts empty and the remaining strings start null.
 */
package com.ralvelio.jqkpro.object;

public class PlayerInfo {
	public String nick;
	public String displayname;
	public long money;
	public long folowMoney;
	public boolean isMaster;
	public boolean isReady;
	public int pos;
	public boolean isVisibleInvite;
	public int posServer;
	public int exp;
	public byte gender = 0;
	public String link_avatar = "";
	public int idAvata = -1;
	public int isVip = 0;
	public int num_shit = 0;
}
