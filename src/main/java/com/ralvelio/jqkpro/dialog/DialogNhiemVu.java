/*
 * Dialog holding a GroupNhiemVu; createNV passes the NhiemVu list to the group's createScollPane
 * at once, separately from showing, which uses the base onShow unchanged.
 */
package com.ralvelio.jqkpro.dialog;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.object.NhiemVu;

import java.util.ArrayList;

public class DialogNhiemVu extends BaseDialog {

    public DialogNhiemVu(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupNhiemVu(mainGame, this);
    }

    public void createNV(ArrayList<NhiemVu> data){
        ((GroupNhiemVu)groupDialog).createScollPane(data);
    }
}
