/*
 * Ranking dialog with a GroupTop as content; onShow hands a list of PlayerTop entries and a type
 * value to the group, then runs the base show.
 */
package com.ralvelio.jqkpro.dialog;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.object.PlayerTop;

import java.util.ArrayList;

public class DialogTop extends BaseDialog {

    public DialogTop(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupTop(mainGame, this);
    }
    /**
     * The list and type go to the group's show() before the base onShow() is called.
     */
    public void onShow(ArrayList<PlayerTop> arrTop, int type) {
        ((GroupTop)groupDialog).show(arrTop, type);
        onShow();
    }

}
