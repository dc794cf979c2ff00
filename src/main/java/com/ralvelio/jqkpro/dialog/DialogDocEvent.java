/*
 * Dialog holding a GroupDocEvent; onShow hands the EventInfo to the group first, so its content is
 * filled on the calling thread before the posted base show runs.
 */
package com.ralvelio.jqkpro.dialog;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.object.EventInfo;

public class DialogDocEvent extends BaseDialog {
    public DialogDocEvent(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupDocEvent(mainGame, this);
    }

    public void onShow(EventInfo eventInfo, ChildScrListener listener){
        ((GroupDocEvent)groupDialog).onShow(eventInfo);
        onShow();
    }
}
