/*
 * Drives one seat's avatar widget at a table. CreateInfoPlayer fills it from a PlayerInfo, setExit
 * empties it, and setPosition(int) places the seat from the stage's positionPlayer table and lays
 * out the child actors around the seat's origin. setEnablePlayer switches between the occupied
 * look (frame, avatar, name, money, level) and the empty look (invite button). Text labels change
 * through Gdx.app.postRunnable, so they update on the next frame on the render thread, while
 * visibility, fields and positions change at once.
 */
package com.ralvelio.jqkpro.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.base.HttpImageNew;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.PlayerInfo;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;

public class XocDiaPlayer extends ABSUser {

    public XocDiaPlayer(CasinoStage casinoStage, int pos) {
        super(casinoStage, pos);
    }

    /**
     * Turns the seat on and loads the player's avatar, name, money, VIP stars, host mark and
     * server slot. The seat's placement comes from setPosition, not from here.
     */
    @Override
    public void CreateInfoPlayer(final PlayerInfo pl) {
        setEnablePlayer(true);
        try {
            // A non-empty link fetches a remote picture into img_Avatar, and an empty one uses the
            // built-in avatar picked by idAvata. A null link or an idAvata outside the avatars
            // array throws, and the outer catch only prints it, leaving the old picture in place.
            if (!pl.link_avatar.equals("")) {
                isUpdate_Avatar = true;
                try {

                    new HttpImageNew().requestAvata(null, pl.link_avatar, img_Avatar, pl.nick);
                } catch (Exception e) {
                    // Only a failure thrown by the request call itself falls back to the first
                    // built-in avatar.
                    img_Avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[0]));
                    e.printStackTrace();
                }
            } else {
                isUpdate_Avatar = true;
                img_Avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[pl.idAvata]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        displayname = pl.displayname;
        name = pl.nick;
        // A name longer than 4 characters is cut to its first 5 plus "...", so "Abcdefgh" shows as
        // "Abcde...". A name of 4 characters or fewer shows in full.
        len_name = 4;
        // A non-empty display name is used; otherwise the nick is shown with the same cut.
        if (!pl.displayname.equals("")) {
            if (pl.displayname.length() > len_name) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable reads len_name when it runs on the next frame, not when it
                        // is posted.
                        lbl_Name.setText(pl.displayname.substring(0, len_name + 1) + "...");
                    }
                });
            } else {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        lbl_Name.setText(pl.displayname);
                    }
                });
            }
        } else {
            if (pl.nick.length() <= len_name) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        lbl_Name.setText(pl.nick);
                    }
                });
            } else {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        lbl_Name.setText(pl.nick.substring(0, len_name + 1) + "...");
                    }
                });
            }
        }
        // The value is stored in the field first because the posted runnable reads folowMoney when
        // it runs, so the label shows the latest value set before that frame.
        folowMoney = pl.folowMoney;
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                lbl_money.setText("" + BaseInfo.formatMoney(folowMoney));
            }
        });
        level.setNumStar(pl.isVip);
        if (pl.isVip == 0) {
            bg_levelvip.setVisible(true);
        } else {
            bg_levelvip.setVisible(true);
        }
        setMaster(pl.isMaster);
        serverPos = pl.posServer;
    }

    /**
     * Shows the occupied-seat actors and hides the invite button, or the reverse. img_Master and
     * img_Xoay are not touched here.
     */
    @Override
    public void setEnablePlayer(boolean isEnable) {
        img_KhungAvatar.setVisible(isEnable);
        bg_levelvip.setVisible(isEnable);
        level.setVisible(isEnable);
        img_Avatar.setVisible(isEnable);
        lbl_Name.setVisible(isEnable);
        lbl_money.setVisible(isEnable);
        btn_Invite.setVisible(!isEnable);
    }

    @Override
    public void setShit(int num) {
    
    }

    /**
     * Empties the seat: it hides the player actors, shows the invite button, and clears both names
     * at once and the name label on the next frame. The money label keeps its text but is hidden.
     */
    @Override
    public void setExit() {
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

    public void sub_act(float delta) {
        
    }

    /**
     * Moves the seat to slot pos of casinoStage.positionPlayer for pos 0 to 8. Any other pos keeps
     * the current position but still redoes the child layout.
     */
    @Override
    public void setPosition(int pos) {
        switch (pos) {
            case 0:
                setPosition(casinoStage.positionPlayer[0].x, casinoStage.positionPlayer[0].y);
                break;
            case 1:
                setPosition(casinoStage.positionPlayer[1].x, casinoStage.positionPlayer[1].y);
                break;
            case 2:
                setPosition(casinoStage.positionPlayer[2].x, casinoStage.positionPlayer[2].y);
                break;
            case 3:
                setPosition(casinoStage.positionPlayer[3].x, casinoStage.positionPlayer[3].y);
                break;
            case 4:
                setPosition(casinoStage.positionPlayer[4].x, casinoStage.positionPlayer[4].y);
                break;
            case 5:
                setPosition(casinoStage.positionPlayer[5].x, casinoStage.positionPlayer[5].y);
                break;
            case 6:
                setPosition(casinoStage.positionPlayer[6].x, casinoStage.positionPlayer[6].y);
                break;
            case 7:
                setPosition(casinoStage.positionPlayer[7].x, casinoStage.positionPlayer[7].y);
                break;
            case 8:
                setPosition(casinoStage.positionPlayer[8].x, casinoStage.positionPlayer[8].y);
                break;
            default:
                break;
        }
        // Children are placed relative to the seat's origin with the frame centred on it, so a
        // 100x100 frame sits at (-50, -50).
        img_KhungAvatar.setPosition(-img_KhungAvatar.getWidth() / 2,
                -img_KhungAvatar.getHeight() / 2);
        // The avatar is centred in the frame and dropped by 1 pixel.
        img_Avatar.setPosition(img_KhungAvatar.getX() + img_KhungAvatar.getWidth() / 2 - img_Avatar.getWidth() / 2,
                img_KhungAvatar.getY() + img_KhungAvatar.getHeight() / 2 - img_Avatar.getHeight() / 2 - 1);
        bg_levelvip.setPosition(img_KhungAvatar.getX(Align.center) - bg_levelvip.getWidth() / 2,
                img_Avatar.getY());
        level.setPosition(bg_levelvip.getX() + 2,
                bg_levelvip.getY() + 3);
        // The name sits inside the frame's top-left, 2 px under its top edge. The money sits at
        // the frame's left, 3 px above its bottom edge.
        lbl_Name.setPosition(img_KhungAvatar.getX(),
                img_KhungAvatar.getY() + img_KhungAvatar.getHeight() - lbl_Name.getHeight() - 2);
        lbl_money.setPosition(lbl_Name.getX(),
                img_KhungAvatar.getY() + 3);
        btn_Invite.setPosition(-btn_Invite.getWidth() / 2,
                -btn_Invite.getHeight() / 2);
        // With a 100-wide frame and a 20-wide mark this gives x = 40, so the mark's centre lands
        // on the frame's top-right corner at (50, 50).
        img_Master.setPosition(img_KhungAvatar.getWidth() / 2 - img_Master.getWidth() / 2,
                img_KhungAvatar.getHeight() / 2 - img_Master.getHeight() / 2);
        // img_Xoay, like btn_Invite, is centred on the seat's origin over the avatar frame.
        img_Xoay.setPosition(-img_Xoay.getWidth() / 2,
                -img_Xoay.getHeight() / 2);
    }

    @Override
    public void setTurn(boolean isTurn, int time) {

    }

    @Override
    public void setReady(boolean isReady) {

    }

    @Override
    public void setReady2(boolean isReady) {
    }

    @Override
    public void setSoChip(long money) {

    }

    @Override
    public void setSobai(int soBai) {

    }
}
