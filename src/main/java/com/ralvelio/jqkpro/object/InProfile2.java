package com.ralvelio.jqkpro.object;

/**
 * Same shape as InProfile, kept as a separate type; isDaMoi is always set by the constructor.
 */
public class InProfile2 {
	public boolean isDaMoi = false;
	public String name;
	public String displayName;
	public String value;
	public int type;

	public InProfile2(String name, String displayName, String value, int type,
			boolean isDaMoi) {
		this.name = name;
		this.displayName = displayName;
		this.value = value;
		this.type = type;
		this.isDaMoi = isDaMoi;
	}
}
