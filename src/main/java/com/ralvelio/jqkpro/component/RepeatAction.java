/*
 * Reruns a wrapped action a set number of times, or without end for FOREVER, restarting it each
 * time it completes; finish stops it after the current iteration.
 */
package com.ralvelio.jqkpro.component;

import com.badlogic.gdx.scenes.scene2d.actions.DelegateAction;

public class RepeatAction extends DelegateAction {
	/** Runs the action indefinitely. */
	static public final int FOREVER = -1;

	private int repeatCount;
	private int executedCount;
	private boolean finished;

	protected boolean delegate (float delta) {
		// With count 0 this matches at once, so the wrapped action never runs; with FOREVER the
		// counter never rises, so it never matches.
		if (executedCount == repeatCount) return true;

		if (action.act(delta)) {
			if (finished) return true;
			if (repeatCount > 0) executedCount++;
			if (executedCount == repeatCount) return true;
			if (action != null) action.restart();
		}
		return false;
	}

	/** Prevents further repeating if an iteration of the delegate calls {@link #finish()}. */
	public void finish () {
		finished = true;
	}

	public void restart () {
		super.restart();
		executedCount = 0;
		finished = false;
	}

	public void setCount (int count) {
		repeatCount = count;
	}

	public int getCount () {
		return repeatCount;
	}
}
