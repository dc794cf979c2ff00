package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.screens.MainScreen;

/**
 * A short message in a box at the centre of the 800x480 screen that fades out by itself. It is
 * invisible while nothing is shown, and it ignores touches.
 */
public class Toast extends Group {
	private static final float TIME_SHOW = 2f;
	private final Image bkg;
	private final Label label;

	public Toast(MainScreen screen) {
		bkg = new Image(new NinePatchDrawable(ResourceManager.shared().bkg_popup));
		label = new Label("", ResourceManager.shared().lblStyleTahoma20);
		label.setAlignment(Align.center);
		addActor(bkg);
		addActor(label);
		setTouchable(Touchable.disabled);
		// Hidden until the first message.
		setVisible(false);
	}

	public void showToast(String text) {
		show(text, TIME_SHOW);
	}

	/**
	 * Shows text for the given seconds. It may be called from the network thread, so the work is
	 * posted to the render thread.
	 */
	protected void show(final String text, final float seconds) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				label.setText(text);
				label.setSize(label.getPrefWidth(), label.getPrefHeight());
				// The box pads the text by 20 px left and right and 12 px top and bottom.
				setSize(label.getWidth() + 40, label.getHeight() + 24);
				bkg.setSize(getWidth(), getHeight());
				label.setPosition(20, 12);
				// Centred on 800x480: a 200x50 box goes at (300, 215).
				setPosition(400 - getWidth() / 2, 240 - getHeight() / 2);
				// Drops the previous message's sequence, whose visible(false) would otherwise hide
				// this one early.
				clearActions();
				// fadeIn runs from the current alpha, so it is set to 0 to always fade in from
				// transparent.
				getColor().a = 0;
				setVisible(true);
				toFront();
				// On screen for 0.2 s + seconds + 0.3 s; showToast gives 2.5 s.
				addAction(Actions.sequence(Actions.fadeIn(0.2f), Actions.delay(seconds),
						Actions.fadeOut(0.3f), Actions.visible(false)));
			}
		});
	}

	public void hide() {
		// Runs at once on the caller's thread, so a show still waiting to be posted appears after
		// it.
		clearActions();
		setVisible(false);
	}
}
