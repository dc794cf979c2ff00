/*
 * Public-field record for one friend entry; message starts as an empty, non-null list, so it can
 * be appended to without a null check.
 */
package com.ralvelio.jqkpro.object;

import java.util.ArrayList;

public class Friends {

	public int status;
	public long money;
	public String name;
	public String username;
	public String linkFBA;
	public int level;
	public int msg;
	public int idAvatar;
	public ArrayList<String> message = new ArrayList<String>();
}
