/*
 * Keeps one checked flag shared by the tap listener and setChecked, and shows it as
 * checkRegions[0][0] when unticked or [0][1] when ticked. When a caption is given, the group's
 * width is widened to reach the label's right end, so a tap on the caption also toggles the box.
 */
package com.ralvelio.jqkpro.moibanbefb;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvelio.jqkpro.controller.ResourceManager;

/**
 * Tick box with an optional caption on its right. It starts unchecked; each tap flips it and then
 * calls click() once.
 */
public abstract class CheckBoxHS extends Group {
	private Image img;
	private boolean checked = false;

	public CheckBoxHS(String text) {
		img = new Image(ResourceManager.shared().checkRegions[0][0]);
		addActor(img);
		setSize(img.getWidth(), img.getHeight());
		// A null text throws here. With no caption the group stays exactly the image's size.
		if (!text.equals("")) {
			Label lbl = new Label(text, ResourceManager.shared().lblStyleTahoma18);
			// The caption sits 10 px right of the box, centred vertically on it.
			lbl.setPosition(img.getWidth() + 10, img.getHeight() / 2 - lbl.getHeight() / 2);
			addActor(lbl);
			setWidth(lbl.getX() + lbl.getWidth());
		}
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				setChecked(!checked);
				click();
			}
		});
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		// Calling this directly only redraws and does not call click(). Only a tap does.
		img.setDrawable(new TextureRegionDrawable(ResourceManager.shared().checkRegions[0][checked ? 1 : 0]));
	}

	public abstract void click();
}
