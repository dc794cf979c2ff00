/*
 * Message dialog backed by a GroupThongBao: each onShow overload sets the message text, installs
 * or clears the clickOK callback on the group, then calls a base show. One overload can change
 * clickHide for a single showing, and onHide() always sets it back to true afterwards.
 */
package com.ralvelio.jqkpro.dialog;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.controller.ChildScrListener;

public class DialogThongBao extends BaseDialog {

    public DialogThongBao(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupThongBao(mainGame, this);
    }

    public void onShow(String message, ChildScrListener confirm) {
        ((GroupThongBao) groupDialog).show(message);
        ((GroupThongBao) groupDialog).clickOK = confirm;
        onShow();
    }
    /**
     * Same as the two-argument form, but it calls the base onShow(float) variant with timeShow
     * instead of the plain one.
     */
    public void onShow(String message, float timeShow,  ChildScrListener confirm) {
        ((GroupThongBao) groupDialog).show(message);
        ((GroupThongBao) groupDialog).clickOK = confirm;
        onShow(timeShow);
    }
    /**
     * Sets clickOK to null so a callback left over from an earlier showing does not carry into
     * this one.
     */
    public void onShow(String message) {
        ((GroupThongBao) groupDialog).show(message);
        ((GroupThongBao) groupDialog).clickOK = null;
        onShow();
    }
    /**
     * The clickHide value set here stays in effect until onHide() resets it to true.
     */
    public void onShow(String message, boolean isHideClick, ChildScrListener confirm) {
        clickHide = isHideClick;
        ((GroupThongBao) groupDialog).show(message);
        ((GroupThongBao) groupDialog).clickOK = confirm;
        onShow();
    }
    @Override
    public void onHide() {
        super.onHide();
        clickHide = true;
    }
}
