/*
 * Dialog holding a GroupHomThu; onShow hands both the message list and the event list to the
 * group's show, then posts the base show, so the lists are laid out before the dialog appears.
 */
package com.ralvelio.jqkpro.dialog;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.object.EventInfo;
import com.ralvelio.jqkpro.object.MessInfo;

import java.util.ArrayList;

public class DialogHomThu extends BaseDialog {

    public DialogHomThu(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }
    @Override
    public void initGroup() {
        groupDialog = new GroupHomThu(mainGame, this);
    }

    public void onShow(ArrayList<MessInfo> listMess,ArrayList<EventInfo> listEventInfo){
        ((GroupHomThu)groupDialog).show(listMess, listEventInfo);
        onShow();
    }
}
