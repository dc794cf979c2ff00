/*
 * Builds, once in the constructor, a hidden full-screen group: a backdrop, a centred panel and
 * nine rows, each pairing a hand's picture with its name and description, strongest at the top.
 * onShow fades it in, and a tap anywhere on it calls onHide, which stops any fade and hides it.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.statics.Res;

/**
 * Full-screen help of the 5-card tables (Mau binh, Xi to, Poker): the hands from the strongest
 * down. A tap anywhere closes it.
 */
public class GroupHelpMB extends Group {

	/**
	 * Indexed like Res.TYPECARD and typecardRegions: 0 is the weakest hand and 8 the strongest, so
	 * all three need the same nine entries.
	 */
	static final String[] MO_TA = { "Không thành bộ nào, so lá cao nhất", "Hai lá cùng giá trị", "Hai đôi",
			"Ba lá cùng giá trị", "Năm lá liên tiếp", "Năm lá cùng chất", "Một bộ ba và một đôi",
			"Bốn lá cùng giá trị", "Năm lá liên tiếp cùng chất" };

	public GroupHelpMB() {
		float w = 800 + 2 * BaseInfo.screenX, cx = 400 + BaseInfo.screenX;
		setSize(w, 480);
		Image bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("bkgwaiting2"));
		bkg.setSize(w, 480);
		addActor(bkg);
		Image panel = new Image(ResourceManager.shared().atlasThanbai.findRegion("khung_chua_to"));
		panel.setSize(520, 440);
		panel.setPosition(cx - panel.getWidth() / 2, 20);
		addActor(panel);
		Label title = new Label("Thứ tự các bộ bài (từ cao xuống thấp)", ResourceManager.shared().lblStyleTahoma18);
		title.setColor(Color.YELLOW);
		title.setPosition(cx - title.getPrefWidth() / 2, 420);
		addActor(title);
		// Rows run top-down from the strongest hand, 40 apart: i=8 sits at y=375 and i=0 at
		// 375-8*40=55.
		for (int i = 8; i >= 0; i--) {
			float y = 375 - (8 - i) * 40;
			TextureRegion r = ResourceManager.shared().typecardRegions[i][0];
			Image img = new Image(r);
			// Pictures are only shrunk, never enlarged, to fit 34 high: a 68-high region gets
			// s=0.5 and a 20-high one keeps s=1. max(1, …) avoids dividing by zero.
			float s = Math.min(1f, 34f / Math.max(1, r.getRegionHeight()));
			img.setSize(r.getRegionWidth() * s, r.getRegionHeight() * s);
			img.setPosition(cx - 240, y);
			addActor(img);
			Label lbl = new Label(Res.TYPECARD[i] + ": " + MO_TA[i], ResourceManager.shared().lblStyleTahoma16);
			// Centres the label vertically on y+17, the middle of the 34-high picture slot.
			lbl.setPosition(cx - 80, y + 17 - lbl.getPrefHeight() / 2);
			addActor(lbl);
		}
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				onHide();
			}
		});
		setVisible(false);
	}

	public boolean isShow() {
		return isVisible();
	}

	public void onShow() {
		clearActions();
		setVisible(true);
		// Alpha is set to 0 before the fade so each show starts from transparent.
		getColor().a = 0;
		addAction(Actions.fadeIn(0.2f));
	}

	public void onHide() {
		// Stops a fade-in that has not finished and restores full alpha, so a later show is not
		// left half-faded.
		clearActions();
		getColor().a = 1;
		setVisible(false);
	}
}
