package com.ralvelio.jqkpro.statics;

/**
 * Product ids for in-app purchase items.
 */
public class StringInApp {
	public static final String inapp1 = "qkgameinapp1"; // billing key
	public static final String inapp2 = "qkgameinapp2"; // billing key
	public static final String inapp3 = "qkgameinapp3"; // billing key
	public static final String inapp4 = "qkgameinapp4"; // billing key
}
