/*
 * Adapts the generic listener to change events: handle forwards only ChangeEvent instances, with
 * the event's target, to changed, and reports false for every event.
 */
package com.ralvelio.jqkpro.component;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;

public abstract class ChangeListener implements EventListener {
	@Override
	public boolean handle(Event event) {
		if (!(event instanceof ChangeEvent)) return false;
		changed((ChangeEvent)event, event.getTarget());
		return false;
	}

	/** @param event Will be a {@link ChangeEvent}. */
	public abstract void changed (ChangeEvent event, Actor actor);

	static public class ChangeEvent extends Event {
		
	}
}
