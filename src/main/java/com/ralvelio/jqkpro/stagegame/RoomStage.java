/*
 * Builds the lobby where a player picks a room tier and a table, on a fixed 800x480 layout. The
 * constructor creates and places the top bar (back, money box, game title, create-table and reload
 * buttons) and the bottom bar (quick play, shop, three tier buttons). createScollPane rebuilds a
 * five-column scrolling grid of table tiles from a list of TableItem, keeping only tables whose
 * bet falls in the range for the tier in BaseInfo.gI().loaiphong. Tier buttons write loaiphong and
 * call SendData.onUpdateRoom. Clicking a tile copies its limits into BaseInfo, then either offers
 * a top-up, opens a buy-in dialog or sends a join request. act keeps the money box in step with
 * BaseInfo.gI().mainInfo.money.
 */
package com.ralvelio.jqkpro.stagegame;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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
import com.ralvelio.jqkpro.object.ListBetMoney;
import com.ralvelio.jqkpro.object.TableItem;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.GameStage;
import com.ralvelio.jqkpro.statics.GameID;
import com.ralvelio.jqkpro.statics.Res;

import java.util.ArrayList;

/**
 * Most state the stage reads or writes lives in the BaseInfo.gI() singleton; the fields here hold
 * only actors, drawables and layout tables.
 */
