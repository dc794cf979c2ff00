/*
 * Dialog holding a GroupDoiThuong; onShow lets the group prepare itself on the calling thread
 * before the base posts the pop-in and stage show.
 */
package com.ralvelio.jqkpro.dialog;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class DialogDoiThuong extends BaseDialog{

    public DialogDoiThuong(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);

    }

    @Override
    public void initGroup() {
        groupDialog = new GroupDoiThuong(mainGame, this);
    }

    @Override
    public void onShow() {
        ((GroupDoiThuong)groupDialog).onShow();
        super.onShow();
    }
}
