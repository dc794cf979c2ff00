package com.ralvelio.jqkpro.actor;

/**
 * The table's phase message ("Đặt cược", "Mở Bát"...), shown for a given number of seconds.
 */
public class Toast2 extends Toast {

	public Toast2() {
		// Toast's constructor does not use the screen, so null is accepted.
		super(null);
	}

	public void showToast(String text, int seconds) {
		// At least one second, so 0 or a negative count still shows the message.
		show(text, Math.max(seconds, 1));
	}
}
