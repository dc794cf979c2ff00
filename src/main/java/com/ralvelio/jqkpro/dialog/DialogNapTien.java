/*
 * Dialog holding a GroupNapTien and forwarding each call to it. onShow passes maxSMS to the group
 * before posting the base show; the other methods change the group at once, on the calling thread.
 */
package com.ralvelio.jqkpro.dialog;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.object.ProductID;
import com.ralvelio.jqkpro.object.SMS9029;

import java.util.ArrayList;

public class DialogNapTien extends BaseDialog {

    public DialogNapTien(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupNapTien(mainGame, this);
    }

    public void settextNoti(String data) {
        ((GroupNapTien)groupDialog).settextNoti(data);
    }

    public void onShow(int maxSMS) {
        ((GroupNapTien)groupDialog).onShow(maxSMS);
        onShow();
    }

    /**
     * Goes through the group's groupInapp member and uses the MainGame passed in, not the dialog's
     * own field.
     */
    public void createIAP(MainGame mainGame,ArrayList<ProductID> listProductInfo){
        ((GroupNapTien)groupDialog).groupInapp.createIAP(mainGame,listProductInfo);
    }

    public void initSMS9029(ArrayList<SMS9029> listSMS9029) {
        ((GroupNapTien)groupDialog).initSMS9029(listSMS9029);
    }

    public void initSMS() {
        ((GroupNapTien)groupDialog).initSMS();
    }
}
