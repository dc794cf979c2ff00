/*
 * Player-info dialog using a GroupThongTin2; onShow passes the player and the isMaster flag to the
 * group, then calls the base show.
 */
package com.ralvelio.jqkpro.dialog;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.object.MainInfo;

public class DialogThongTin2 extends BaseDialog {
	public DialogThongTin2(Window.WindowStyle windowStyle, MainGame mainGame) {
		super(windowStyle, mainGame);
	}

	/**
	 * The group receives both values before the no-argument onShow() runs.
	 */
	public void onShow(MainInfo player, boolean isMaster) {
		((GroupThongTin2) groupDialog).onShow(player, isMaster);
		onShow();
	}

	@Override
	public void initGroup() {
		groupDialog = new GroupThongTin2(mainGame, this);
	}
}
