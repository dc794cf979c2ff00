package com.ralvelio.jqkpro.component;

import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;

/**
 * The project's drop-down, libGDX's SelectBox: a choice fires a ChangeEvent.
 * MySelectBox.SelectBoxStyle is SelectBox's style, whose list style is MyList.ListStyle.
 */
public class MySelectBox<T> extends SelectBox<T> {

	public MySelectBox(SelectBoxStyle style) {
		super(style);
	}
}