public class RoomStage extends GameStage {
    public MyButton shop, btnSocap, btnTrungcap, btnCaocap, tailai;
    private NAPTIEN naptien;
    private Image tengame;
    private MyButton caidat, choingay, exit, taoban;
    /**
     * Every seat marker on every tile reuses these two drawables: dangchoi for a taken seat and
     * dangcho for an empty one.
     */
    TextureRegionDrawable dangcho = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("dangcho"));
    TextureRegionDrawable dangchoi = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("dangchoi"));
    /**
     * Last money value shown in the money box. The sentinel makes the first act() refresh the
     * label unless the player's money is exactly -1000.
     */
    private long money = -1000L;
    TextureRegion text = ResourceManager.shared().atlasThanbai.findRegion("line-table");
    TextureRegion bankhoa = ResourceManager.shared().atlasThanbai.findRegion("bankhoa");
    TextureRegion txtID = ResourceManager.shared().atlasThanbai.findRegion("idBan");
    // seat marker positions inside a table item, per table layout
    float[] x = {40, 40, 90, 90};
    /**
     * Seat i uses index i-1. These arrays hold four seats, so a table in this layout must not
     * report a maxUser above 4, or the lookup throws.
     */
    float[] y = {28, 88, 88, 28};
    /**
     * Nine-seat layout used for XOCDIA: four markers along the bottom at y=28, one at the right
     * edge (134,58) and four along the top at y=88.
     */
    float[] x_xd = {30, 60, 90, 120, 134, 30, 60, 90, 120};
    float[] y_xd = {28, 28, 28, 28, 58, 88, 88, 88, 88};
    /**
     * Five-seat layout used for LIENG, XITO, BACAY and POKER: the four corners of the four-seat
     * layout plus a fifth at (135,60).
     */
    float[] x_lieng = {40, 40, 90, 90, 135};
    float[] y_lieng = {28, 88, 88, 28, 60};
    /**
     * Replaced by a new pane on each createScollPane call.
     */
    private ScrollPane scrollPane;
    /**
     * One grid reused across rebuilds; createScollPane clears its children first.
     */
    private Table table = new Table();
    private MyImage bg = new MyImage("bgRoom");

    /**
     * Actors are added in draw order, so bg goes first and sits behind everything. Positions are
     * set only after every button has its final size, because most placements are computed from
     * other buttons' edges.
     */
    public RoomStage(MainScreen m) {
        super(m);
        addActor(bg);
        choingay = new MyButton("", "btnChoingay", ResourceManager.shared().fonttahoma22, Color.RED) {
            @Override
            public void precessClicked() {
                // While the waiting dialog is up, further taps do nothing, so one auto-join
                // request is sent until that dialog closes.
                if (!screen.dialogWaitting.isShowing) {
                    screen.dialogWaitting.onShow();
                    SendData.onAutoJoinTable();
                }
            }
        };
        addActor(choingay);
        // The empty precessClicked leaves all shop behaviour to the ClickListener below, which
        // also runs when the button is disabled.
        shop = new MyButton("shop", true) {
            @Override
            public void precessClicked() {
            }
        };
        shop.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The shop opens only when enabled and no on-screen keyboard is up. Otherwise the
                // click still plays the sound and vibration and shows the closed-shop notice.
                if (!shop.getdisable() && !(MainGame.isShowKeyboard)) {
                    BaseInfo.gI().startClickButtonAudio();
                    BaseInfo.gI().Vibrate();
                    // If both gift lists are already filled, the exchange dialog opens right away.
                    // If either is empty, the gift info is requested instead.
                    if (BaseInfo.gI().giftPhanQua.size() > 0 && BaseInfo.gI().giftTheCao.size() > 0) {
                        screen.dialogDoiThuong.onShow();
                        screen.dialogWaitting.onHide();
                    } else SendData.onGetInfoGift();

                } else {
                    BaseInfo.gI().startClickButtonAudio();
                    BaseInfo.gI().Vibrate();
                    screen.dialogThongBao.onShow("Nhân viên bán hàng đang ngủ. " +
                            "Giờ mở cửa 7h sáng.");
                }
            }
        });
        addActor(shop);
        shop.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("shopAn")));
        MyImage khungCP = new MyImage("khungChonPhong");
        addActor(khungCP);
        khungCP.setPosition(200, 0);
        // Each tier button marks itself selected by disabling itself and enables the other two, so
        // exactly one tier looks selected. It then stores its tier (1 to 3) and asks for a room
        // update.
        btnSocap = new MyButton("p1") {
            @Override
            public void precessClicked() {
                btnSocap.setDisabled(true, true);
                btnTrungcap.setDisabled(false, true);
                btnCaocap.setDisabled(false, true);
                BaseInfo.gI().loaiphong = 1;
                SendData.onUpdateRoom();
            }
        };
        // pp1 is declared further down, but Java runs all field initializers before the
        // constructor body, so it is already set here.
        btnSocap.setImgDisable(pp1);
        // Matches the disabled image's width to the button so swapping between the two images
        // keeps the width the same.
        btnSocap.getImageDisable().setWidth(btnSocap.getWidth());
        addActor(btnSocap);
        // Sociable tier starts selected. createScollPane later resyncs all three buttons to
        // loaiphong.
        btnSocap.setDisabled(true, true);
        btnTrungcap = new MyButton("p2") {
            @Override
            public void precessClicked() {
                btnSocap.setDisabled(false, true);
                btnTrungcap.setDisabled(true, true);
                btnCaocap.setDisabled(false, true);
                BaseInfo.gI().loaiphong = 2;
                SendData.onUpdateRoom();
            }
        };
        addActor(btnTrungcap);
        btnTrungcap.setImgDisable(pp2);
        btnTrungcap.getImageDisable().setWidth(btnTrungcap.getWidth());
        btnCaocap = new MyButton("p3") {
            @Override
            public void precessClicked() {
                btnSocap.setDisabled(false, true);
                btnTrungcap.setDisabled(false, true);
                btnCaocap.setDisabled(true, true);
                BaseInfo.gI().loaiphong = 3;
                SendData.onUpdateRoom();
            }
        };
        addActor(btnCaocap);
        btnCaocap.setImgDisable(pp3);
        btnCaocap.getImageDisable().setWidth(btnCaocap.getWidth());
        tengame = new Image(ResourceManager.shared().tengame[0]);
        addActor(tengame);
        // The money box's click sends isCharging values other than 10 to the top-up dialog in mode
        // 1. A value of 10 shows the waiting dialog and hands over to the platform in-app purchase
        // UI.
        naptien = new NAPTIEN() {
            @Override
            public void click() {
                if (BaseInfo.gI().isCharging != 10)
                    screen.dialogNapTien.onShow(1);
                else {
                    screen.dialogWaitting.onShow();
                    screen.game.ui.onShowInAppPurchase();
                }

            }
        };
        addActor(naptien);

        taoban = new MyButton("btnTaoPhong") {
            @Override
            public void precessClicked() {
                if (!screen.dialogTaoBan.isShowing) {
                    screen.dialogTaoBan.onShow();
                }
            }
        };
        addActor(taoban);

        caidat = new MyButton("caidat") {
            @Override
            public void precessClicked() {
                screen.dialogSetting.onShow();
            }
        };
        // caidat takes taoban's height so the top-right buttons line up.
        caidat.setSize(caidat.getWidth() - 10, taoban.getHeight());
        tailai = new MyButton("btnTaiLai") {
            @Override
            public void precessClicked() {
                SendData.onUpdateRoom();
            }
        };
        addActor(tailai);
        // tailai copies caidat's size here and its position below, so caidat must be sized and
        // placed before tailai.
        tailai.setSize(caidat.getWidth(), caidat.getHeight());
        exit = new MyButton("btnQuayLai") {
            @Override
            public void precessClicked() {
                screen.setStage(MainScreen.StateGame.MENU);
            }
        };
        addActor(exit);
        exit.setSize(exit.getWidth() - 10, taoban.getHeight());

        // Coordinates have their origin at the bottom-left of the 800x480 space. exit sits 10 px
        // from the top-left corner; with a 60 px tall button, y = 480 - 60 - 10 = 410.
        exit.setPosition(10, 480 - exit.getHeight() - 10);
        naptien.setPosition(exit.getX(Align.right) + 10, exit.getY());
        // Quick play is pinned 13 px from the right edge at the bottom. The shop mirrors it on the
        // left at the same height.
        choingay.setPosition(800 - choingay.getWidth() - 13, 1);
        shop.setPosition(13, choingay.getY());
        // The tier buttons form a row right of the shop, with gaps of 40, 60 and 50 px, each
        // raised 3 px above the bottom bar.
        btnSocap.setPosition(shop.getX(Align.right) + 40, choingay.getY() + 3);
        btnTrungcap.setPosition(btnSocap.getX(Align.right) + 60, choingay.getY() + 3);
        btnCaocap.setPosition(btnTrungcap.getX(Align.right) + 50, choingay.getY() + 3);

        // caidat sits 10 px from the top-right edge, and taoban sits 10 px to its left.
        caidat.setPosition(800 - caidat.getWidth() - 10, exit.getY());
        tailai.setPosition(caidat.getX(), caidat.getY());
        taoban.setPosition(caidat.getX() - taoban.getWidth() - 10, caidat.getY());
        // Centres the title between the money box's right edge and taoban's left edge, 15 px below
        // the top. For edges at 300 and 600 the centre is 450, so x = 450 - width/2.
        tengame.setPosition(naptien.getX(Align.right) + (taoban.getX() - naptien.getX(Align.right)) / 2f - tengame.getWidth() / 2f, 480 - tengame.getHeight() - 15);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The formatted text is rebuilt only when the balance changes, not on every frame.
        if (BaseInfo.gI().mainInfo.money != money) {
            money = BaseInfo.gI().mainInfo.money;
            naptien.setText(BaseInfo.formatmoney(money));
        }
    }

    @Override
    public boolean keyDown(int keyCode) {
        // Each BACK press closes at most one dialog, checked in this fixed priority order. Only
        // when none of them is showing does BACK go back to the menu.
        if (keyCode == Input.Keys.BACK) {
            if (screen.dialogNapTien.isShowing) {
                screen.dialogNapTien.onHide();
            } else if (screen.dialogThongBao.isShowing) {
                screen.dialogThongBao.onHide();
            } else if (screen.dialogThongTin.isShowing) {
                screen.dialogThongTin.onHide();
            } else if (screen.dialogRutTien.isShowing) {
                screen.dialogRutTien.onHide();
            } else if (screen.dialogSetting.isShowing) {
                screen.dialogSetting.onHide();
            } else if (screen.dialogWaitting.isShowing) {
                screen.dialogWaitting.onHide();
            } else if (screen.dialogConfirm.isShowing) {
                screen.dialogConfirm.onHide();
            } else {
                screen.setStage(MainScreen.StateGame.MENU);
            }
        }
        // Returns false even when BACK was handled, so the key is never reported as consumed.
        return false;
    }


    public void setGameName() {
        // gameID is used directly as an index into tengame, so it must be a valid index for that
        // array.
        tengame.setDrawable(ResourceManager.shared().tengame[screen.game.gameID]);
    }


    public void setNewInfo_user() {

    }

    TextureRegionDrawable p1 = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("p1"));
    TextureRegionDrawable pp1 = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("pp1"));
    TextureRegionDrawable p2 = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("p2"));
    TextureRegionDrawable pp2 = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("pp2"));
    TextureRegionDrawable p3 = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("p3"));
    TextureRegionDrawable pp3 = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("pp3"));
    TextureRegionDrawable p4 = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("p4"));
    TextureRegionDrawable pp4 = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("pp4"));

    /**
     * Rebuilds the table grid from listTable. It first sets the bet range and resyncs the tier
     * buttons, then adds a tile for each matching table, then wraps the grid in a fresh
     * ScrollPane.
     */
    public void createScollPane(ArrayList<TableItem> listTable) {
        System.out.println("------------------" + listTable.size());
        table.clearChildren();
        if (scrollPane != null)
            screen.game.removeActor(scrollPane);
        long minMoney, maxMoney;
        // Each tier accepts bets in a half-open range (min, max] taken from listBetVip. Tier 1 is
        // (0, v0], tier 2 is (v0, v1] and tier 3 is (v1, v2]; any other loaiphong behaves as tier
        // 1. With v0 = 1000, a 1000 bet lands in tier 1 and a 1001 bet in tier 2. Tier 3 needs at
        // least three entries in listBetVip.
        switch (BaseInfo.gI().loaiphong) {
            case 1:
                minMoney = 0;
                maxMoney = ListBetMoney.gI().listBetVip.get(0).maxMoney;
                btnSocap.setDisabled(true, true);
                btnTrungcap.setDisabled(false, true);
                btnCaocap.setDisabled(false, true);
                break;
            case 2:
                minMoney = ListBetMoney.gI().listBetVip.get(0).maxMoney;
                maxMoney = ListBetMoney.gI().listBetVip.get(1).maxMoney;
                btnSocap.setDisabled(false, true);
                btnTrungcap.setDisabled(true, true);
                btnCaocap.setDisabled(false, true);
                break;
            case 3:
                minMoney = ListBetMoney.gI().listBetVip.get(1).maxMoney;
                maxMoney = ListBetMoney.gI().listBetVip.get(2).maxMoney;
                btnSocap.setDisabled(false, true);
                btnTrungcap.setDisabled(false, true);
                btnCaocap.setDisabled(true, true);
                break;
            default:
                minMoney = 0;
                maxMoney = ListBetMoney.gI().listBetVip.get(0).maxMoney;
                btnSocap.setDisabled(true, true);
                btnTrungcap.setDisabled(false, true);
                btnCaocap.setDisabled(false, true);
                break;
        }

        // dem counts tiles in the current row. After the fifth tile a new row starts, so 12
        // matching tables give rows of 5, 5 and 2. A table with a bet of 0 or less never matches
        // any tier.
        int dem = 0;
        for (TableItem tableItem : listTable) {
            if (tableItem.money > minMoney && tableItem.money <= maxMoney) {
                ItemTable item = new ItemTable(tableItem);
                table.add(item);
                if (++dem == 5) {
                    table.row();
                    dem = 0;
                }
            }
        }

        scrollPane = new ScrollPane(table);
        // Horizontal scrolling is off, so only vertical scrolling is possible.
        scrollPane.setScrollingDisabled(true, false);
        // 800x327 at y=83 fills the band between the bottom bar and the top bar.
        scrollPane.setSize(800, 327);
        scrollPane.setPosition(0, 83);
        addActor(scrollPane);
    }

    /**
     * One clickable table tile. It shows the bet, the table id, a marker per seat and a lock icon
     * when the table is locked.
     */
    class ItemTable extends Group {
        MyImage line = new MyImage(text);
        Label muccuoc, idd;
        MyImage khoa;
        float w;

        public ItemTable(TableItem tableItem) {
            addActor(line);
            // The tile is the line image plus 15 px of width and 60 px of height. Its origin is
            // centred so the press scale animation grows around the middle.
            setSize(line.getWidth() + 15, line.getHeight() + 60);
            setOrigin(Align.center);
            line.setPosition(getWidth() / 2f - line.getWidth() / 2f, getHeight() / 2f - line.getHeight() / 2f);
            // The bet label spans the full tile width at y=40, and the id label sits above it at
            // y=67.
            muccuoc = new Label(BaseInfo.formatmoney(tableItem.money) + " XU", ResourceManager.shared().lblStyleTahoma18);
            addActor(muccuoc);
            muccuoc.setSize(getWidth(), 40);
            muccuoc.setAlignment(Align.center);
            muccuoc.setPosition(0, 40);
            muccuoc.setColor(Color.YELLOW);
            idd = new Label(tableItem.id + "", ResourceManager.shared().lblStyleTahoma14);
            idd.setWidth(getWidth());
            idd.setAlignment(Align.center);
            idd.setPosition(0, 67);
            idd.setColor(Color.BLACK);
            addActor(idd);
            // Seats 1..maxUser each get an 18x18 marker: the first nUser seats are shown as taken
            // and the rest as empty. The gameID picks the coordinate table. For a four-seat table
            // with nUser 1, seat 1 at (40,28) shows as taken and seats 2 to 4 as empty.
            for (int i = 1; i <= tableItem.maxUser; i++) {
                if (screen.game.gameID == GameID.XOCDIA) {
                    if (i <= tableItem.nUser) {
                        Image trangthai = new Image(dangchoi);
                        addActor(trangthai);
                        trangthai.setPosition(x_xd[i - 1], y_xd[i - 1]);
                        trangthai.setSize(18, 18);
                    } else {
                        Image trangthai = new Image(dangcho);
                        addActor(trangthai);
                        trangthai.setPosition(x_xd[i - 1], y_xd[i - 1]);
                        trangthai.setSize(18, 18);
                    }
                } else {
                    if (screen.game.gameID == GameID.LIENG || screen.game.gameID == GameID.XITO || screen.game.gameID == GameID.BACAY || screen.game.gameID == GameID.POKER) {
                        if (i <= tableItem.nUser) {
                            Image trangthai = new Image(dangchoi);
                            addActor(trangthai);
                            trangthai.setPosition(x_lieng[i - 1], y_lieng[i - 1]);
                            trangthai.setSize(18, 18);

                        } else {
                            Image trangthai = new Image(dangcho);
                            addActor(trangthai);
                            trangthai.setPosition(x_lieng[i - 1], y_lieng[i - 1]);
                            trangthai.setSize(18, 18);
                        }
                    } else {
                        if (i <= tableItem.nUser) {
                            Image trangthai = new Image(dangchoi);
                            addActor(trangthai);
                            trangthai.setPosition(x[i - 1], y[i - 1]);
                            trangthai.setSize(18, 18);
                        } else {
                            Image trangthai = new Image(dangcho);
                            addActor(trangthai);
                            trangthai.setPosition(x[i - 1], y[i - 1]);
                            trangthai.setSize(18, 18);
                        }
                    }

                }

            }
            // The lock image is always created and placed, but it is added to the tile only when
            // lock == 1.
            khoa = new MyImage(bankhoa);
            if (tableItem.lock == 1) {
                addActor(khoa);
            }
            // The group's x is still 0 during construction, so getX(Align.center) equals half the
            // tile width, which centres the lock horizontally.
            khoa.setPosition(getX(Align.center) - khoa.getWidth() / 2, getHeight() / 2 + 25);

            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // These limits are copied into BaseInfo before any check, so they stay set
                    // even if the join is then refused.
                    BaseInfo.gI().needMoney = tableItem.needMoney;
                    BaseInfo.gI().maxUser = tableItem.maxUser;
                    BaseInfo.gI().maxMoney = tableItem.maxMoney;
                    BaseInfo.gI().idTable = (short) tableItem.id;
                    // Balance read at click time, not when the tile was built.
                    long money = BaseInfo.gI().mainInfo.money;
                    // checkHettien is tested before the per-table minimum. Either refusal opens a
                    // confirm dialog, and on dismiss Res.onClickOk decides whether the top-up
                    // dialog opens.
                    if (BaseInfo.gI().checkHettien()) {
                        screen.dialogConfirm.onShow("Bạn không còn tiền. Bạn có muốn nạp tiền không?", "",
                                new ChildScrListener() {
                                    @Override
                                    public void onChildScrDismiss() {
                                        if (Res.onClickOk) {
                                            screen.dialogNapTien.onShow(1);
                                        }
                                    }
                                });
                    } else {
                        if (money < BaseInfo.gI().needMoney) {
                            screen.dialogConfirm.onShow("Bạn cần có ít nhất " + BaseInfo.formatMoney(BaseInfo.gI().needMoney) + "Xu để vào bàn. Bạn muốn nạp thêm Xu?",
                                    "", new ChildScrListener() {
                                        @Override
                                        public void onChildScrDismiss() {
                                            if (Res.onClickOk) {
                                                screen.dialogNapTien.onShow(1);
                                            }
                                        }
                                    });
                        } else {
                            // numberPlayer and maxUser both take the table's seat count before
                            // joining.
                            BaseInfo.gI().numberPlayer = BaseInfo.gI().maxUser = tableItem.maxUser;
                            // POKER, XITO and LIENG open dialogRutTien with the table's needMoney,
                            // maxMoney and id. Every other game shows the waiting dialog and sends
                            // the join request directly with the player's nick, the table id, an
                            // empty string and -1.
                            if (screen.game.gameID == GameID.POKER || screen.game.gameID == GameID.XITO || screen.game.gameID == GameID.LIENG) {
                                screen.dialogRutTien.onShow((tableItem.needMoney), (tableItem.maxMoney), 0, tableItem.id, 0, 0, 0);
                            } else {
                                screen.dialogWaitting.onShow();
                                SendData.onJoinTablePlay(BaseInfo.gI().mainInfo.nick, tableItem.id, "", -1L);
                            }
                        }
                    }
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Scales to 1.2 over 0.2 s on press and back to 1 on release, around the
                    // centred origin.
                    addAction(Actions.scaleTo(1.2f, 1.2f, 0.2f));
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    addAction(Actions.scaleTo(1, 1, 0.2f));
                }
            });

        }

    }

    /**
     * Money box in the top bar. The creator supplies click(), and act() pushes the formatted
     * balance through setText.
     */
    abstract class NAPTIEN extends Group {
        Label label;

        public NAPTIEN() {
            Image bg = new MyImage("khungtien");
            addActor(bg);
            setSize(bg.getWidth(), bg.getHeight());
            setOrigin(Align.center);
            Label.LabelStyle style = new Label.LabelStyle(ResourceManager.shared().fonttahoma18, Color.WHITE);
            // The starting text is replaced on the first act() once the balance differs from the
            // sentinel.
            label = new Label("10000000", style);
            label.setSize(100, getHeight());
            label.setAlignment(Align.center);
            label.setWrap(true);
            // The label ignores touches so taps on it reach the group's listener.
            label.setTouchable(Touchable.disabled);
            label.setPosition(50, 0);
            addActor(label);
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // click() runs only after a full click, as ClickListener decides; the press
                    // and release scale animation runs on every touch.
                    click();
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    addAction(Actions.scaleTo(1.1f, 1.1f, 0.1f));
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    addAction(Actions.scaleTo(1, 1, 0.1f));
                }
            });
        }

        public void setText(String formatmoney) {
            // Replaces the shown balance. The label is 100 px wide and wraps, so long values move
            // onto more lines instead of overflowing.
            label.setText(formatmoney);
        }

        /**
         * Called on each full click on the box.
         */
        public abstract void click();
    }
}
