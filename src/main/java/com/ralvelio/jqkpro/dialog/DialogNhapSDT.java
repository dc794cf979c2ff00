/*
 * Dialog holding a GroupNhapSDT; onShow lets the group prepare before the base posts the show, and
 * the avatar can be set either by an index or from raw bytes, each forwarded to the group.
 */
package com.ralvelio.jqkpro.dialog;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class DialogNhapSDT extends BaseDialog {

    public DialogNhapSDT(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupNhapSDT(mainGame,this);
    }

    @Override
    public void onShow() {
        ((GroupNhapSDT)groupDialog).onShow();
        super.onShow();
    }

    public void setAva(int index){
        ((GroupNhapSDT)groupDialog).setAva(index);
    }
    public void setAvata(byte[] bytes){
        ((GroupNhapSDT)groupDialog).setAvata(bytes);
    }
}
