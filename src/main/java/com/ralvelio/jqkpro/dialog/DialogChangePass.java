/*
 * Dialog holding a GroupChangePass; backdrop taps do not close it, because the constructor turns
 * clickHide off after the base has built the backdrop.
 */
package com.ralvelio.jqkpro.dialog;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class DialogChangePass extends BaseDialog {
    public DialogChangePass(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
        clickHide = false;
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupChangePass(mainGame,this);
    }


}
