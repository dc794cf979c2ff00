package com.ralvelio.jqkpro.actor;

/**
 * The promotion ticker along the bottom strip of the top-up panel, below its background.
 */
public class TextNoti2 extends TextNoti {

	public TextNoti2() {
		// A fixed 600x40 strip rather than a size taken from an atlas region.
		super(600, 40);
	}
}
