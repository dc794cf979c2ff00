/*
 * Shows a labelled money readout: a widened button image with a centered title above it and a
 * centered amount inside it. Callers change the amount through lblMoney.
 */
package com.ralvelio.jqkpro.stagegame.xeng;

import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class XengMoney extends Group {

	public Label lblMoney;
	public Label lblTitle;
	
	public Image xeng_button = new Image(ResourceManager.shared().atlasThanbai
			.findRegion("xeng_button"));
	
	public XengMoney(String money, String title) {
		addActor(xeng_button);
		// Widened by 40 before the labels are placed, since both are centered on this width.
		xeng_button.setSize(xeng_button.getWidth() + 40, xeng_button.getHeight());
		
		lblTitle = new Label(title, ResourceManager.shared().lblFont_xeng);
		
		addActor(lblTitle);

		lblMoney = new Label(" " + money,
				ResourceManager.shared().lblFont_xeng_money);
		lblMoney.setAlignment(Align.center);
		// Centered using the label's width for its first text, 5 above the image bottom.
		lblMoney.setPosition((xeng_button.getWidth() / 2) - (lblMoney.getWidth() / 2),
				5);
		addActor(lblMoney);

		lblTitle.setWidth(xeng_button.getWidth());
		lblTitle.setAlignment(Align.center);
		// The title spans the image width and sits 40 above its origin.
		lblTitle.setPosition(xeng_button.getX(), xeng_button.getY() + 40);
	}
}
