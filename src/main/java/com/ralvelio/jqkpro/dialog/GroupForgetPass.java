/*
 * Password recovery prompt with a username field and OK and Cancel buttons. Tapping the field
 * opens the game's on-screen keyboard and binds it to this field. OK sends the request built by
 * SendData.onGetMessagePass through NetworkUtil and shows the wait dialog, or shows a notice when
 * the field is empty. Either path then hides this dialog.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.MyTextField;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.NetworkUtil;

public class GroupForgetPass extends BaseGroup {
    private Label lblUsername;
    private MyButton btnOK;
    private MyButton btnCancel;
    private MyTextField txtUsername;

    public GroupForgetPass(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        Image bkg = new Image(ResourceManager.shared().bkg_popup);
        addActor(bkg);

        // The group is 30 px taller than the background, which sits at y 0, so the extra space
        // lies above the background's top edge.
        setSize(bkg.getWidth(), bkg.getHeight() + 30);
        setOrigin(getWidth() / 2, getHeight() / 2);

        Label lblTitle = new Label("Lấy Lại Mật Khẩu", ResourceManager.shared().style_font_vang);
        lblTitle.setColor(Color.WHITE);
        lblTitle.setTouchable(Touchable.disabled);
        lblTitle.setWidth(getWidth());
        lblTitle.setPosition(bkg.getX(Align.center) - lblTitle.getWidth() / 2, bkg.getY(Align.top) - lblTitle.getHeight() / 2 - 20);
        lblTitle.setAlignment(Align.center);
        lblTitle.setWrap(true);
        addActor(lblTitle);

        lblUsername = new Label("Tên đăng nhập:", ResourceManager.shared().lblStyleTahoma20);
        // The label's bottom is placed at half the background height, and the field is lined up
        // against it.
        lblUsername.setPosition(45, bkg.getHeight() / 2);
        addActor(lblUsername);

        txtUsername = new MyTextField("", ResourceManager.shared().txtStyleTaoBan);
        txtUsername.setSize(200, 40);
        // The field's bottom is half a label height below the label's bottom, which roughly
        // centres the 40 px field on the label line.
        txtUsername.setPosition(210, lblUsername.getY() - lblUsername.getHeight() / 2);
        txtUsername.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The keyboard is attached first, then bound to this field with its hint text,
                // then shown. Its dismissal listener is empty, so closing it does nothing more
                // here.
                mainGame.mainScreen.keyboard.onAddKeyBoard();
                mainGame.mainScreen.keyboard.onSetTextField(txtUsername, false,"Tên đăng nhập");
                mainGame.mainScreen.keyboard.onShow("", false, GroupForgetPass.this, new ChildScrListener() {
                    @Override
                    public void onChildScrDismiss() {
                    }
                });
            }
        });
        addActor(txtUsername);

        btnOK = new MyButton("OK", ResourceManager.shared().button_cam) {
            @Override
            public void precessClicked() {
                // Only a non-empty username triggers the network request and the wait dialog.
                if (txtUsername.getText().toString() != null && !txtUsername.getText().toString().equals("")) {
                    NetworkUtil.GI().connect(SendData.onGetMessagePass(txtUsername.getText().toString()));
                    mainGame.mainScreen.dialogWaitting.onShow();
                }
                else
                mainGame.mainScreen.dialogThongBao.onShow("Nhập vào tên đăng nhập!");
                // Hiding runs on both branches, so the prompt also closes when the empty-name
                // notice appears.
                dialog.onHide();
            }
        };
        addActor(btnOK);

        btnCancel = new MyButton("Cancel", ResourceManager.shared().button_xanh) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        addActor(btnCancel);

        // Cancel ends 10 px left of the centre line and OK starts 8 px after Cancel, both 25 px
        // above the bottom.
        btnCancel.setPosition(bkg.getX(Align.center) - btnCancel.getWidth() - 10, 25);
        btnOK.setPosition(btnCancel.getX() + btnCancel.getWidth() + 8, btnCancel.getY());
    }
}
