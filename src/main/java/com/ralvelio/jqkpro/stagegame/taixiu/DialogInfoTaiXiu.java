/*
 * Dialog whose content is a GroupInfoTaiXiu history list. removeAll and addInfo cast groupDialog
 * to that type and forward the call, so initGroup must already have assigned it.
 */
package com.ralvelio.jqkpro.stagegame.taixiu;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.dialog.BaseDialog;

public class DialogInfoTaiXiu extends BaseDialog {

    public DialogInfoTaiXiu(Window.WindowStyle style, MainGame mainGame) {
        super(style, mainGame);

    }

    @Override
    public void initGroup() {
        groupDialog = new GroupInfoTaiXiu(mainGame, this);
    }

    public void removeAll() {
        ((GroupInfoTaiXiu) groupDialog).removeAll();
    }

    public void addInfo(InfoTaiXiu infoTaiXiu) {
        ((GroupInfoTaiXiu) groupDialog).addInfo(infoTaiXiu);
    }
}
