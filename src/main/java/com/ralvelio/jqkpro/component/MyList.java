package com.ralvelio.jqkpro.component;

import com.badlogic.gdx.scenes.scene2d.ui.List;

/**
 * The project's list, libGDX's List; MyList.ListStyle is List's style.
 */
public class MyList<T> extends List<T> {

	public MyList(ListStyle style) {
		super(style);
	}
}
