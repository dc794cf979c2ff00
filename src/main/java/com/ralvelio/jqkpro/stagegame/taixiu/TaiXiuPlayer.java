/*
 * Local player's seat on the table screen, filled from BaseInfo.gI().mainInfo. CreateInfoPlayer
 * loads the avatar, either downloaded from the stored link or picked from the built-in avatars by
 * index, then sets name fields, a shortened name label, the money label and the VIP stars. Label
 * text changes are posted with Gdx.app.postRunnable so they run on the render thread, and they
 * read mainInfo when they run, not when posted. setPosition always places the seat at
 * positionPlayer[0] and lays out frame, avatar, name and money around the frame's center; setExit
 * hides these and clears the names.
 */
package com.ralvelio.jqkpro.stagegame.taixiu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.base.HttpImageNew;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;

public class TaiXiuPlayer extends ABSUser {

    public TaiXiuPlayer(CasinoStage casinoStage) {
        super(casinoStage);
    }

    public void CreateInfoPlayer(byte type) {

        try {
            // Avatar
            if (!BaseInfo.gI().mainInfo.link_Avatar.equals("")) {
                isUpdate_Avatar = true;

                try {
                    new HttpImageNew().requestAvata(null, BaseInfo.gI().mainInfo.link_Avatar, img_Avatar,
                            BaseInfo.gI().mainInfo.nick);
                } catch (Exception e) {
                    img_Avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[0]));
                    e.printStackTrace();
                }
            } else {
                isUpdate_Avatar = true;
                img_Avatar.setDrawable(
                        new TextureRegionDrawable(ResourceManager.shared().avatars[BaseInfo.gI().mainInfo.idAvata]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Name
        displayname = BaseInfo.gI().mainInfo.displayname;
        name = BaseInfo.gI().mainInfo.nick;

        // Hien thi ten co
        len_name = 6;
        if (!(BaseInfo.gI().mainInfo.displayname.equals(""))) {
            if (BaseInfo.gI().mainInfo.displayname.length() > len_name) {

                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        lbl_Name.setText(
                                BaseInfo.gI().mainInfo.displayname.substring(0, len_name + 1) + "...");
                    }
                });
            } else {
                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        lbl_Name.setText(BaseInfo.gI().mainInfo.displayname);
                    }
                });
            }
        } else {
            if (BaseInfo.gI().mainInfo.nick.length() <= len_name) {
                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        lbl_Name.setText(BaseInfo.gI().mainInfo.nick);
                    }
                });
            } else {
                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        lbl_Name.setText(
                                BaseInfo.gI().mainInfo.nick.substring(0, len_name + 1) + "...");
                    }
                });
            }
        }

        // Money
        if (type == 0) {
            folowMoney = BaseInfo.gI().mainInfo.money;
        }
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                lbl_money.setText("" + BaseInfo.formatMoney(folowMoney));
            }
        });
        // VIP
        level.setNumStar(BaseInfo.gI().mainInfo.isVIP);
        if (BaseInfo.gI().mainInfo.isVIP == 0) {
            bg_levelvip.setVisible(true);

        } else {
            bg_levelvip.setVisible(true);
        }
    }

    @Override
    public void setPosition(int pos) {
        // pos is ignored; the seat is always at player position 0, offset by 15 and 20 pixels.
        setPosition(casinoStage.positionPlayer[0].x + 15, casinoStage.positionPlayer[0].y + 20);

        // Centers the frame on the group's origin, so the group position marks the frame's middle.
        img_KhungAvatar.setPosition(-img_KhungAvatar.getWidth() / 2, -img_KhungAvatar.getHeight() / 2);


        // Avatar is centered inside the frame, nudged 1 pixel down.
        img_Avatar.setPosition(
                img_KhungAvatar.getX() + img_KhungAvatar.getWidth() / 2 - img_Avatar.getWidth() / 2,
                img_KhungAvatar.getY() + img_KhungAvatar.getHeight() / 2 - img_Avatar.getHeight() / 2 - 1);
        // Name sits inside the frame's top edge with a 2-pixel margin; money sits 3 pixels above
        // its bottom edge, left-aligned with the name.
        lbl_Name.setPosition(img_KhungAvatar.getX(), img_KhungAvatar.getY()
                + img_KhungAvatar.getHeight() - lbl_Name.getHeight() - 2);
        lbl_money.setPosition(lbl_Name.getX(), img_KhungAvatar.getY() + 3);
    }

    @Override
    public void setEnablePlayer(boolean isEnable) {
        img_KhungAvatar.setVisible(isEnable);
        img_Avatar.setVisible(isEnable);
        lbl_Name.setVisible(isEnable);
        lbl_money.setVisible(isEnable);
    }

    @Override
    public void setExit() {
        // Hides the seat's actors before clearing the stored names; the label text is cleared
        // later on the render thread.
        setEnablePlayer(false);
        displayname = "";
        name = "";
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                lbl_Name.setText("");
            }
        });
    }

    @Override
    public void setShit(int num) {

    }

    @Override
    public void setTurn(boolean isTurn, int time) {

    }
}
