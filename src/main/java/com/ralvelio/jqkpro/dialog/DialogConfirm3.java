/*
 * Dialog holding a GroupConfirm3; onShow with a text and a listener fills the group's text and its
 * OK handler, then posts the base show, so both are in place before the dialog appears.
 */
package com.ralvelio.jqkpro.dialog;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.controller.ChildScrListener;

public class DialogConfirm3 extends BaseDialog {

    public DialogConfirm3(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupConfirm3(mainGame, this);
    }

    public void onShow(String text, ChildScrListener listener){
        ((GroupConfirm3)groupDialog).show(text);
        ((GroupConfirm3)groupDialog).clickOK = listener;
        onShow();
    }


}
