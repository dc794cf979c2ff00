/*
 * Dialog holding a GroupMoiBan; onShow gives the list of InProfile entries to the group's show,
 * then posts the base show, so the list is built before the dialog appears.
 */
package com.ralvelio.jqkpro.dialog;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.object.InProfile;

import java.util.ArrayList;

public class DialogMoiBan extends BaseDialog{
    public DialogMoiBan(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    public void onShow(ArrayList<InProfile> listMoiBan){
        ((GroupMoiBan)groupDialog).show(listMoiBan);
        onShow();
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupMoiBan(mainGame, this);
    }
}
