/*
 * Player-info dialog: initGroup() creates a GroupThongTin, and onShow(MainInfo) hands the player
 * to that group before the base show runs.
 */
package com.ralvelio.jqkpro.dialog;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.object.MainInfo;

public class DialogThongTin extends BaseDialog {

    public DialogThongTin(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    /**
     * Casts groupDialog, so it relies on initGroup() having set a GroupThongTin.
     */
    public void onShow(MainInfo player) {
        ((GroupThongTin)groupDialog).onShow(player);
        onShow();
    }


    @Override
    public void initGroup() {
        groupDialog = new GroupThongTin(mainGame, this);
    }
}
