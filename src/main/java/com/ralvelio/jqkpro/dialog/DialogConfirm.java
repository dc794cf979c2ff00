package com.ralvelio.jqkpro.dialog;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.controller.ChildScrListener;

public class DialogConfirm extends BaseDialog {
    public DialogConfirm(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle,mainGame);
        // Redundant with the base default; backdrop taps close the dialog.
        this.clickHide = true;
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupConfirm(mainGame,this);
    }

    /**
     * The group text and the OK listener are set before the show is posted; no cancel listener
     * is left over from a previous call.
     */
    public void onShow(String text, String title, ChildScrListener listener){
        ((GroupConfirm)groupDialog).show(text, title);
        ((GroupConfirm)groupDialog).clickOK = listener;
        ((GroupConfirm)groupDialog).clickCancel = null;
        onShow();
    }

    /**
     * Both listeners are replaced. Either one may be null if the group allows it.
     */
    public void onShow(String text, String title, ChildScrListener listenerOk, ChildScrListener listenerCancel){
        ((GroupConfirm)groupDialog).show(text, title);
        ((GroupConfirm)groupDialog).clickOK = listenerOk;
        ((GroupConfirm)groupDialog).clickCancel = listenerCancel;
        onShow();
    }

}
