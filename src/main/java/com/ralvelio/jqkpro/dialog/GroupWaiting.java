/*
 * Shows a spinning loading indicator. initGroup centres the spinner sprite on (400, 240), and act
 * turns it by 5 degrees each frame while adding up elapsed time. draw paints it only while the
 * dialog is showing, and after 30 seconds the dialog hides itself.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.ralvelio.jqkpro.MainGame;

public class GroupWaiting extends BaseGroup {
	Sprite xoay;
	private float count = 0;

	public GroupWaiting(MainGame mainGame, BaseDialog dialog) {

		super(mainGame, dialog);
	}

	@Override
	public void initGroup() {
		xoay = new Sprite(new Texture(Gdx.files.internal("data/xoay_loading.png")));
		xoay.setPosition(400 - xoay.getWidth() / 2,
				240 - xoay.getHeight() / 2);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (dialog.isShowing) {
			xoay.draw(batch);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		count += delta;
		// Hide the loading dialog automatically after 30 seconds
		if (count >= 30) {
			dialog.onHide();
		}

		// The turn is a fixed amount per frame, not per second, so the spin speed depends on the
		// frame rate.
		xoay.rotate(-5);
	}

	@Override
	public void show() {
		super.show();
		mainGame.mainScreen.keyboard.onHide();
		// Resetting the timer gives every showing its own 30-second limit.
		count = 0;
	}
}
