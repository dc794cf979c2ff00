/*
 * Dialog whose content group, built in initGroup, is a GroupHuongDanTaiXiu holding the scrollable
 * rules text; everything else comes from BaseDialog.
 */
package com.ralvelio.jqkpro.stagegame.taixiu;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.dialog.BaseDialog;

public class DialogHuongDanTaiXiu extends BaseDialog {

    public DialogHuongDanTaiXiu(Window.WindowStyle style, MainGame mainGame) {
        super(style, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupHuongDanTaiXiu(mainGame, this);
    }
}
