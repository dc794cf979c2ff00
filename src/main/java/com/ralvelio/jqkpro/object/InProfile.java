/*
 * Holds one profile entry: a name, a display name, a value string and an integer type. The isDaMoi
 * flag defaults to false, but the only constructor overwrites it.
 */
package com.ralvelio.jqkpro.object;

public class InProfile {
	public boolean isDaMoi = false;
	public String name;
	public String displayName;
	public String value;
	public int type;

	public InProfile(String name, String displayName, String value, int type,
			boolean isDaMoi) {
		this.name = name;
		this.displayName = displayName;
		this.value = value;
		this.type = type;
		this.isDaMoi = isDaMoi;
	}
}
