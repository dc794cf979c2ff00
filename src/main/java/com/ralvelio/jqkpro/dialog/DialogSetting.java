package com.ralvelio.jqkpro.dialog;

import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.component.Window;

public class DialogSetting extends BaseDialog {

    public DialogSetting(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }


    @Override
    public void initGroup() {
        groupDialog = new GroupSetting(mainGame, this);
    }


}
