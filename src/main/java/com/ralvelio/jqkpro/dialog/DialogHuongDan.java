/*
 * Dialog holding a GroupHuongDan, keeping the base backdrop, tap-to-close and show and hide
 * behavior.
 */
package com.ralvelio.jqkpro.dialog;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class DialogHuongDan extends BaseDialog {

    public DialogHuongDan(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);

    }
    @Override
    public void initGroup() {
        groupDialog = new GroupHuongDan(mainGame, this);
    }
}
