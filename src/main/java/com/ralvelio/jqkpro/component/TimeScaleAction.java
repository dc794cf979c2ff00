/*
 * Speeds up or slows a wrapped action by scaling each frame's delta, e.g. scale 0.5 makes a
 * 1-second action take 2 seconds.
 */
package com.ralvelio.jqkpro.component;

import com.badlogic.gdx.scenes.scene2d.actions.DelegateAction;

public class TimeScaleAction extends DelegateAction {
	private float scale;

	protected boolean delegate (float delta) {
		return action == null ? true : action.act(scale * delta);
	}

	public float getScale () {
		return scale;
	}

	public void setScale (float scale) {
		this.scale = scale;
	}
}
