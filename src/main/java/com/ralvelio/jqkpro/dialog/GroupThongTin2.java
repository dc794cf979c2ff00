/*
 * Builds a two-tab player-profile panel and fills it from a MainInfo each time onShow is called.
 * One tab shows the avatar, name, ID, money, VIP value and the kick and add-friend buttons. The
 * other shows a scrollable per-game win/loss table that is rebuilt on every show. initGroup must
 * run before onShow, because onShow writes into the labels, images and groups it creates. The
 * static name set by onShow is the nick that the kick and add-friend buttons later send to the
 * server.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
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
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.MainInfo;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.statics.GameID;

public class GroupThongTin2 extends BaseGroup {

    /* display avatar and name */
    public Image avatar, khungAva;
    /**
     * Static, so every instance shares one value; onShow overwrites it and the button handlers
     * read it at click time, so it holds the nick of the profile shown most recently.
     */
    public static String name;
    private Image bkg, bkg_btn;
    private MyButton btnClose, btnKich, btnCanhan, btnThongtin, btnKetBan;
    public Label lblName, lblID, lblLevel, lblVip;
    private Label lblMoney, lblBaner;
    private ScrollPane scrollThangthua;

    private Group gr_canhan, gr_thongtin;

    TextureRegionDrawable vip1 = new TextureRegionDrawable(
            ResourceManager.shared().atlasThanbai.findRegion("vip1"));
    TextureRegionDrawable vip2 = new TextureRegionDrawable(
            ResourceManager.shared().atlasThanbai.findRegion("vip2"));

    /**
     * Tab-strip backgrounds swapped onto bkg_btn: bg1 marks the personal tab as selected and bg2
     * the statistics tab.
     */
    TextureRegionDrawable bg1 = new TextureRegionDrawable(
            ResourceManager.shared().atlasThanbai.findRegion("bg_tt1"));
    TextureRegionDrawable bg2 = new TextureRegionDrawable(
            ResourceManager.shared().atlasThanbai.findRegion("bg_tt"));

    public GroupThongTin2(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    /**
     * Always reopens on the personal tab, then refreshes every field from info; isMaster decides
     * whether the kick button is offered.
     */
    public void onShow(MainInfo info, boolean isMaster) {
        name = info.nick;

        gr_canhan.setVisible(true);
        gr_thongtin.setVisible(false);
        // The tab buttons overlap by 32 px, so bringing the selected one to the front makes it
        // draw over its neighbour.
        btnCanhan.toFront();
        bkg_btn.setDrawable(bg1);

        // idAvata -1 means a remote image: a non-empty link is fetched, an empty link falls back
        // to avatars[0]; any other value indexes the built-in avatars array directly.
        if (info.idAvata == -1) {
            if (!info.link_Avatar.equals("")) {
                avatar.setVisible(true);
                try {
                    // If starting the request throws, the catch shows avatars[0], so the image
                    // never keeps the previous player's picture.
                    new HttpImageNew().requestAvata(null, info.link_Avatar, avatar,
                            info.nick);

                } catch (Exception e) {
                    avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[0]));
                    e.printStackTrace();
                }
            } else {
                avatar.setVisible(true);
                avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[0]));
            }
        } else {
            avatar.setVisible(true);
            avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[info.idAvata]));
        }

        // Local variable that shadows the static name field, so the truncated display name never
        // replaces the nick used by the buttons.
        String name;
        // Names longer than 9 characters are cut to 9 plus "...": an 11-character name
        // "NguyenVanAn" shows as "NguyenVan...", while a 9-character name is kept as is.
        if (info.displayname.length() > 9) {
            name = info.displayname.substring(0, 9) + "...";
        } else {
            name = info.displayname;
        }
        lblName.setText(name);

        lblID.setText(" | ID: " + info.userID);

        // Both arguments are comma-separated lists of "gameId-count" entries that are paired by
        // position.
        createScollThangthua(info.soLanThang, info.soLanThua);

        lblMoney.setText(BaseInfo.formatMoney(info.money) + " Xu");

        lblVip.setText("" + info.isVIP);

        if (isMaster) {
            btnKich.setVisible(true);
        } else {
            btnKich.setVisible(false);
        }
    }

    /**
     * Lays out the shared frame and the tab buttons and close button, then builds both tab groups;
     * the groups are positioned against bkg and bkg_btn, so those must exist first.
     */
    @Override
    public void initGroup() {
        bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("bgtt2"));
        bkg_btn = new Image(ResourceManager.shared().atlasThanbai.findRegion("bg_tt1"));

        addActor(bkg);
        addActor(bkg_btn);

        bkg_btn.setPosition(26, 27);

        // The group takes the background image's size, and the origin is centred on it.
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        gr_canhan = new Group();
        gr_thongtin = new Group();

        // Each tab button shows its own group, hides the other, raises itself over its neighbour
        // and swaps the strip background, repeating what onShow does for the personal tab.
        btnCanhan = new MyButton("btn_trongsuot") {

            @Override
            public void precessClicked() {

                gr_canhan.setVisible(true);
                gr_thongtin.setVisible(false);
                btnCanhan.toFront();
                bkg_btn.setDrawable(bg1);

            }
        };
        Image thongtin = new Image(ResourceManager.shared().atlasThanbai.findRegion("lbThongtin"));
        thongtin.setTouchable(Touchable.disabled);

        btnCanhan.setSize(210, 42);
        btnCanhan.addActor(thongtin);
        thongtin.setPosition(50, 8);
        addActor(btnCanhan);

        btnThongtin = new MyButton("btn_trongsuot") {

            @Override
            public void precessClicked() {

                gr_canhan.setVisible(false);
                gr_thongtin.setVisible(true);
                btnThongtin.toFront();
                bkg_btn.setDrawable(bg2);

            }
        };
        Image thanhtich = new Image(ResourceManager.shared().atlasThanbai.findRegion("lbTT"));
        thanhtich.setTouchable(Touchable.disabled);

        btnThongtin.setSize(210, 42);
        btnThongtin.addActor(thanhtich);
        thanhtich.setPosition(50, 8);
        addActor(btnThongtin);

        btnCanhan.setPosition(bkg.getX() + 82, bkg.getY(Align.top) - btnCanhan.getHeight() - 23);
        // Starts 32 px left of the first button's right edge, which gives the overlap that toFront
        // depends on.
        btnThongtin.setPosition(btnCanhan.getX(Align.right) - 32, btnCanhan.getY());

        btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("close")) {

            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };

        // Centres the close button on the top-right corner, pulled 5 px inward on both axes.
        btnClose.setPosition(getWidth() - btnClose.getWidth() / 2 - 5,
                bkg.getY(Align.top) - btnClose.getHeight() / 2 - 5);

        addActor(btnClose);

        addActor(gr_canhan);
        addActor(gr_thongtin);

        initGroupCanhan();
        initGroupThongtin();

    }

    private void initGroupCanhan() {
        gr_canhan.setSize(500, 180);
        gr_canhan.setPosition(bkg.getX() + 22, bkg.getY() + 25);

        Image bg = new Image(ResourceManager.shared().atlasThanbai.findRegion("bg_xam"));
        khungAva = new Image(ResourceManager.shared().atlasThanbai.findRegion("bg_avatar_kb"));
        avatar = new Image(ResourceManager.shared().avatars[0]);
        // 9 px smaller than the frame so the frame border stays visible around the picture.
        avatar.setSize(khungAva.getWidth() - 9, khungAva.getHeight() - 9);

        lblName = new Label("", ResourceManager.shared().lblStyleTahoma20);
        lblName.setColor(Color.WHITE);

        // Tapping the name only works from the MENU or ROOM state; it opens dialogDatTen unless
        // that is already showing, and closes this dialog either way.
        lblName.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (mainGame.mainScreen.stateGame == MainScreen.StateGame.MENU ||
                        mainGame.mainScreen.stateGame == MainScreen.StateGame.ROOM) {
                    if (!mainGame.mainScreen.dialogDatTen.isShowing) {
                        mainGame.mainScreen.dialogDatTen.onShow();
                    }
                    dialog.onHide();
                }
            }
        });
        lblMoney = new Label("", ResourceManager.shared().lblStyleTahoma18);
        lblMoney.setColor(Color.YELLOW);
        lblLevel = new Label("VIP", ResourceManager.shared().lblStyleTahoma20);
        lblLevel.setColor(Color.WHITE);
        lblID = new Label("", ResourceManager.shared().lblStyleTahoma20);
        lblID.setColor(Color.WHITE);
        lblVip = new Label("", ResourceManager.shared().lblStyleTahoma18);
        lblVip.setColor(Color.YELLOW);

        btnKich = new MyButton("btn_kich") {

            @Override
            public void precessClicked() {
                // Sends the static nick set by the last onShow, then closes the dialog.
                SendData.onKick(GroupThongTin2.name);
                dialog.onHide();
            }
        };
        btnKetBan = new MyButton("btn_kb") {

            @Override
            public void precessClicked() {
                SendData.onRequestFriend(GroupThongTin2.name, true);
                dialog.onHide();
            }
        };

        btnKich.setPosition(bkg_btn.getX(Align.center) - btnKich.getWidth() - 20,
                bkg_btn.getY(Align.center) - 15);
        btnKetBan.setPosition(bkg_btn.getX(Align.center) + 20, btnKich.getY());

        khungAva.setPosition(bkg_btn.getX() - 5, bkg_btn.getY() - 5);
        // Centres the avatar in the frame with a 1 px nudge right and up.
        avatar.setPosition(khungAva.getX(Align.center) - avatar.getWidth() / 2 + 1,
                khungAva.getY(Align.center) - avatar.getHeight() / 2 + 1);
        bg.setPosition(khungAva.getX(Align.right) + 10, khungAva.getY() + 1);

        lblName.setWidth(100);
        lblName.setPosition(bg.getX() + 10,
                khungAva.getY(Align.top) - lblName.getHeight() - 13);
        lblID.setPosition(lblName.getX(Align.right) + 10, lblName.getY());
        lblMoney.setPosition(bg.getX() + 45, bg.getY() + 22);

        lblLevel.setPosition(bg.getX(Align.right) - 80,
                lblName.getY() - 15);
        lblVip.setPosition(lblLevel.getX() + 10, lblMoney.getY());

        gr_canhan.addActor(btnKich);
        gr_canhan.addActor(btnKetBan);
        gr_canhan.addActor(khungAva);
        gr_canhan.addActor(bg);
        gr_canhan.addActor(lblMoney);
        // Added after the frame and grey panel so the avatar draws on top of them.
        gr_canhan.addActor(avatar);
        gr_canhan.addActor(lblName);
        gr_canhan.addActor(lblID);
        gr_canhan.addActor(lblLevel);
        gr_canhan.addActor(lblVip);
    }

    /**
     * Holds only the column header here; the scroll pane of rows is added by createScollThangthua
     * on each show.
     */
    private void initGroupThongtin() {
        gr_thongtin.setSize(500, 180);
        gr_thongtin.setPosition(bkg.getX() + 22, bkg.getY() + 25);
        lblBaner = new Label("    GAME\t\t\t\t\tTHẮNG\t\t\t\t\tTHUA",
                ResourceManager.shared().lblStyleTahoma20);
        lblBaner.setAlignment(Align.left);
        lblBaner.setColor(Color.WHITE);
        lblBaner.setWidth(gr_thongtin.getWidth());

        lblBaner.setPosition(2, gr_thongtin.getHeight() - 40);
        gr_thongtin.addActor(lblBaner);

    }

    private void createScollThangthua(String thang, String thua) {
        // mainGame.removeActor takes the old pane off gr_thongtin, so repeated shows do not
        // stack panes there.
        mainGame.removeActor(scrollThangthua);
        // An empty win string splits to one empty entry, parseInt("") then throws, and the catch
        // leaves the table empty.
        String[] listThang = thang.split(",");
        String[] listThua = thua.split(",");
        Table table = new Table();
        // No padding and 2 px spacing between cells; each row holds one group.
        table.pad(0).defaults().expandY().space(2);
        try {
            for (int i = 0; i < listThang.length; i++) {
                InfoThangthua info = new InfoThangthua();
                // Entry i of the loss list is paired with entry i of the win list; if the loss
                // list is shorter, the out-of-range index is caught below and only the rows built
                // so far are kept.
                info.setInfo(listThang[i], listThua[i]);

                table.row();
                Group group = new Group();
                Image img = new Image(ResourceManager.shared().atlasThanbai.findRegion("btn_trongsuot"));
                Image line = new Image(ResourceManager.shared().atlasThanbai.findRegion("linexanh3"));
                // A transparent strip as wide as the tab and 29 px high sets each row's size, and
                // the group is sized to match.
                img.setSize(gr_thongtin.getWidth(), 29);
                Label namegame = new Label("TLMN", ResourceManager.shared().lblStyleTahoma18);
                Label lblinfo = new Label("1/1", ResourceManager.shared().lblStyleTahoma18);
                lblinfo.setWidth(200);
                lblinfo.setAlignment(Align.center);

                lblinfo.setColor(Color.WHITE);
                namegame.setText(info.namegame);
                namegame.setColor(Color.WHITE);
                lblinfo.setText(info.infoThangthua);
                namegame.setPosition(17, 0);
                if (i == 4) {
                    lblinfo.setPosition(225, 0);
                } else {
                    lblinfo.setPosition(225, 0);
                }

                // Places the divider line inside the top edge of the row strip.
                line.setY(img.getY(Align.top) - line.getHeight());
                group.addActor(img);
                group.addActor(line);
                group.addActor(namegame);
                group.addActor(lblinfo);
                group.setSize(img.getWidth(), img.getHeight());

                table.add(group);
            }

        } catch (Exception e) {
            // The pane is still created after a failure, so the tab shows whatever rows were added
            // before the error.
            e.printStackTrace();
        }
        scrollThangthua = new ScrollPane(table,
                ResourceManager.shared().skinThanbai);
        // Only vertical scrolling is allowed, so rows wider than the pane cannot be dragged
        // sideways.
        scrollThangthua.setScrollingDisabled(true, false);
        // 55 px shorter than the tab, which keeps the pane below the header placed 40 px from the
        // top.
        scrollThangthua.setSize(gr_thongtin.getWidth(), gr_thongtin.getHeight() - 55);
        scrollThangthua.setPosition(6, 5);
        gr_thongtin.addActor(scrollThangthua);
    }

    /**
     * Turns one win entry and its matching loss entry into a display game name and a counts
     * string.
     */
    class InfoThangthua {
        String namegame;
        String infoThangthua;

        public InfoThangthua() {
        }

        /**
         * Only the win entry's game id is parsed; the loss entry's prefix is ignored, and only the
         * part after its first '-' is used.
         */
        public void setInfo(String thang, String thua) {
            int idGame = Integer.parseInt(thang.split("-")[0]);
            // Ids that match none of the cases keep this generic label.
            namegame = "GAME";
            switch (idGame) {
                case GameID.PHOM:
                    namegame = "Phỏm";
                    break;
                case GameID.TLMN:
                    namegame = "Tiến lên";
                    break;
                case GameID.XITO:
                    namegame = "Xì tố";
                    break;
                case GameID.MAUBINH:
                    namegame = "Mậu binh";
                    break;
                case GameID.BACAY:
                    namegame = "Ba cây";
                    infoThangthua = " " + thang.split("-")[1] + " / " + thua.split("-")[1];
                    break;
                case GameID.LIENG:
                    namegame = "Liêng";
                    break;
                case GameID.SAM:
                    namegame = "Sâm";
                    break;
                case GameID.POKER:
                    namegame = "Poker";
                    break;
            }
            // For entries "n-12" and "n-3" the text becomes "12", a run of tabs, then "3"; an
            // entry with no '-' throws here and ends the loop in the caller.
            infoThangthua = thang.split("-")[1] + " \t\t\t\t\t\t\t" + thua.split("-")[1];
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

}
