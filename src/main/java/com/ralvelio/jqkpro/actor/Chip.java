package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;

/**
 * Stake chip: a chip picture whose colour follows the size of the amount, with the amount beside
 * it. Starts at 0, hidden.
 */
public class Chip extends Group {

	private long money;
	private Image img;
	private Label lbl;

	public Chip() {
		img = new Image(ResourceManager.shared().chipRegions[0][0]);
		addActor(img);
		setSize(img.getWidth(), img.getHeight());
		lbl = new Label("", ResourceManager.shared().lblStyleTahoma14);
		lbl.setAlignment(Align.left);
		lbl.setPosition(img.getWidth() + 2, img.getHeight() / 2 - lbl.getPrefHeight() / 2);
		addActor(lbl);
		setTouchable(Touchable.disabled);
		setMoneyChip(0);
	}

	/** stores the amount and shows it; a chip of 0 hides */
	public void setMoneyChip(long money) {
		this.money = money;
		setSoChip(money);
		// Zero and negative amounts hide the chip.
		setVisible(money > 0);
	}

	public long getMoneyChip() {
		return money;
	}

	/** changes only what is shown (picture and number), not the amount nor the visibility */
	public void setSoChip(long money) {
		int k = 0;
		// one colour per order of magnitude from 1K up
		for (long m = money / 1000; m >= 10 && k < 4; m /= 10)
			k++;
		img.setDrawable(new TextureRegionDrawable(ResourceManager.shared().chipRegions[0][k]));
		lbl.setText(money > 0 ? BaseInfo.formatMoney(money) : "");
		// Recentred after every change, as the new text and picture can differ in size.
		lbl.setPosition(img.getWidth() + 2, img.getHeight() / 2 - lbl.getPrefHeight() / 2);
	}
}
