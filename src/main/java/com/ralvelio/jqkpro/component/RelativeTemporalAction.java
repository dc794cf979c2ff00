/*
 * Turns absolute progress into increments: begin zeroes the last percent, so updates at 0.25 then
 * 0.6 pass 0.25 then 0.35 to updateRelative.
 */
package com.ralvelio.jqkpro.component;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public abstract class RelativeTemporalAction extends TemporalAction {
	private float lastPercent;

	protected void begin () {
		lastPercent = 0;
	}

	protected void update (float percent) {
		updateRelative(percent - lastPercent);
		lastPercent = percent;
	}

	/** @see TemporalAction#update(float) */
	protected abstract void updateRelative (float percentDelta);
}
