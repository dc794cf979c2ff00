/*
 * Dialog subclass with a constructor that only calls the base and an initGroup that does nothing.
 */
package com.ralvelio.jqkpro.dialog;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class DialogDangnhap extends BaseDialog {

    public DialogDangnhap(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);

    }

    @Override
    public void initGroup() {

    }

}
