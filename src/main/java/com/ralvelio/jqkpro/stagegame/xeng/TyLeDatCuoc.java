/*
 * Builds a column of eight bet-multiplier buttons and keeps the chosen value in tyle. Each
 * ButtonTyle is an inner group wrapping one MyButton. Clicking it stores its value, disables
 * itself in yellow, re-enables the others in black and then calls resetBet() on XengStage. The 50
 * button starts selected to match tyle's default.
 */
package com.ralvelio.jqkpro.stagegame.xeng;

import com.badlogic.gdx.graphics.Color;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.stagegame.casino.XengStage;

public class TyLeDatCuoc extends Group {

	private ButtonTyle[] buttonTyles;
	/**
	 * Chosen multiplier, parsed from the clicked button's value; it starts at 50 to match button
	 * 0.
	 */
	public long tyle;
	/**
	 * choose is the id of the chosen button. length is set to 8 in initButton() and bounds the
	 * click loop.
	 */
	public int choose = 0, length = 0;
	public XengStage xengStage;
	
	public TyLeDatCuoc(XengStage xengStage) {
		this.xengStage = xengStage;
		initButton();
	}
	
	private void initButton() {
			tyle = 50;
			buttonTyles = new ButtonTyle[8];
			buttonTyles[0] = new ButtonTyle("50", this, 0);
			buttonTyles[1] = new ButtonTyle("100", this, 1);
			buttonTyles[2] = new ButtonTyle("200", this, 2);
			buttonTyles[3] = new ButtonTyle("500",this, 3);
			buttonTyles[4] = new ButtonTyle("1000", this, 4);
			buttonTyles[5] = new ButtonTyle("5000", this, 5);
			buttonTyles[6] = new ButtonTyle("10000", this, 6);
			buttonTyles[7] = new ButtonTyle("50000",this, 7);

			addActor(buttonTyles[0]);
			addActor(buttonTyles[1]);
			addActor(buttonTyles[2]);
			addActor(buttonTyles[3]);
			addActor(buttonTyles[4]);
			addActor(buttonTyles[5]);			
			addActor(buttonTyles[6]);
			addActor(buttonTyles[7]);
			
			// Button k sits at y = k times the first button's height, so X50 is lowest and X50000
			// on top.
			buttonTyles[0].setPosition(0, 0);
			buttonTyles[1].setPosition(0, buttonTyles[0].getHeight());
			buttonTyles[2].setPosition(0, buttonTyles[0].getHeight() * 2);
			buttonTyles[3].setPosition(0, buttonTyles[0].getHeight() * 3);
			buttonTyles[4].setPosition(0, buttonTyles[0].getHeight() * 4);
			buttonTyles[5].setPosition(0, buttonTyles[0].getHeight() * 5);
			buttonTyles[6].setPosition(0, buttonTyles[0].getHeight() * 6);
			buttonTyles[7].setPosition(0, buttonTyles[0].getHeight() * 7);

		length = buttonTyles.length;
		// A chosen button is shown by disabling it and coloring its label yellow.
		buttonTyles[0].btnTyle.setDisabled(true);
		buttonTyles[0].btnTyle.setLabelColor(Color.YELLOW);

		for (int i = 1; i < length; i++) {
			buttonTyles[i].btnTyle.setLabelColor(Color.BLACK);
		}
	}

	public class ButtonTyle extends Group {
		public MyButton btnTyle;
		public int id;

		public ButtonTyle(String tyle, final TyLeDatCuoc tyLeDatCuoc, final int id) {
			this.id = id;
			btnTyle = new MyButton("X" + tyle, "xeng_bet_tyle",
					ResourceManager.shared().font_xeng) {
				@Override
				public void precessClicked() {
					BaseInfo.gI().start_xeng_click();
					// Here tyle is the constructor's String argument, which hides the outer long
					// field, hence the explicit tyLeDatCuoc.tyle target.
					tyLeDatCuoc.tyle = Long.valueOf(tyle);
					// choose and length belong to the enclosing TyLeDatCuoc, since ButtonTyle is
					// an inner class.
					choose = id;
					setDisabled(true);
					setLabelColor(Color.YELLOW);
					for (int i = 0; i < length; i++) {

						if (i != choose) {
							buttonTyles[i].btnTyle.setDisabled(false);
							buttonTyles[i].btnTyle.setLabelColor(Color.BLACK);
						}
					}
					// Called after the selection change, so resetBet() already sees the new tyle.
					xengStage.resetBet();
				}

			};
			addActor(btnTyle);
			// Widens the button by 10 and sizes this group to match, so the stacking by
			// getHeight() uses the button's real size.
			btnTyle.setSize(btnTyle.getWidth() + 10, btnTyle.getHeight());
			setSize(btnTyle.getWidth(), btnTyle.getHeight());
		}
	}
}
