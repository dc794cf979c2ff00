/*
 * Dialog holding a GroupKetban, each public method forwarding to the group member of the same
 * name. onShow lets the group prepare before the base posts the show; the other methods act on the
 * group at once, on the calling thread, whether or not the dialog is showing.
 */
package com.ralvelio.jqkpro.dialog;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.object.Friends;
import com.ralvelio.jqkpro.object.SMS;

import java.util.Vector;

public class DialogKetban extends BaseDialog {

    public DialogKetban(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        this.groupDialog = new GroupKetban(mainGame, this);
    }

    @Override
    public void onShow() {
        ((GroupKetban)groupDialog).onShow();
        super.onShow();
    }

    public void createTabNoti(Vector<Friends> notifies) {
        ((GroupKetban)groupDialog).createTabNoti(notifies);
    }

    public void resetScroll() {
        ((GroupKetban)groupDialog).resetScroll();
    }

    public void addSMS(SMS sms, int index){
        ((GroupKetban)groupDialog).addSMS(sms, index);
    }

    public void getCurrentSMS(){
        ((GroupKetban)groupDialog).getCurrentSMS();
    }

    public int getCurrentIndex(){
        return ((GroupKetban)groupDialog).getCurrentIndex();
    }

    public void setEnableSothu(int index){
        ((GroupKetban)groupDialog).setEnableSothu(index);
    }

    public String getCurrentName() {
        return ((GroupKetban)groupDialog).getCurrentName();
    }

    /**
     * Sets the group's isCreate flag directly rather than through a group method.
     */
    public void isCreate(boolean isCreate) {
        ((GroupKetban)groupDialog).isCreate = isCreate;
    }
}
