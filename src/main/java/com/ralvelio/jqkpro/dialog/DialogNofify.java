/*
 * Dialog holding a GroupNofify; onShow lets the group prepare before the base posts the show, and
 * createTabNoti passes a Vector of Notify items to the group at once, on the calling thread.
 */
package com.ralvelio.jqkpro.dialog;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.object.Notify;

import java.util.Vector;

public class DialogNofify extends BaseDialog{

    public DialogNofify(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);

    }

    @Override
    public void initGroup() {
        this.groupDialog = new GroupNofify(mainGame, this);
    }

    @Override
    public void onShow() {
        ((GroupNofify)groupDialog).onShow();
        super.onShow();
    }

    public void createTabNoti(Vector<Notify> notifies) {
        ((GroupNofify)groupDialog).createTabNoti(notifies);
    }

}
