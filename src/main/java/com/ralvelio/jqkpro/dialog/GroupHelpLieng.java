/*
 * Builds a hidden full-screen overlay, all in its constructor, that ranks the Liêng hands: a
 * backdrop, a panel, a title, one numbered row per entry of BO_BAI and a closing note. onShow
 * fades it in. A click listener on the whole group calls onHide, which hides it at once.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;

/**
 * Full-screen help of the Lieng table: the hands from the strongest down. A tap anywhere closes
 * it.
 */
public class GroupHelpLieng extends Group {

	/**
	 * Rows appear in array order and are numbered from 1, so the order here is the ranking shown;
	 * each pair is a name and then its description.
	 */
	static final String[][] BO_BAI = { { "Sáp", "Ba lá cùng giá trị" },
			{ "Liêng", "Ba lá liên tiếp, ví dụ 5-6-7" }, { "Ảnh", "Ba lá đều là J, Q, K" },
			{ "Điểm", "Tổng điểm lấy hàng đơn vị: A là 1, 2 đến 9 theo số, 10, J, Q, K là 0; 9 điểm cao nhất" } };

	public GroupHelpLieng() {
		// The width grows by screenX on each side and cx is its centre; with a screenX of 40 the
		// group is 880 wide and cx is 440.
		float w = 800 + 2 * BaseInfo.screenX, cx = 400 + BaseInfo.screenX;
		setSize(w, 480);
		Image bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("bkgwaiting2"));
		bkg.setSize(w, 480);
		addActor(bkg);
		Image panel = new Image(ResourceManager.shared().atlasThanbai.findRegion("khung_chua_to"));
		panel.setSize(520, 360);
		panel.setPosition(cx - panel.getWidth() / 2, 60);
		addActor(panel);
		Label title = new Label("Liêng: thứ tự các bộ bài (từ cao xuống thấp)", ResourceManager.shared().lblStyleTahoma18);
		title.setColor(Color.YELLOW);
		title.setPosition(cx - title.getPrefWidth() / 2, 380);
		addActor(title);
		for (int i = 0; i < BO_BAI.length; i++) {
			// Rows step down 60 from 320, so the four rows sit at 320, 260, 200 and 140, above the
			// note at 80.
			float y = 320 - i * 60;
			Label name = new Label((i + 1) + ". " + BO_BAI[i][0], ResourceManager.shared().lblStyleTahoma18);
			name.setColor(Color.ORANGE);
			name.setPosition(cx - 240, y);
			addActor(name);
			Label lbl = new Label(BO_BAI[i][1], ResourceManager.shared().lblStyleTahoma16);
			lbl.setWrap(true);
			lbl.setAlignment(Align.topLeft);
			lbl.setWidth(340);
			// Puts the top of the wrapped description level with the top of its name, however many
			// lines it wraps to.
			lbl.setPosition(cx - 130, y + name.getPrefHeight() - lbl.getPrefHeight());
			addActor(lbl);
		}
		Label note = new Label("Cùng bộ thì so lá cao nhất.", ResourceManager.shared().lblStyleTahoma16);
		note.setPosition(cx - note.getPrefWidth() / 2, 80);
		addActor(note);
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
		// Alpha is set to 0 before the fade so every show starts transparent; clearActions first
		// drops any fade still running.
		getColor().a = 0;
		addAction(Actions.fadeIn(0.2f));
	}

	public void onHide() {
		clearActions();
		getColor().a = 1;
		setVisible(false);
	}
}
