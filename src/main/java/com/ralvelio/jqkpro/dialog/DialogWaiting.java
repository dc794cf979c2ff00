/*
 * Waiting dialog that uses a GroupWaiting for its content and switches off clickHide when it is
 * constructed.
 */
package com.ralvelio.jqkpro.dialog;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class DialogWaiting extends BaseDialog {

    public DialogWaiting(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
        // Assigned after super(...) returns, so it replaces whatever value the base constructor
        // left in clickHide.
        clickHide = false;
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupWaiting(mainGame, this);
    }


}
