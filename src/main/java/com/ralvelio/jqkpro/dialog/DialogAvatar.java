/*
 * Dialog whose content is a GroupAvatar, keeping the base backdrop, tap-to-close and show and hide
 * behavior.
 */
package com.ralvelio.jqkpro.dialog;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class DialogAvatar extends BaseDialog {
    public DialogAvatar(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);

    }

    @Override
    public void initGroup() {
        groupDialog = new GroupAvatar(mainGame,this);
    }

}
