/*
 * Builds the registration panel where a player enters a phone number and a display name and sees
 * an avatar before signing in for the first time. initGroup creates and lays out every actor once,
 * with each position worked out from actors placed earlier. onShow resets the phone field and
 * picks the avatar source before each display. Tapping a field or its icon opens the main screen's
 * shared on-screen keyboard for that field. The OK button runs checkInfoDK, which shows an error
 * in the notice dialog or passes the phone, name, gender byte and avatar index to
 * SendData.onLoginfirst.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.MyTextField;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.base.HttpImageNew;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class GroupNhapSDT extends BaseGroup {

    private Image avata;
    private MyButton btnOk;
    private MyButton btnClose;
    private MyButton btnRefresh;
    private MyTextField txtSDT, txtName;
    private Image imgDt, imgTen;
    private Image imgHinh;
    private Image namnu;
    /**
     * Sent as the gender byte in the registration request, and nothing shown here changes it from
     * 0.
     */
    byte gioitinh = 0;
    /**
     * Avatar index sent with the registration; only setAva updates it, so an avatar loaded from a
     * link or from bytes leaves the earlier index in place.
     */
    int idavata = 0;

    public GroupNhapSDT(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    /**
     * The index must fall inside ResourceManager's avatars array; it is stored for checkInfoDK and
     * the built-in region is shown in the avatar image.
     */
    public void setAva(int ava) {
        idavata = ava;
        avata.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[ava]));
    }

    @Override
    public void initGroup() {
        Image bkg = new Image(ResourceManager.shared().bkg_popup);
        // The popup frame is made 100 narrower and 50 taller, and the group takes this size at the
        // next setSize call so every child is laid out inside it.
        bkg.setSize(bkg.getWidth() - 100f, bkg.getHeight() + 50);

        Label lblGioitinh = new Label("Nữ", ResourceManager.shared().lblStyleTahoma18);
        lblGioitinh.setColor(Color.WHITE);
        lblGioitinh.setAlignment(Align.center);

        imgDt = new Image(ResourceManager.shared().atlasThanbai.findRegion("bgdt"));
        imgTen = new Image(ResourceManager.shared().atlasThanbai.findRegion("bgTen"));
        imgHinh = new Image(ResourceManager.shared().atlasThanbai.findRegion("bgHinh"));

        namnu = new Image(ResourceManager.shared().atlasThanbai.findRegion("nu"));
        namnu.setTouchable(Touchable.disabled);
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        avata = new Image(ResourceManager.shared().avatars[0]);
        avata.setSize(135, 135);

        // Tapping the avatar opens the main screen's avatar picker dialog.
        avata.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                mainGame.mainScreen.dialogAvatar.onShow();

            }
        });
        addActor(bkg);

        setOrigin(getWidth() / 2, getHeight() / 2);

        Label lblTitle = new Label("ĐĂNG KÝ", ResourceManager.shared().style_font_vang);
        lblTitle.setColor(Color.WHITE);
        lblTitle.setWidth(getWidth());
        lblTitle.setAlignment(Align.center);
        lblTitle.setPosition(bkg.getX(Align.center) - lblTitle.getWidth() / 2, bkg.getY(Align.top) - lblTitle.getHeight() / 2 - 20);

        addActor(lblTitle);

        // The avatar sits 35 below the title and the text fields 30 below the avatar, so moving
        // the title moves the whole column.
        avata.setPosition(bkg.getX(Align.center) - avata.getWidth() / 2, lblTitle.getY() - avata.getHeight() - 35f);
        addActor(avata);
        MyTextField.TextFieldStyle textfieldstye = new MyTextField.TextFieldStyle(ResourceManager.shared().fonttahoma16, Color.WHITE,
                new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("focus")),
                new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("bgText2")),
                new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("bgText2")));
        // The style object is shared by both text fields, so this 40-unit left inset applies to
        // both and leaves room for the icon placed 10 in from each field's left edge.
        textfieldstye.background.setLeftWidth(40);
        txtSDT = new MyTextField("", textfieldstye);
        txtSDT.setMessageText("SĐT");
        // The phone field ends 10 left of centre and the name field starts 10 right of centre on
        // the same row.
        txtSDT.setPosition(bkg.getX(Align.center) - txtSDT.getWidth() - 10, avata.getY() - txtSDT.getHeight() - 30);
        txtSDT.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.mainScreen.keyboard.onAddKeyBoard();
                mainGame.mainScreen.keyboard.onSetTextField(txtSDT, false, "Số điện thoại");
                mainGame.mainScreen.keyboard.onShow("", false, GroupNhapSDT.this, 1, new ChildScrListener() {

                    @Override
                    public void onChildScrDismiss() {
                    }
                });
            }
        });
        addActor(txtSDT);
        // The phone icon takes the size of the "nu" region, not its own.
        imgDt.setSize(namnu.getWidth(), namnu.getHeight());
        imgDt.setPosition(txtSDT.getX() + 10, txtSDT.getY(Align.center) - imgDt.getHeight() / 2);
        // A tap on the icon opens the same keyboard as a tap on the field, but calls the onShow
        // overload that takes no int argument.
        imgDt.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.mainScreen.keyboard.onAddKeyBoard();
                mainGame.mainScreen.keyboard.onSetTextField(txtSDT, false, "Số điện thoại");
                mainGame.mainScreen.keyboard.onShow("", false, GroupNhapSDT.this, new ChildScrListener() {

                    @Override
                    public void onChildScrDismiss() {
                    }
                });
            }
        });
        addActor(imgDt);


        txtName = new MyTextField("", textfieldstye);
        txtName.setMessageText("Nhập tên");
        txtName.setPosition(bkg.getX(Align.center) + 10, txtSDT.getY());
        txtName.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.mainScreen.keyboard.onAddKeyBoard();
                mainGame.mainScreen.keyboard.onSetTextField(txtName, false, "Tên hiển thị");
                mainGame.mainScreen.keyboard.onShow("", false, GroupNhapSDT.this, 0, new ChildScrListener() {

                    @Override
                    public void onChildScrDismiss() {
                    }
                });
            }
        });
        addActor(txtName);
        imgTen.setPosition(txtName.getX() + 10, txtName.getY(Align.center) - imgTen.getHeight() / 2);
        imgTen.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                mainGame.mainScreen.keyboard.onAddKeyBoard();
                mainGame.mainScreen.keyboard.onSetTextField(txtName, false, "Tên hiển thị");
                mainGame.mainScreen.keyboard.onShow("", false, GroupNhapSDT.this, new ChildScrListener() {

                    @Override
                    public void onChildScrDismiss() {
                    }
                });
            }
        });
        addActor(imgTen);

        // The overlay is placed against the avatar's bottom-right corner and ignores touch, so a
        // tap on it still reaches the avatar's listener underneath.
        imgHinh.setPosition(avata.getX(Align.right) - imgHinh.getWidth() - 2, avata.getY());
        imgHinh.setTouchable(Touchable.disabled);
        addActor(imgHinh);


        btnOk = new MyButton("Đồng ý", ResourceManager.shared().button_xanh) {

            @Override
            public void precessClicked() {
                checkInfoDK();
            }
        };
        addActor(btnOk);

        btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("Button_x_cam")) {

            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        addActor(btnClose);

        btnRefresh = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("refesh")) {

            @Override
            public void precessClicked() {
                // Clears both inputs but leaves the avatar and its stored index as they are.
                txtName.setText("");
                txtSDT.setText("");
            }
        };
        addActor(btnRefresh);
        // OK is centred under the avatar at 20 above the bottom, and close and refresh sit in the
        // top-right and top-left corners.
        btnOk.setPosition(avata.getX(Align.center) - btnOk.getWidth() / 2, 20);
        btnClose.setPosition(getWidth() - btnClose.getWidth() - 10, bkg.getY(Align.top) - btnClose.getHeight() - 7);
        btnRefresh.setPosition(bkg.getX() + 15, bkg.getY(Align.top) - btnClose.getHeight() - 5);
    }

    /**
     * Only the phone field is cleared, so a name typed earlier stays when the dialog is shown
     * again.
     */
    public void onShow() {
        txtSDT.setText("");
        // An avatar id other than -1 picks a built-in avatar; otherwise a non-empty link loads a
        // remote image into the avatar, and with neither the first built-in avatar is used.
        if (BaseInfo.gI().mainInfo.idAvata != -1) {
            setAva(BaseInfo.gI().mainInfo.idAvata);
        } else {
            if (!BaseInfo.gI().mainInfo.link_Avatar.equals("")) {
                new HttpImageNew().requestAvata(null, BaseInfo.gI().mainInfo.link_Avatar, avata,
                        BaseInfo.gI().mainInfo.nick);
            } else {
                setAva(0);
            }
        }

    }

    /**
     * The checks run in a fixed order and stop at the first failure: empty name, empty phone, name
     * length, then phone format. For example, name "PlayerOne" (9 characters) with phone
     * "0912345678" passes every check and is sent, while the name "abc" shows the name-length
     * message.
     */
    private void checkInfoDK() {
        String info;
        if (txtName.getText().length() <= 0) {
            info = " Tên hiển thị không được để trống!";
            mainGame.mainScreen.dialogThongBao.onShow(info);
        } else if (txtSDT.getText().length() <= 0) {
            info = " Số điện thoại không được để trống!";
            mainGame.mainScreen.dialogThongBao.onShow(info);
        } else if ((txtName.getText().length() >= 8 && txtName.getText().length() <= 20)) {
            // checkSDT may run twice on the same text; any result other than -1 or -3 counts as
            // valid.
            if (checkSDT(txtSDT.getText()) == -1) {
                info = "Sai định dạng số điện thoại!";
                mainGame.mainScreen.dialogThongBao.onShow(info);
            } else if (checkSDT(txtSDT.getText()) == -3) {
                info = "Số điện thoại phải nhiều hơn 9 và ít hơn 12 ký tự!";
                mainGame.mainScreen.dialogThongBao.onShow(info);
            } else {
                SendData.onLoginfirst(txtSDT.getText(), txtName.getText(), gioitinh, "", idavata);
            }

        } else {
            info = "Tên hiển thị phải lớn hơn 7 và nhỏ hơn 21 ký tự!";
            mainGame.mainScreen.dialogThongBao.onShow(info);
        }
    }

    // 1: valid, -1: non-digit character, -3: length not 10..11
    private int checkSDT(String text) {
        // The length is checked before the characters, so "09123a56789012" (14 characters) returns
        // -3 and not -1. "091234567" (9 digits) returns -3, "09123a5678" returns -1 at the letter,
        // and "0912345678" returns 1.
        if (text.length() <= 11 && text.length() >= 10) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (!('0' <= c && c <= '9')) {
                    return -1;
                }
            }
        } else {
            return -3;
        }
        return 1;
    }

    /**
     * Decodes raw image bytes into the avatar image without changing idavata.
     */
    public void setAvata(byte[] bs) {
        HttpImageNew.createImage(avata, bs);
    }
}
