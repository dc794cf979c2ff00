/*
 * Single-method callback through which an Event is delivered to a listener.
 */
package com.ralvelio.jqkpro.component;

import com.badlogic.gdx.scenes.scene2d.Event;

public interface EventListener {
	public boolean handle (Event event);
}
