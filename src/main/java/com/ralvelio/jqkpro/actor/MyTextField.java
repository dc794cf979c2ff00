package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/**
 * A TextField that never opens the device's own keyboard: its callers open the in-game Keyboard,
 * which types into it. MyTextField.TextFieldStyle is TextField's style.
 */
public class MyTextField extends TextField {

	public MyTextField(String text, TextFieldStyle style) {
		super(text, style);
		// The handler does nothing, so focusing the field never brings up the device keyboard.
		setOnscreenKeyboard(visible -> {
		});
	}
}
