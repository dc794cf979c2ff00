/*
 * Builds the lobby menu stage: a fixed layout of profile widgets, two rows of action buttons, a
 * notice bar and a horizontally scrolling strip of game icons, all placed in absolute coordinates
 * on an 800-wide layout. Each button sends its click either to a dialog on the owning MainScreen
 * or to a SendData request. Player data lives in BaseInfo.gI().mainInfo: act polls it every frame
 * and rewrites a label only when a cached copy differs, while setNewInfo_user pushes the name, ID,
 * VIP art and avatar on demand. Leaving, by the exit button or the back key, closes the network
 * connection before switching to the login stage.
 */
package com.ralvelio.jqkpro.stagegame;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.TextNoti;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.base.HttpImageNew;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.items.MyImage;
import com.ralvelio.jqkpro.network.NetworkUtil;
import com.ralvelio.jqkpro.object.LevelVip;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.screens.MainScreen.StateGame;
import com.ralvelio.jqkpro.stagegame.base.GameStage;
import com.ralvelio.jqkpro.statics.GameID;

import java.util.ArrayList;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class MenuStage extends GameStage {
    /**
     * The three arrays are parallel: index i pairs the caption in mybtn, the atlas region in
     * region and the id in gameID. creatscrollPane walks them by mybtn.length, so all three must
     * keep the same length and order, currently 11 entries each.
     */
    private String[] mybtn = new String[]{"TLMN", "Xóc Đĩa", "Xèng Hoa Quả", "Tài Xỉu", "Sâm", "Phỏm", "Liêng", "Mậu Binh", "Poker", "Xì Tố", "3 Cây"};
    private String[] region = new String[]{"TLMN", "xocdia", "icon_menu_xeng", "icon_menu_taixiu", "sam", "phom", "lieng", "maubinh", "poker", "xito", "bacay"};
    private int[] gameID = new int[]{GameID.TLMN, GameID.XOCDIA, GameID.XENGHOAQUA, GameID.TAIXIU, GameID.SAM, GameID.PHOM, GameID.LIENG, GameID.MAUBINH, GameID.POKER, GameID.XITO, GameID.BACAY};

    private ScrollPane pane;
    private Table table = new Table();
    private ArrayList<String> invitables;
    /**
     * Cached copies of the last values drawn, which act compares against BaseInfo each frame.
     * thang, thua and unread start at -1, so the first act call differs from any count of zero or
     * more and fills their labels. money starts at 0, so a balance of 0 keeps the constructor's
     * text.
     */
    private long money = 0;
    private int thang = -1;
    private int thua = -1;
    private int unread = -1;
    private Image background = new Image(ResourceManager.shared().menu_bg);
    private Image thanhngang, khungavatar;
    public MyButton bg_friendSMS;
    private Image avatar;
    private Label lblName;
    public Label lblFriendSMS;
    private Label ID;
    private Image iconMoney;
    private Label lblMoney;
    public MyButton VIP;
    public MyButton napxu, doithuong, caidat, banbe, fanpage, fanpage2, top, mail;
    private Image iconUnread;
    private Label lblUnread;
    public Image khuyenmai;
    public Label lblKhuyenmai;
    private Image bgNoti, iconLOA;
    public TextNoti textNoti;
    public MyButton luatchoi, sukien, exit;
    private Label sovanthang, sovanthua;

    /**
     * Star indicator drawn over the VIP button; setNewInfo_user sets its star count from isVIP.
     */
    LevelVip level;

    public MenuStage(MainScreen screen) {
        super(screen);
        addActor(background);
        thanhngang = new MyImage("thanhngangMenu");
        // The badge's click handler is empty, and the constructor disables touch on it and hides
        // it; it is public, as is lblFriendSMS, so other code can show it and set its count.
        bg_friendSMS = new MyButton("bg_mess") {

            @Override
            public void precessClicked() {

            }
        };
        level = new LevelVip();
        level.setScale(1.1f);
        thanhngang.setPosition(0, 270);
        addActor(thanhngang);
        khungavatar = new MyImage("khungAvatarMenu");
        addActor(khungavatar);
        // The texture is picked by using idAvata as an index into the avatars array. The image is
        // sized to 90% of the frame with 50 taken off its height, and is later centred 25 above
        // the frame's centre.
        avatar = new MyImage(ResourceManager.shared().avatars[BaseInfo.gI().mainInfo.idAvata]);
        avatar.setSize(khungavatar.getWidth() * 0.9f, khungavatar.getHeight() * 0.9f - 50);
        addActor(avatar);
        avatar.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                screen.dialogThongTin.onShow(BaseInfo.gI().mainInfo);
            }


        });
        // The frame's y depends on its own height; the avatar is positioned after this because it
        // reads the frame's centre.
        khungavatar.setPosition(15, 120 - khungavatar.getHeight() / 2 + 50);
        avatar.setPosition(khungavatar.getX(Align.center), khungavatar.getY(Align.center) + 25, Align.center);
        lblName = new Label("Minh An", ResourceManager.shared().lblStyleTahoma24);
        lblName.setColor(Color.YELLOW);
        lblName.setPosition(khungavatar.getX() + khungavatar.getWidth() + 10, khungavatar.getY() + khungavatar.getHeight() - 37);
        addActor(lblName);
        lblFriendSMS = new Label("0", ResourceManager.shared().lblStyleTahoma14);
        lblFriendSMS.setSize(bg_friendSMS.getWidth(), bg_friendSMS.getHeight());
        lblFriendSMS.setAlignment(Align.center);
        bg_friendSMS.addActor(lblFriendSMS);
        bg_friendSMS.setTouchable(Touchable.disabled);
        bg_friendSMS.setVisible(false);
        ID = new Label("ID : 10001", ResourceManager.shared().lblStyleTahoma18);
        ID.setColor(Color.WHITE);
        // Placed directly below lblName, so it must follow lblName's positioning.
        ID.setPosition(khungavatar.getX() + khungavatar.getWidth() + 10, lblName.getY() - ID.getHeight());
        addActor(ID);
        iconMoney = new MyImage("chipMenu");
        iconMoney.setPosition(khungavatar.getX(Align.right) + 10, khungavatar.getY() + 60);
        addActor(iconMoney);
        lblMoney = new Label(BaseInfo.formatMoney(BaseInfo.gI().mainInfo.money), ResourceManager.shared().lblStyleTahoma20);
        lblMoney.setColor(Color.YELLOW);
        lblMoney.setPosition(iconMoney.getX() + iconMoney.getWidth() + 10, iconMoney.getY() + 2);
        addActor(lblMoney);
        VIP = new MyButton("vip1") {
            @Override
            public void precessClicked() {
                // Only an isVIP value of exactly 1 shows the already-VIP message here. Any other
                // value opens a confirm dialog whose dismiss callback opens the top-up dialog with
                // argument 4.
                if (BaseInfo.gI().mainInfo.isVIP == 1)
                    screen.dialogThongBao.onShow(
                            "Bạn đã nâng cấp lên tài khoản VIP !! ");
                else {
                    screen.dialogConfirm.onShow(
                            "Bạn cần phải nạp Xu để nâng cấp lên tài khoản VIP , bạn có muốn nạp không ? ",
                            "Nâng cấp VIP !!!", new ChildScrListener() {

                                @Override
                                public void onChildScrDismiss() {
                                    screen.dialogNapTien.onShow(4);
                                }
                            });
                }
            }
        };

        addActor(VIP);
        addActor(level);
        VIP.setPosition(khungavatar.getX(), khungavatar.getY());
        // Offset 18 and 7 from the VIP button. level is added after VIP, so it draws on top of it.
        level.setPosition(VIP.getX() + 18, VIP.getY() + 7);
        napxu = new MyButton("napthemxu") {

            @Override
            public void precessClicked() {
                // An isCharging value of 10 sends the player to the platform purchase flow through
                // game.ui; any other value opens the top-up dialog with argument 4.
                if (BaseInfo.gI().isCharging != 10)
                    screen.dialogNapTien.onShow(4);
                else {
                    screen.game.ui.onShowInAppPurchase();
                }
            }
        };
        addActor(napxu);
        doithuong = new MyButton("shop", true) {

            @Override
            public void precessClicked() {

            }
        };
        // Handled by a listener so a click also reaches the disabled button and shows the closed notice
        doithuong.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The else branch runs both when the button is disabled and when
                // MainGame.isShowKeyboard is set, so in either case the player gets the notice
                // instead of the shop.
                if (!doithuong.getdisable() && !MainGame.isShowKeyboard) {
                    BaseInfo.gI().startClickButtonAudio();
                    BaseInfo.gI().Vibrate();
                    // Both gift lists are cached in BaseInfo. Only when both are non-empty does
                    // this open the dialog directly and hide the waiting dialog; otherwise it only
                    // sends the request and opens nothing itself.
                    if (BaseInfo.gI().giftPhanQua.size() > 0 && BaseInfo.gI().giftTheCao.size() > 0) {
                        screen.dialogDoiThuong.onShow();
                        screen.dialogWaitting.onHide();
                    } else {
                        SendData.onGetInfoGift();
                    }
                } else {
                    BaseInfo.gI().startClickButtonAudio();
                    BaseInfo.gI().Vibrate();
                    screen.dialogThongBao.onShow("Nhân viên bán hàng đang ngủ. Giờ mở cửa 7h sáng.");
                }
            }


        });
        addActor(doithuong);
        // Drawable used for the disabled state, taken from atlasThanbai.
        doithuong.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("shopAn")));
        caidat = new MyButton("caidat") {

            @Override
            public void precessClicked() {
                screen.dialogSetting.onShow();
            }
        };
        addActor(caidat);
        banbe = new MyButton("fanpage") {

            @Override
            public void precessClicked() {
                screen.dialogKetBan.onShow();
            }
        };
        addActor(banbe);
        // Added after banbe, so the message badge draws over that button.
        addActor(bg_friendSMS);
        fanpage = new MyButton("fb_mm") {

            @Override
            public void precessClicked() {
                screen.game.ui.moibanbechoi(invitables);
            }
        };
        addActor(fanpage);
        fanpage2 = new MyButton("fb_mn2") {

            @Override
            public void precessClicked() {
                screen.game.ui.OpenFBLink("https://www.facebook.com/examplecardgame/",
                        "YOUR_FACEBOOK_PAGE_ID");
            }
        };
        addActor(fanpage2);
        top = new MyButton("top_mn") {

            @Override
            public void precessClicked() {
                SendData.onGetTopGame();
                // The waiting dialog is shown right after the top-list request is sent; nothing in
                // this class hides it.
                screen.dialogWaitting.onShow();
            }
        };
        addActor(top);
        mail = new MyButton("mail") {

            @Override
            public void precessClicked() {
                // mail and sukien share dialogHomThu: mail passes allMess with null events, and
                // sukien passes null messages with allEvent.
                screen.dialogHomThu.onShow(BaseInfo.gI().allMess, null);
            }
        };
        addActor(mail);
        iconUnread = new MyImage("bg_mess");
        addActor(iconUnread);
        iconUnread.setTouchable(Touchable.disabled);
        lblUnread = new Label("9", ResourceManager.shared().lblStyleTahoma14);
        lblUnread.setSize(iconUnread.getWidth(), iconUnread.getHeight());
        lblUnread.setAlignment(Align.center);
        addActor(lblUnread);
        khuyenmai = new MyImage("khuyenmai");
        addActor(khuyenmai);
        // Blinks forever: alpha falls to 0.2 over 0.2 s and then rises back to 1 over 0.2 s, a 0.4
        // s cycle. The badge stays hidden until setKhuyenMai shows it.
        khuyenmai.addAction(forever(sequence(alpha(0.2f, 0.2f), alpha(1f, 0.2f))));
        khuyenmai.setTouchable(Touchable.disabled);
        lblKhuyenmai = new Label("KM 100%", ResourceManager.shared().lblStyleTahoma14);
        addActor(lblKhuyenmai);
        lblKhuyenmai.setWidth(khuyenmai.getWidth());
        lblKhuyenmai.setAlignment(Align.center);
        khuyenmai.setVisible(false);
        lblKhuyenmai.setVisible(false);
        // The bottom row is laid out right to left from x = 800 - 20: doithuong, napxu, mail,
        // caidat and banbe, each placed 10 left of the one before. Changing one width therefore
        // shifts every button to its left; for example, a 100-wide doithuong sits at x = 680, so
        // napxu's right edge is at 670.
        doithuong.setPosition(800 - doithuong.getWidth() - 20, 10);
        napxu.setPosition(doithuong.getX() - napxu.getWidth() - 10, 10);
        khuyenmai.setPosition(napxu.getX(Align.right) - khuyenmai.getWidth(), napxu.getY(Align.top) - 7);
        lblKhuyenmai.setPosition(khuyenmai.getX(), khuyenmai.getY() + 15);
        mail.setPosition(napxu.getX() - mail.getWidth() - 10, doithuong.getY());
        caidat.setPosition(mail.getX() - caidat.getWidth() - 10, doithuong.getY());
        banbe.setPosition(caidat.getX() - banbe.getWidth() - 10, doithuong.getY());
        // Both count badges sit 12 left of their button's centre and 17 below its top edge, so
        // they overlap the button's upper part.
        bg_friendSMS.setPosition(banbe.getX(Align.center) - 12, banbe.getY(Align.top) - 17);
        lblFriendSMS.setPosition(1, 4);
        iconUnread.setPosition(mail.getX(Align.center) - 12, mail.getY(Align.top) - 17);
        lblUnread.setPosition(iconUnread.getX(), iconUnread.getY() + 4);
        lblUnread.setTouchable(Touchable.disabled);


        bgNoti = new MyImage("khung_chua_loa");
        bgNoti.setPosition(bgNoti.getWidth(), bgNoti.getHeight() + 10);
        addActor(bgNoti);
        // Right-aligned 10 from the 800 edge at y = 205. iconLOA and textNoti are positioned from
        // bgNoti, so they must come after this.
        bgNoti.setPosition(800 - bgNoti.getWidth() - 10, 205);
        iconLOA = new MyImage("iconLOA");
        addActor(iconLOA);
        iconLOA.setPosition(bgNoti.getX() - iconLOA.getWidth() - 5, bgNoti.getY(Align.center) - iconLOA.getHeight() / 2);
        textNoti = new TextNoti(this);
        textNoti.setText("");
        // The scrolling text starts empty and sits 14 below the vertical centre of bgNoti, 5
        // inside its left edge.
        textNoti.setPosition(bgNoti.getX() + 5, bgNoti.getY() + bgNoti.getHeight() / 2 - 14);
        addActor(textNoti);
        luatchoi = new MyButton("huongdan", "") {
            @Override
            public void precessClicked() {
                screen.dialogHuongDan.onShow();
            }
        };
        addActor(luatchoi);
        sukien = new MyButton("btnSuKien", "") {
            @Override
            public void precessClicked() {
                screen.dialogHomThu.onShow(null, BaseInfo.gI().allEvent);
            }
        };
        addActor(sukien);
        exit = new MyButton("btnQuayLai") {

            @Override
            public void precessClicked() {
                // Same order as keyDown: close the connection, hide every dialog, switch to the
                // login stage, then call login.setPos.
                NetworkUtil.GI().close();
                screen.disableAllDialog();
                screen.setStage(StateGame.LOGIN);
                screen.login.setPos();
            }
        };
        // The second row is laid right to left from x = 740 at y = 130: top, luatchoi, sukien,
        // fanpage and fanpage2, each 25 left of the one before and one pixel lower than top.
        top.setPosition(740, 130);
        luatchoi.setPosition(top.getX() - luatchoi.getWidth() - 25, top.getY() - 1);
        sukien.setPosition(luatchoi.getX() - sukien.getWidth() - 25, top.getY() - 1);
        fanpage.setPosition(sukien.getX() - fanpage.getWidth() - 25, top.getY() - 1);

        fanpage2.setPosition(fanpage.getX() - fanpage2.getWidth() - 25, top.getY() - 1);

        addActor(exit);
        // The exit button takes the frame's x and the bottom row's y.
        exit.setPosition(khungavatar.getX(), caidat.getY());
        sovanthang = new Label("Số ván thắng : " + BaseInfo.gI().mainInfo.tongvanthang, ResourceManager.shared().lblStyleTahoma18);
        sovanthang.setPosition(khungavatar.getX(Align.right) + 7, khungavatar.getY() + 30);
        addActor(sovanthang);
        sovanthua = new Label("Số ván thua : " + BaseInfo.gI().mainInfo.tongvanthua, ResourceManager.shared().lblStyleTahoma18);
        sovanthua.setPosition(sovanthang.getX(), khungavatar.getY() + 2);
        addActor(sovanthua);
        // The pane is added last, so it draws over any earlier actor it overlaps; it sits at y =
        // 280, just above thanhngang at 270.
        creatscrollPane();
    }

    /**
     * The parameter khuyenmai shadows the image field, hence this.khuyenmai for the image. An
     * empty text hides the badge and its label; otherwise the label shows the khuyenmai argument,
     * not text. text is passed to dialogNapTien in both cases, so an empty value also reaches that
     * dialog's notice.
     */
    public void setKhuyenMai(String khuyenmai, String text) {
        if (text.equals("")) {
            this.khuyenmai.setVisible(false);
            lblKhuyenmai.setVisible(false);
        } else {
            lblKhuyenmai.setText(khuyenmai);
            this.khuyenmai.setVisible(true);
            lblKhuyenmai.setVisible(true);
        }
        screen.dialogNapTien.settextNoti(text);
    }

    private void creatscrollPane() {
        // Clearing the table keeps a repeat call from adding a second set of icons to it.
        table.clear();
        for (int i = 0; i < mybtn.length; i++) {
            // Copied into a final local so the anonymous icon class can capture it.
            final int index = i;
            ICONGAME icon = new ICONGAME(region[i], mybtn[i]) {

                @Override
                public void click() {
                    // There are three routes. XENGHOAQUA sends its join request without the
                    // waiting dialog. TAIXIU shows the waiting dialog, calls setCasino with 0,
                    // records the id on game and joins with 0. Every other id shows the waiting
                    // dialog and is sent cast to a byte, so it must fit in that type.
                    if (gameID[index] == GameID.XENGHOAQUA) {
                        SendData.onJoinXengHoaQua();
                    } else if (gameID[index] == GameID.TAIXIU) {
                        screen.dialogWaitting.onShow();
                        screen.setCasino(GameID.TAIXIU, 0);
                        screen.game.gameID = GameID.TAIXIU;
                        SendData.onjoinTaiXiu(0);
                    } else {
                        screen.dialogWaitting.onShow();
                        SendData.onSendGameID((byte) gameID[index]);
                    }
                }
            };
            table.add(icon);
        }
        pane = new ScrollPane(table);
        addActor(pane);
        // Horizontal scrolling stays enabled and vertical scrolling is disabled; the icons scroll
        // inside an 800 by 210 viewport.
        pane.setScrollingDisabled(false, true);
        pane.setSize(800, 210);
        pane.setPosition(0, 280);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (BaseInfo.gI().mainInfo.money != money) {
            money = BaseInfo.gI().mainInfo.money;
            lblMoney.setText(BaseInfo.formatMoney(money) + " xu");
            // layout makes the label recompute its size for the new text; this branch also appends
            // the " xu" suffix.
            lblMoney.layout();
        }

        if (thang != BaseInfo.gI().mainInfo.tongvanthang) {
            thang = BaseInfo.gI().mainInfo.tongvanthang;
            sovanthang.setText("Số ván thắng : " + thang);
        }
        if (thua != BaseInfo.gI().mainInfo.tongvanthua) {
            thua = BaseInfo.gI().mainInfo.tongvanthua;
            sovanthua.setText("Số ván thua : " + thua);
        }
        if (unread != BaseInfo.gI().soTinNhan) {
            unread = BaseInfo.gI().soTinNhan;
            lblUnread.setText("" + unread);
            // The text is updated first in every case; the badge and label are then hidden for a
            // count of zero or less.
            if (unread <= 0) {
                iconUnread.setVisible(false);
                lblUnread.setVisible(false);
            } else {
                iconUnread.setVisible(true);
                lblUnread.setVisible(true);
            }

        }

    }

    /**
     * Pulls the current profile from BaseInfo into the header widgets, and unlike act it runs only
     * when called.
     */
    public void setNewInfo_user() {
        if (BaseInfo.gI().mainInfo.isVIP > 0) {

            // Any isVIP above 0 selects the vip2 art, and any other value selects vip1.
            VIP.getImage().setDrawable(
                    new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("vip2")));
        } else {

            VIP.getImage().setDrawable(
                    new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("vip1")));
        }
        if (!BaseInfo.gI().mainInfo.displayname.equals("")) {
            // displayname is preferred, and nick is used when displayname is empty. A name longer
            // than 11 characters is cut to its first 11 plus "...", so a 14-character name shows
            // 11 characters and the dots.
            lblName.setText(BaseInfo.gI().mainInfo.displayname.length() > 11 ? BaseInfo.gI().mainInfo.displayname.substring(0, 11) + "..." : BaseInfo.gI().mainInfo.displayname);
        } else {
            lblName.setText(BaseInfo.gI().mainInfo.nick.length() > 11 ? BaseInfo.gI().mainInfo.nick.substring(0, 11) + "..." : BaseInfo.gI().mainInfo.nick);
        }
        ID.setText("ID : " + BaseInfo.gI().mainInfo.userID);
        // A non-empty link_Avatar hands the avatar image to HttpImageNew. If the call throws,
        // avatars[0] is shown; an empty link uses the avatars entry at idAvata.
        if (!BaseInfo.gI().mainInfo.link_Avatar.equals(""))
            try {
                new HttpImageNew().requestAvata(null, BaseInfo.gI().mainInfo.link_Avatar, avatar,
                        BaseInfo.gI().mainInfo.nick);
            } catch (Exception e) {
                avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[0]));
                e.printStackTrace();
            }

        else
            avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[BaseInfo.gI().mainInfo.idAvata]));
        // The star count takes isVIP directly.
        level.setNumStar(BaseInfo.gI().mainInfo.isVIP);
    }

    /**
     * A game tile: the region image is scaled to 65%, the group is 20 wider than it with the image
     * centred horizontally, and the origin is the centre, so the press scale grows around the
     * middle. Pressing scales the tile to 1.1 over 0.3 s and releasing returns it to 1; a
     * completed click calls click.
     */
    abstract class ICONGAME extends Group {
        private Image bg;

        public ICONGAME(String region, String name) {
            bg = new MyImage(region);
            bg.setSize(bg.getWidth() * 0.65f, bg.getHeight() * 0.65f);
            setSize(bg.getWidth() + 20, bg.getHeight());
            setOrigin(Align.center);
            bg.setPosition(getWidth() / 2 - bg.getWidth() / 2, 0);
            addActor(bg);
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    click();
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y,
                                         int pointer, int button) {
                    addAction(scaleTo(1.1f, 1.1f, 0.3f));
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    addAction(scaleTo(1f, 1f, 0.3f));
                }

            });

        }

        public abstract void click();
    }

    /**
     * A labelled tile: the image has its caption 20 below it, and the group is as wide as the
     * caption and 20 taller than the image. It has the same press scaling as ICONGAME but over 0.1
     * s.
     */
    abstract class button extends Group {

        public button(String region, String name) {
            MyImage bg = new MyImage(region);
            addActor(bg);
            Label lbl = new Label(name, ResourceManager.shared().lblStyleTahoma18);
            addActor(lbl);
            // layout runs before getPrefWidth is read, so the measured text width is used to
            // centre the caption under the image.
            lbl.layout();
            lbl.setPosition(bg.getX(Align.center) - lbl.getPrefWidth() / 2, bg.getY() - 20);
            setSize(lbl.getPrefWidth(), bg.getHeight() + 20);
            setOrigin(Align.center);
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    click();
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y,
                                         int pointer, int button) {
                    addAction(scaleTo(1.1f, 1.1f, 0.1f));
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    addAction(scaleTo(1f, 1f, 0.1f));
                }

            });

        }

        public abstract void click();
    }

    @Override
    public boolean keyDown(int keyCode) {
        // Back key disconnects and returns to the login screen
        if (keyCode == Keys.BACK) {
            NetworkUtil.GI().close();
            screen.disableAllDialog();
            screen.setStage(StateGame.LOGIN);
            screen.login.setPos();
        }
        // Returns false even for the back key, which tells libGDX the key was not consumed here.
        return false;
    }

}
