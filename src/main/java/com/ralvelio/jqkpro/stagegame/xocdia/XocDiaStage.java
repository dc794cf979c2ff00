/*
 * Runs the client side of a nine-seat table game where players stake chips on six betting spots,
 * cua ids 0 to 5, set around a central dish. Server messages arrive through the overridden on...
 * callbacks. Each one reads its fields from the Message stream in a fixed order, then updates
 * seats, labels and the enabled or visible state of the action buttons, and spawns pooled
 * MoveMoney chips that fly to a random point on a spot. Each spot has its own chip list, and
 * draw() updates and renders the chips in all six lists after the stage itself. At round end,
 * onFinishGame chains three steps half a second apart over those lists: losing chips are
 * collected, payout chips are added to the winning spots, and winning chips fly back to their
 * owners. The fields master, isDatcuoc and solangapdoi decide whether a button click actually
 * sends a request.
 */
package com.ralvelio.jqkpro.stagegame.xocdia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.Toast2;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.object.PlayerInfo;
import com.ralvelio.jqkpro.player.XocDiaPlayer;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.statics.Res;

import java.io.IOException;
import java.util.ArrayList;

public class XocDiaStage extends CasinoStage {

    /**
     * Static pool shared by every stage instance; each chip spawned in this class comes from
     * obtain() rather than a constructor.
     */
    public static Pool<MoveMoney> poolMoney = Pools.get(MoveMoney.class);
    /**
     * Nine seat markers, each placed at PositionPlayer.posX/posY for its seat index.
     */
    PositionPlayer[] pos_player;
    GroupDIA dia;
    /**
     * One list per betting spot. The digit in each field name is the cua id the server sends, and
     * getListMoney, creat_action_dattien and getRandomPosCua all use the same 0 to 5 numbering.
     */
    private ArrayList<MoveMoney> arrMoveMoneysCUA0 = new ArrayList<MoveMoney>();
    private ArrayList<MoveMoney> arrMoveMoneysCUA1 = new ArrayList<MoveMoney>();
    private ArrayList<MoveMoney> arrMoveMoneysCUA2 = new ArrayList<MoveMoney>();
    private ArrayList<MoveMoney> arrMoveMoneysCUA3 = new ArrayList<MoveMoney>();
    private ArrayList<MoveMoney> arrMoveMoneysCUA4 = new ArrayList<MoveMoney>();
    private ArrayList<MoveMoney> arrMoveMoneysCUA5 = new ArrayList<MoveMoney>();
    public ButtonCHAN buttonCHAN;
    public ButtonLE buttonLE;
    public DatCuocTiLe cuocTiLe;
    public ChonMucCuoc chonMucCuoc;
    BangLichSu bangLichSu;
    /**
     * While true, act() keeps the cover (dia.bat) from rising above the dish centre.
     * onBeGinXocDia_mobat clears it so the reveal animation can move the cover.
     */
    public boolean DAYCUNGBAT = true;

    /**
     * Nick of the current master. The empty string means the table has none: chips then fly to and
     * from the dish centre instead of a seat, and onBeGinXocDia_timedatcuoc starts the local
     * countdown.
     */
    public String master = "";
    /**
     * Changed only through setDatcuoc. The chan and le click handlers send a bet only while it is
     * true.
     */
    private boolean isDatcuoc;
    /**
     * Stake sent with each chan/le bet. onNhanCacMucCuocXD sets it to the first level; otherwise
     * it changes only through setSoTienCuoc.
     */
    private long muctiencuoc;
    /**
     * Doubles made by the local player this round. onXocDia_datgapdoi increments it only when the
     * message names the local nick.
     */
    private int solangapdoi = 0;
    /**
     * Local cap on how many times the local player may double in one round. It is reset to 0 at
     * round start, at shaking and when the local player's bets are cancelled.
     */
    private final int SOLANDUOCDATGAPDOI = 4;
    /**
     * Only the first SIZE_CHIP chips of a spot list are scanned when a double is replayed, so one
     * double message copies at most 20 chips per spot.
     */
    private final int SIZE_CHIP = 20;
    /**
     * Local countdown that ends in the "Mở Bát" toast; act() subtracts frame time and fires once
     * when the value reaches zero.
     */
    private boolean isTimeDatCuoc = false;
    private float timeDatCuoc;
    /**
     * Both arrays are indexed by cua id 0 to 5, and each onUpdateCUA overwrites all six entries.
     */
    private long tongtien[] = new long[6];
    private long tiencuaminh[] = new long[6];
    /*Button*/
    MyButton btnDatGapDoi;
    MyButton btnDatLai;
    MyButton btnHuyCuoc;
    MyButton btnLamCai;
    MyButton btnHuyCuaChan;
    MyButton btnHuyCuaLe;
    /**
     * History-board drawables: quantrang marks a 0 entry, quando any other value.
     */
    TextureRegionDrawable quando = new TextureRegionDrawable(ResourceManager.shared().txt_do);
    TextureRegionDrawable quantrang = new TextureRegionDrawable(ResourceManager.shared().txt_trang);

    Toast2 toast;
    /**
     * Seconds since onTimeAuToStart. act() counts only while isResetvan is false and sets it back
     * to true after 8 seconds.
     */
    private float time_resetvan = 0;
    private boolean isResetvan = true;
    /*Chip đã xong, chờ gỡ khỏi danh sách trong draw()*/
    private ArrayList<MoveMoney> arrXoaThoi = new ArrayList<MoveMoney>();
    /**
     * Taken during field initialisation, which runs after the CasinoStage constructor. draw()
     * reuses it for the dish and every chip.
     */
    private Batch batch = getBatch();
    public XocDiaStage(MainScreen screen) {
        super(screen);

        bangLichSu = new BangLichSu();
        bangLichSu.setPosition(10, 0);

        chonMucCuoc = new ChonMucCuoc(this);
        // Centres the level chooser between the history board's right edge and x = 800. For
        // example, a right edge of 210 and a chooser 100 wide give 210 + 295 - 50 = 455.
        chonMucCuoc.setPosition((bangLichSu.getX(Align.right) + ((800 - bangLichSu.getX(Align.right)) / 2) - chonMucCuoc.getWidth() / 2), 45);

        cuocTiLe = new DatCuocTiLe(this);
        cuocTiLe.setPosition(table.getX() + table.getWidth() / 2 - cuocTiLe.getWidth() / 2, table.getY() + 30);

        buttonCHAN = new ButtonCHAN() {
            @Override
            public void click() {
                // A click outside the betting window only shows a toast. Inside the window, clicks
                // from the local master send nothing.
                if (isDatcuoc) {
                    if (!BaseInfo.gI().mainInfo.nick.equals(master)) {
                        if (screen.toast.isVisible())
                            screen.toast.hide();
                        // Byte 0 selects the chan spot, cua id 0. The stake is whatever
                        // getSoTienCuoc holds at the moment of the click.
                        SendData.onsendXocDiaDatCuoc((byte) 0, getSoTienCuoc());
                    }
                } else {
                    screen.toast.showToast("Chưa đến thời gian đặt cược !");
                }
            }
        };
        buttonCHAN.setPosition(table.getX() + 30, table.getY() + 130);

        buttonLE = new ButtonLE() {
            @Override
            public void click() {
                if (isDatcuoc) {
                    if (!BaseInfo.gI().mainInfo.nick.equals(master)) {
                        if (screen.toast.isVisible())
                            screen.toast.hide();
                        // Byte 1 selects the le spot, matching cua id 1 in the chip lists and in
                        // getRandomPosCua.
                        SendData.onsendXocDiaDatCuoc((byte) 1, getSoTienCuoc());
                    }
                } else {
                    screen.toast.showToast("Chưa đến thời gian đặt cược !");
                }
            }
        };
        buttonLE.setPosition(table.getX() + table.getWidth() - 30 - buttonLE.getWidth(), table.getY() + 130);

        // Nine markers, one for each of the nine player seats that initPlayer creates.
        pos_player = new PositionPlayer[9];
        for (int i = 0; i < pos_player.length; i++) {
            pos_player[i] = new PositionPlayer();
            pos_player[i].setPosition(PositionPlayer.posX[i], PositionPlayer.posY[i]);
        }

        dia = new GroupDIA(this);
        dia.setPosition(400 - dia.getWidth() / 2 + 5, 240 - dia.getHeight() / 3 + 35);
        // Parks the cover's timer off screen at (-100, -100).
        dia.bat.timer.setPosition(-100, -100);

        btnDatGapDoi = new MyButton("Đặt X2", ResourceManager.shared().button_xanh, ResourceManager.shared().fonttahoma12, Color.WHITE) {
            @Override
            public void precessClicked() {
                BaseInfo.gI().click();
                // The cap is enforced here as well as by the disabled state: even if the button is
                // enabled, a click from the master, or from a player who already has
                // SOLANDUOCDATGAPDOI doubles, sends nothing.
                if (!BaseInfo.gI().mainInfo.nick.equals(master) && solangapdoi < SOLANDUOCDATGAPDOI)
                    SendData.onsendGapDoi();
            }
        };
        btnDatGapDoi.setSize(btnDatGapDoi.getWidth(), btnDatGapDoi.getHeight() - 10);
        btnDatGapDoi.setPosition(355, 1);

        btnDatLai = new MyButton("Đặt Lại", ResourceManager.shared().button_xanh, ResourceManager.shared().fonttahoma12, Color.WHITE) {
            @Override
            public void precessClicked() {
                BaseInfo.gI().click();
                SendData.onsendDatLai();
            }
        };
        btnDatLai.setSize(btnDatLai.getWidth(), btnDatLai.getHeight() - 10);
        btnDatLai.setPosition(btnDatGapDoi.getX() + btnDatGapDoi.getWidth(), btnDatGapDoi.getY());

        btnHuyCuoc = new MyButton("Hủy Cược", ResourceManager.shared().button_xanh, ResourceManager.shared().fonttahoma12, Color.WHITE) {
            @Override
            public void precessClicked() {
                BaseInfo.gI().click();
                SendData.onsendHuyCuoc();
            }
        };
        btnHuyCuoc.setSize(btnHuyCuoc.getWidth(), btnHuyCuoc.getHeight() - 10);
        btnHuyCuoc.setPosition(btnDatLai.getX() + btnDatLai.getWidth(), btnDatGapDoi.getY());

        btnLamCai = new MyButton("Làm Cái", ResourceManager.shared().button_xanh, ResourceManager.shared().fonttahoma12, Color.WHITE) {
            @Override
            public void precessClicked() {
                BaseInfo.gI().click();
                /**Chuc nang huy cai vs lam cai*/
                SendData.onsendLamCai();
            }
        };
        btnLamCai.setSize(btnLamCai.getWidth(), btnLamCai.getHeight() - 10);
        btnLamCai.setPosition(btnHuyCuoc.getX() + btnHuyCuoc.getWidth(), btnDatGapDoi.getY());

        btnHuyCuaChan = new MyButton("Hủy Chẵn", ResourceManager.shared().button_xanh, ResourceManager.shared().fonttahoma12, Color.WHITE) {
            @Override
            public void precessClicked() {
                BaseInfo.gI().click();
                /**Chuc nang huy cua chan vs cua le*/
                SendData.onsendChucNangCai((byte) 2);
                // Disabled right after sending. Code 2 matches case 2 in onXocDia_huycua_lamcai,
                // which returns the chips on cua 0.
                btnHuyCuaChan.setDisabled(true, true);
            }
        };
        btnHuyCuaChan.setSize(btnHuyCuaChan.getWidth(), btnHuyCuaChan.getHeight() - 10);
        // Shares its x with btnDatLai, and btnHuyCuaLe shares its x with btnHuyCuoc.
        // onJoinTableSuccess shows one pair or the other, never both.
        btnHuyCuaChan.setPosition(btnDatLai.getX(), btnDatGapDoi.getY());

        btnHuyCuaLe = new MyButton("Hủy Lẻ", ResourceManager.shared().button_xanh, ResourceManager.shared().fonttahoma12, Color.WHITE) {
            @Override
            public void precessClicked() {
                BaseInfo.gI().click();
                /**Chuc nang huy cua chan vs cua le*/
                SendData.onsendChucNangCai((byte) 1);
                // Code 1 matches case 1 in onXocDia_huycua_lamcai, which returns and clears the
                // chips on cua 1.
                btnHuyCuaLe.setDisabled(true, true);
            }
        };
        btnHuyCuaLe.setSize(btnHuyCuaLe.getWidth(), btnHuyCuaLe.getHeight() - 10);
        btnHuyCuaLe.setPosition(btnHuyCuoc.getX(), btnDatGapDoi.getY());

        // Any exit button the base stage created is removed from screen.game before this
        // replacement, which has its own confirm flow, is built.
        if (btnExit != null)
            screen.game.removeActor(btnExit);

        btnExit = new MyButton("btnQuayLai") {
            @Override
            public void precessClicked() {
                // An open chat panel absorbs the first press, so only a later press asks the
                // player to confirm leaving.
                if (screen.chat.isShow) {
                    screen.chat.onHide();
                } else {
                    screen.dialogConfirm.onShow("Bạn có muốn rời bàn không?", "", new ChildScrListener() {
                        @Override
                        public void onChildScrDismiss() {
                            if (Res.onClickOk) {
                                screen.dialogWaitting.onShow();
                                // Spectators leave with onOutView and seated players with
                                // onOutTable. Either way, the waiting dialog is shown first, and
                                // only when the confirm dialog reports OK.
                                if (BaseInfo.gI().isView) {
                                    SendData.onOutView();
                                } else {
                                    SendData.onOutTable();
                                }
                            }
                        }
                    });
                }

            }
        };

        // Sized like the settings button and placed 10 px below the top of the 480-high layout at
        // x = 10.
        btnExit.setSize(btn_Setting.getWidth(), btn_Setting.getHeight());
        btnExit.setPosition(10, 480 - btnExit.getHeight() - 10);
        addActor(btnExit);

        addActor(bangLichSu);
        addActor(chonMucCuoc);
        addActor(cuocTiLe);
        addActor(buttonCHAN);
        addActor(buttonLE);
        addActor(btnDatGapDoi);
        addActor(btnDatLai);
        addActor(btnHuyCuoc);
        addActor(btnLamCai);
        addActor(btnHuyCuaChan);
        addActor(btnHuyCuaLe);
        toast = new Toast2();
        addActor(toast);
        // Base-stage labels that this game does not use are hidden. Chat stays visible and is
        // moved just below the exit button.
        lblInfo.setVisible(false);
        btnChat.setVisible(true);
        tengame.setVisible(false);
        lblmuccuoc.setVisible(false);
        network.setVisible(false);
        btnChat.toFront();
        btnChat.setPosition(btnExit.getX(), btnExit.getY() - btnChat.getHeight() - 5);
    }

    @Override
    protected void initPlayer() {
        super.initPlayer();
        // Fixed at nine seats. onJoinTablePlaySuccess puts the local player in seat 0.
        nUsers = 9;
        players = new XocDiaPlayer[nUsers];
        // initPos must run after players is allocated because it loops over players.length. Each
        // avatar anchor is its marker position shifted by (42, 62).
        initPos();
        for (int i = 0; i < nUsers; i++) {
            players[i] = new XocDiaPlayer(this, i);
            addActor(players[i]);
        }
    }

    @Override
    public void initPos() {
        for (int i = 0; i < players.length; i++)
            positionPlayer[i] = new Vector2(PositionPlayer.posX[i] + 42, PositionPlayer.posY[i] + 62);
    }

    @Override
    public int getPlayer(String name) {
        // Empty seat names are skipped and the first matching seat wins. A nick found in no seat
        // yields 0, which is the local player's seat, so callers then act on that seat.
        for (int i = 0; i < nUsers; i++) {
            if (players[i].getName().length() > 0) {
                if (players[i].getName().equals(name)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void onJoinTablePlaySuccess(Message msg) {
        BaseInfo.gI().isView = false;
        BaseInfo.gI().isOutTable = false;
        BaseInfo.gI().startVaobanAudio();
        try {
            // Clears chip lists and highlights, and empties every seat, before the new table state
            // is read.
            resetData();
            for (int player = 0; player < players.length; player++) {
                players[player].setExit();
            }
            // Fields are read in wire order: rule byte, master nick, player-count byte, turn timer
            // int and playing flag. Then come one record per player, then a second pass with one
            // VIP byte per player in the same order.
            rule = msg.reader().readByte();
            setLuatChoi(rule);
            // This local hides the master field. The field is set later, when onJoinTableSuccess
            // runs.
            String master = msg.reader().readUTF();
            masterID = master;
            int len = msg.reader().readByte();
            BaseInfo.gI().timerTurnTable = msg.reader().readInt();
            isPlaying = msg.reader().readBoolean();
            PlayerInfo[] pl = new PlayerInfo[len];
            int indexmy = 0;
            System.out.println("Length: " + len);
            for (int i = 0; i < len; i++) {
                String name = msg.reader().readUTF();
                System.out.println("Name: " + name);
                String displayname = msg.reader().readUTF();
                String link_avatar = msg.reader().readUTF();
                int idAvata = msg.reader().readInt();
                int posServer = msg.reader().readByte();
                long money = msg.reader().readLong();
                boolean ready = msg.reader().readBoolean();
                long folowMoney = msg.reader().readLong();
                pl[i] = new PlayerInfo();
                pl[i].nick = name;
                pl[i].posServer = posServer;
                pl[i].money = money;
                pl[i].folowMoney = folowMoney;
                pl[i].displayname = displayname;
                pl[i].link_avatar = link_avatar;
                pl[i].idAvata = idAvata;
                // The master's ready flag is never read. Other players take theirs from the
                // message, and while a game is running every flag is cleared.
                if (pl[i].nick.equals(master)) {
                    pl[i].isMaster = true;
                    if (pl[i].nick.equals(BaseInfo.gI().mainInfo.nick)) {
                        pl[i].isVisibleInvite = true;
                    } else {
                        pl[i].isVisibleInvite = false;
                    }
                } else {
                    pl[i].isReady = ready;
                }
                if (isPlaying)
                    pl[i].isReady = false;

            }
            for (int i = 0; i < len; i++) {
                pl[i].isVip = msg.reader().readByte();
                // The local player goes to seat 0, and its server position becomes the reference
                // for everyone else. If the local nick is missing, indexmy stays 0.
                if (pl[i].nick.equals(BaseInfo.gI().mainInfo.nick)) {
                    pl[i].isVisibleInvite = false;
                    players[0].CreateInfoPlayer(pl[i]);
                    indexmy = pl[i].posServer;
                }
            }

            // Each other player is placed by rotating its server position relative to indexmy in
            // setPlayerInfo.
            for (int i = 0; i < len; i++) {
                if (pl[i].posServer != indexmy) {
                    setPlayerInfo(pl[i], indexmy);
                }
            }

            // Runs last so that master flags can match against the seat names just filled in.
            onJoinTableSuccess(master);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onJoinTableSuccess(String master) {
        super.onJoinTableSuccess(master);
        // Stores the master, then clears every seat's master flag before setting the new one.
        this.master = master;
        for (int i = 0; i < players.length; i++)
            players[i].setMaster(false);
        // With no master, the double, rebet, cancel and master buttons are shown, with the label
        // "Làm cái"; the two door-cancel buttons are hidden.
        if (master.equals("")) {
            setVisibleButton(false, false, true, true, true, true);
            btnLamCai.setText("Làm cái");
        } else {
            // Hidden here, but the last argument of the setVisibleButton call below decides the
            // final state: shown with "Hủy cái" for a local master, still hidden for everyone
            // else.
            btnLamCai.setVisible(false);
            if (BaseInfo.gI().mainInfo.nick.equals(master)) {
                setVisibleButton(true, true, false, false, false, true);
                btnLamCai.setText("Hủy cái");
            } else {
                setVisibleButton(false, false, true, true, true, false);
            }
            for (int i = 0; i < players.length; i++) {
                if (players[i].getName().equals(master))
                    players[i].setMaster(true);
                else
                    players[i].setMaster(false);
            }
        }
    }

    @Override
    public void setMaster(String master) {
        // A master change reruns the full join handling, so button visibility and every seat's
        // master flag are recomputed.
        onJoinTableSuccess(master);
    }

    @Override
    public void onTimeAuToStart(byte time) {
        // Waiting phase: the cover closes, betting is off, only the master button is enabled, the
        // 8-second reset counter starts and the double count goes back to 0.
        toast.showToast("Chờ bắt đầu ván mới", time);
        dia.bat.setrun(time);
        dia.bat.timer.setVisible(false);
        dia.daybat();
        isResetvan = false;
        time_resetvan = 0;
        setDatcuoc(false);
        setEnableButton(false, false, false, false, false, true);
        solangapdoi = 0;

    }

    @Override
    public void onBeGinXocDia(int time) {
        super.onBeGinXocDia(time);
        BaseInfo.gI().Vibrate(time * 10000);
        // Keeps the cover clamped to the dish while it is shaken.
        DAYCUNGBAT = true;
        toast.showToast("Nhà cái bắt đầu xóc", time);

        dia.bat.setrun(0);
        dia.lacdia(time);
        btnLamCai.setDisabled(true, true);
        // resetvan clears per-spot totals, win highlights and all chip lists before the new
        // round's bets arrive.
        solangapdoi = 0;
        resetvan();
    }

    @Override
    public void onBeGinXocDia_timedatcuoc(int time) {
        super.onBeGinXocDia_timedatcuoc(time);
        // Opens the betting window, enabling double, rebet and cancel. The local countdown starts
        // only when there is no master; with a master it starts in onXocDia_timeDungCuoc instead.
        setDatcuoc(true);
        DAYCUNGBAT = true;
        toast.showToast("Đặt cược", time);

        dia.bat.setrun(time);
        setEnableButton(false, false, true, true, true, false);
        if (master.equals("")) {
            isTimeDatCuoc = true;
            timeDatCuoc = time;
        }
    }

    @Override
    public void onBeGinXocDia_mobat(int quando) {
        super.onBeGinXocDia_mobat(quando);
        setDatcuoc(false);
        // Clearing DAYCUNGBAT lifts the clamp in act() so action_mobat can move the cover. The
        // face value received is passed to set_quan, and every action button is disabled.
        DAYCUNGBAT = false;
        dia.bat.timer.setRun(0);
        dia.action_mobat();
        dia.set_quan(quando);
        setEnableButton(false, false, false, false, false, false);
    }

    @Override
    public void onXocDia_timeDungCuoc(Message msg) {
        super.onXocDia_timeDungCuoc(msg);
        DAYCUNGBAT = true;
        // Enables every action, including both door-cancel buttons. The countdown then starts
        // whether or not there is a master. If the read fails, the buttons stay enabled and the
        // timer is left as it was.
        setEnableButton(true, true, true, true, true, false);
        try {
            int time = msg.reader().readByte();
            toast.showToast("Nhà Cái Ngừng Nhận Cược", time);
            dia.bat.setrun(time);
            isTimeDatCuoc = true;
            timeDatCuoc = time;
        } catch (Exception e) {
        }
    }

    @Override
    public void onFinishGame(Message message) {
        try {
            // First byte: the winning side, where 0 lights chan and any other value lights le.
            // Second byte: the winning ratio spot 2 to 5; any other value lights none of them and
            // makes actionlaytien collect all four.
            int cua1 = message.reader().readByte();
            int cua2 = message.reader().readByte();
            set_anim_cuato(cua1);
            set_anim_cuanho(cua2);
            int size = message.reader().readByte();
            for (int i = 0; i < size; i++) {
                String name = message.reader().readUTF();
                long moneyEarn = message.reader().readLong();
                // A positive result shows the seat's img_Xoay and plays the win sound. A negative
                // one plays the loss sound, and zero plays nothing; both hide the highlight. Each
                // listed seat then gets addTweenFlyMoney with its amount.
                if (moneyEarn > 0) {
                    players[getPlayer(name)].img_Xoay.setVisible(true);
                    BaseInfo.gI().startWinAudio();
                } else {
                    if (moneyEarn < 0) {
                        BaseInfo.gI().startLostAudio();
                    }
                    players[getPlayer(name)].img_Xoay.setVisible(false);
                }
                addTweenFlyMoney(players[getPlayer(name)], moneyEarn);
            }
            // The chip animation starts only after every result record has been read from the
            // message.
            movemoneyFinishGame(cua1, cua2);

        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    private void movemoneyFinishGame(final int cua1, final int cua2) {
        /*Lấy tiền*/
        this.addAction(Actions.sequence(
                Actions.delay(0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        actionlaytien(cua1, cua2);
                    }
                }), Actions.delay(0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        actiontratien(cua1, cua2);
                    }
                }), Actions.delay(0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        actiontratiennguoichoi(cua1, cua2);
                    }
                })
        ));
    }

    private void actiontratiennguoichoi(int cua1, int cua2) {
        /*Trả tiền người chơi*/
        if (cua1 == 0) {
            for (int i = 0; i < arrMoveMoneysCUA0.size(); i++) {
                arrMoveMoneysCUA0.get(i).tra_tien();
            }
        } else {
            for (int i = 0; i < arrMoveMoneysCUA1.size(); i++) {
                arrMoveMoneysCUA1.get(i).tra_tien();

            }
        }
        switch (cua2) {
            case 2:
                for (int i = 0; i < arrMoveMoneysCUA2.size(); i++) {
                    arrMoveMoneysCUA2.get(i).tra_tien();
                }
                break;
            case 3:
                for (int i = 0; i < arrMoveMoneysCUA3.size(); i++) {
                    arrMoveMoneysCUA3.get(i).tra_tien();
                }
                break;
            case 4:
                for (int i = 0; i < arrMoveMoneysCUA4.size(); i++) {
                    arrMoveMoneysCUA4.get(i).tra_tien();
                }
                break;
            case 5:
                for (int i = 0; i < arrMoveMoneysCUA5.size(); i++) {
                    arrMoveMoneysCUA5.get(i).tra_tien();
                }
                break;
            default:
                break;
        }
    }

    private void actionlaytien(int cua1, int cua2) {
        // Mirrors the winner selection: side 0 winning collects cua 1, and any other value
        // collects cua 0. For example, cua2 = 3 collects spots 2, 4 and 5, while a value outside
        // 2..5 collects all four.
        if (cua1 == 0) {
            laytienCuathua(arrMoveMoneysCUA1);
        } else {
            laytienCuathua(arrMoveMoneysCUA0);
        }
        switch (cua2) {
            case 2:
                laytienCuathua(arrMoveMoneysCUA3);
                laytienCuathua(arrMoveMoneysCUA4);
                laytienCuathua(arrMoveMoneysCUA5);
                break;
            case 3:
                laytienCuathua(arrMoveMoneysCUA2);
                laytienCuathua(arrMoveMoneysCUA4);
                laytienCuathua(arrMoveMoneysCUA5);
                break;
            case 4:
                laytienCuathua(arrMoveMoneysCUA3);
                laytienCuathua(arrMoveMoneysCUA2);
                laytienCuathua(arrMoveMoneysCUA5);
                break;
            case 5:
                laytienCuathua(arrMoveMoneysCUA3);
                laytienCuathua(arrMoveMoneysCUA4);
                laytienCuathua(arrMoveMoneysCUA2);
                break;
            default:
                laytienCuathua(arrMoveMoneysCUA2);
                laytienCuathua(arrMoveMoneysCUA3);
                laytienCuathua(arrMoveMoneysCUA4);
                laytienCuathua(arrMoveMoneysCUA5);
                break;
        }
    }

    private void actiontratien(int cua1, int cua2) {
        /*Trả tiền cho cửa thắng*/
        if (cua1 == 0) {
            tratienCuathang(arrMoveMoneysCUA0, cua1);
        } else {
            tratienCuathang(arrMoveMoneysCUA1, cua1);
        }
        switch (cua2) {
            case 2:
                tratienCuathang(arrMoveMoneysCUA2, cua2);
                break;
            case 3:
                tratienCuathang(arrMoveMoneysCUA3, cua2);
                break;
            case 4:
                tratienCuathang(arrMoveMoneysCUA4, cua2);
                break;
            case 5:
                tratienCuathang(arrMoveMoneysCUA5, cua2);
                break;
            default:
                break;
        }
    }

    private void laytienCuathua(ArrayList<MoveMoney> arr) {
        // Losing chips fly to the dish centre when there is no master, otherwise to the master
        // seat's x/y. The master seat is looked up again for each chip.
        if (master.equals("")) {
            for (int i = 0; i < arr.size(); i++) {
                arr.get(i).moveRemove(new Vector2(dia.getX() + dia.getWidth() / 2, dia.getY() + dia.getHeight() / 2));
            }
        } else {
            for (int i = 0; i < arr.size(); i++) {
                arr.get(i).moveRemove(new Vector2(players[getPlayer(master)].getX(), players[getPlayer(master)].getY()));
            }
        }
    }

    private void tratienCuathang(ArrayList<MoveMoney> arr, int cua) {

        // The size is captured before the loop because each payout chip is appended to the same
        // list. Reading arr.size() on every pass would keep copying the copies and never end. For
        // example, 3 chips become 6, each original copied once.
        int size = arr.size();
        for (int i = 0; i < size; i++) {
            if (master.equals("")) {
                MoveMoney money = poolMoney.obtain();
                // The payout copies the owner and chip type. Its (0, 0) start is replaced when
                // move() sends it from the dish centre or master seat to a random point on the
                // same spot.
                money.set(arr.get(i).getUserDatCuoc(), new Vector2(0, 0), cua, arr.get(i).type_chip, this);
                money.move(
                        new Vector2(dia.getX() + dia.getWidth() / 2, dia.getY() + dia.getHeight() / 2),
                        getRandomPosCua(cua));
                arr.add(money);
            } else {
                MoveMoney money = poolMoney.obtain();
                money.set(arr.get(i).getUserDatCuoc(), new Vector2(0, 0), cua, arr.get(i).type_chip, this);
                money.move(
                        new Vector2(players[getPlayer(master)].getX(), players[getPlayer(master)].getY()),
                        getRandomPosCua(cua));
                arr.add(money);
            }
        }
    }

    @Override
    public void onUpdateMoneyTbl(Message msg) {
        try {
            // Each entry holds nick, money, folowMoney and a flag. The seat shows folowMoney; only
            // seat 0, the local player, also copies the first value into mainInfo.money.
            int len = msg.reader().readByte();
            for (int i = 0; i < len; i++) {
                String name = msg.reader().readUTF();
                long money = msg.reader().readLong();
                long folowMoney = msg.reader().readLong();
                boolean isGetMoney = msg.reader().readBoolean();//true : lấy tiền, false: trả tiền
                int pos = getPlayer(name);
                players[pos].setMoney(folowMoney);
                // The flying-money animation plays only for entries whose flag is false.
                if (!isGetMoney) {
                    addTweenFlyMoney(players[pos]);
                }
                if (pos == 0) {
                    BaseInfo.gI().mainInfo.money = money;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onUpdateCUA(Message msg) {
        super.onUpdateCUA(msg);
        try {
            String nick = msg.reader().readUTF();
            // The pairs are interleaved, total then own amount for each spot, six times over, so
            // the reads must stay in this order within one loop.
            for (int i = 0; i < 6; i++) {
                tongtien[i] = msg.reader().readLong();
                tiencuaminh[i] = msg.reader().readLong();
            }
            buttonCHAN.set_tongsotiencuoc(tongtien[0]);
            buttonLE.set_tongsotiencuoc(tongtien[1]);
            cuocTiLe.item1.set_tongsotiencuoc(tongtien[2]);
            cuocTiLe.item2.set_tongsotiencuoc(tongtien[3]);
            cuocTiLe.item3.set_tongsotiencuoc(tongtien[4]);
            cuocTiLe.item4.set_tongsotiencuoc(tongtien[5]);
            // Totals are always updated. Own amounts change only when the message names the local
            // nick, so other players' bets leave the local player's labels untouched.
            if (BaseInfo.gI().mainInfo.nick.equals(nick)) {
                buttonCHAN.set_sotiencuoc_cuaminh(tiencuaminh[0]);
                buttonLE.set_sotiencuoc_cuaminh(tiencuaminh[1]);
                cuocTiLe.item1.set_sotiencuoc_cuaminh(tiencuaminh[2]);
                cuocTiLe.item2.set_sotiencuoc_cuaminh(tiencuaminh[3]);
                cuocTiLe.item3.set_sotiencuoc_cuaminh(tiencuaminh[4]);
                cuocTiLe.item4.set_sotiencuoc_cuaminh(tiencuaminh[5]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onXocDia_datgapdoi(Message msg) {
        super.onXocDia_datgapdoi(msg);

        BaseInfo.gI().money();
        try {
            String nick = msg.reader().readUTF();
            // Only the local nick increments the count, but the button state is recomputed on
            // every message. Another player's double therefore re-enables the button while the
            // local count is under the cap.
            if (BaseInfo.gI().mainInfo.nick.equals(nick))
                solangapdoi++;
            if (solangapdoi >= SOLANDUOCDATGAPDOI)
                btnDatGapDoi.setDisabled(true, true);
            else
                btnDatGapDoi.setDisabled(false, true);

            byte socua = msg.reader().readByte();
            ArrayList<MoveMoney> arr = new ArrayList<MoveMoney>();
            // For each listed spot, every chip of the bettor's among the first SIZE_CHIP is
            // matched by a new chip on a random point. The new chips collect in arr and are
            // appended after the scan, so the list being scanned never grows mid-loop; arr is
            // cleared before the next spot. For example, 3 of that nick's chips among the first 20
            // on cua 2 add 3 chips.
            for (int i = 0; i < socua; i++) {
                byte cua = msg.reader().readByte();
                switch (cua) {
                    case 0:
                        int size0 = arrMoveMoneysCUA0.size();
                        if (size0 > SIZE_CHIP)
                            size0 = SIZE_CHIP;
                        for (int j = 0; j < size0; j++) {
                            if (arrMoveMoneysCUA0.get(j).getUserDatCuoc().getName().equals(nick)) {
                                MoveMoney money = poolMoney.obtain();
                                money.set(arrMoveMoneysCUA0.get(j).getUserDatCuoc(), getRandomPosCua(cua), cua, arrMoveMoneysCUA0.get(j).type_chip, this);
                                money.dat_cua();
                                arr.add(money);
                            }
                        }
                        arrMoveMoneysCUA0.addAll(arr);
                        arr.clear();
                        break;
                    case 1:
                        int size1 = arrMoveMoneysCUA1.size();
                        if (size1 > SIZE_CHIP)
                            size1 = SIZE_CHIP;
                        for (int j = 0; j < size1; j++) {
                            if (arrMoveMoneysCUA1.get(j).getUserDatCuoc().getName().equals(nick)) {
                                MoveMoney money = poolMoney.obtain();
                                money.set(arrMoveMoneysCUA1.get(j).getUserDatCuoc(), getRandomPosCua(cua), cua, arrMoveMoneysCUA1.get(j).type_chip, this);
                                money.dat_cua();
                                arr.add(money);
                            }
                        }
                        arrMoveMoneysCUA1.addAll(arr);
                        arr.clear();
                        break;

                    case 2:
                        int size2 = arrMoveMoneysCUA2.size();
                        if (size2 > SIZE_CHIP)
                            size2 = SIZE_CHIP;
                        for (int j = 0; j < size2; j++) {
                            if (arrMoveMoneysCUA2.get(j).getUserDatCuoc().getName().equals(nick)) {
                                MoveMoney money = poolMoney.obtain();
                                money.set(arrMoveMoneysCUA2.get(j).getUserDatCuoc(), getRandomPosCua(cua), cua, arrMoveMoneysCUA2.get(j).type_chip, this);
                                money.dat_cua();
                                arr.add(money);
                            }
                        }
                        arrMoveMoneysCUA2.addAll(arr);
                        arr.clear();
                        break;
                    case 3:
                        int size3 = arrMoveMoneysCUA3.size();
                        if (size3 > SIZE_CHIP)
                            size3 = SIZE_CHIP;
                        for (int j = 0; j < size3; j++) {
                            if (arrMoveMoneysCUA3.get(j).getUserDatCuoc().getName().equals(nick)) {
                                MoveMoney money = poolMoney.obtain();
                                money.set(arrMoveMoneysCUA3.get(j).getUserDatCuoc(), getRandomPosCua(cua), cua, arrMoveMoneysCUA3.get(j).type_chip, this);
                                money.dat_cua();
                                arr.add(money);
                            }
                        }
                        arrMoveMoneysCUA3.addAll(arr);
                        arr.clear();
                        break;
                    case 4:
                        int size4 = arrMoveMoneysCUA4.size();
                        if (size4 > SIZE_CHIP)
                            size4 = SIZE_CHIP;
                        for (int j = 0; j < size4; j++) {
                            if (arrMoveMoneysCUA4.get(j).getUserDatCuoc().getName().equals(nick)) {
                                MoveMoney money = poolMoney.obtain();
                                money.set(arrMoveMoneysCUA4.get(j).getUserDatCuoc(), getRandomPosCua(cua), cua, arrMoveMoneysCUA4.get(j).type_chip, this);
                                money.dat_cua();
                                arr.add(money);
                            }
                        }
                        arrMoveMoneysCUA4.addAll(arr);
                        arr.clear();
                        break;
                    case 5:
                        int size5 = arrMoveMoneysCUA5.size();
                        if (size5 > SIZE_CHIP)
                            size5 = SIZE_CHIP;
                        for (int j = 0; j < size5; j++) {
                            if (arrMoveMoneysCUA5.get(j).getUserDatCuoc().getName().equals(nick)) {
                                MoveMoney money = poolMoney.obtain();
                                money.set(arrMoveMoneysCUA5.get(j).getUserDatCuoc(), getRandomPosCua(cua), cua, arrMoveMoneysCUA5.get(j).type_chip, this);
                                money.dat_cua();
                                arr.add(money);
                            }
                        }
                        arrMoveMoneysCUA5.addAll(arr);
                        arr.clear();
                        break;
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onXocDia_datcuoc(String nick, byte cua, long money, int typeCHIP) {
        // The seat is found by nick, so an unknown nick lands on seat 0. typeCHIP selects the chip
        // picture passed on to MoveMoney.
        creat_action_dattien((XocDiaPlayer) players[getPlayer(nick)], getRandomPosCua(cua), cua, typeCHIP);
    }

    @Override
    public void onXocDia_datlai(Message msg) {
        try {
            BaseInfo.gI().money();
            String nick = msg.reader().readUTF();
            byte socua = msg.reader().readByte();
            // Each spot entry holds a cua id and a flag. Only when the flag is 1 do a chip-type
            // count and then, per type, a type byte and an int count follow; each count spawns
            // that many chips. With any other flag, nothing more is read for that spot.
            for (int i = 0; i < socua; i++) {
                byte cua = msg.reader().readByte();
                byte tatca = msg.reader().readByte();
                if (tatca == 1) {
                    byte soloaichip = msg.reader().readByte();
                    for (int j = 0; j < soloaichip; j++) {
                        byte loaichip = msg.reader().readByte();
                        int sochip = msg.reader().readInt();
                        for (int k = 0; k < sochip; k++) {
                            creat_action_dattien((XocDiaPlayer) players[getPlayer(nick)], getRandomPosCua(cua), cua, loaichip);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onXocDia_huycuoc(Message msg) {
        super.onXocDia_huycuoc(msg);
        try {
            String nick = msg.reader().readUTF();
            // When the local player cancels, its double count returns to 0 and the double button
            // is enabled again.
            if (BaseInfo.gI().mainInfo.nick.equals(nick)) {
                solangapdoi = 0;
                btnDatGapDoi.setDisabled(false);
            }
            // The six per-spot amounts are read in order to consume the message. Chips are
            // returned by matching the nick, not by amount.
            long cua0 = msg.reader().readLong();
            long cua1 = msg.reader().readLong();
            long cua2 = msg.reader().readLong();
            long cua3 = msg.reader().readLong();
            long cua4 = msg.reader().readLong();
            long cua5 = msg.reader().readLong();
            action_tratien_huycuoc(cua0, cua1, cua2, cua3, cua4, cua5, nick);
        } catch (Exception e) {

        }
    }

    private void action_tratien_huycuoc(long cua0, long cua1, long cua2, long cua3,
                                        long cua4, long cua5, String nick) {
        // Every chip the given nick owns, on any of the six spots, gets tra_tien so it flies back
        // to its owner.
        ArrayList<MoveMoney> list = new ArrayList<MoveMoney>();
        for (MoveMoney move : arrMoveMoneysCUA0) {
            if (move.getUserDatCuoc().getName().equals(nick)) {
                move.tra_tien();
                list.add(move);
            }
        }
        list.clear();
        for (MoveMoney move : arrMoveMoneysCUA1) {
            if (move.getUserDatCuoc().getName().equals(nick)) {
                move.tra_tien();
                list.add(move);

            }
        }
        list.clear();
        for (MoveMoney move : arrMoveMoneysCUA2) {
            if (move.getUserDatCuoc().getName().equals(nick)) {
                move.tra_tien();
                list.add(move);

            }
        }
        list.clear();
        for (MoveMoney move : arrMoveMoneysCUA3) {
            if (move.getUserDatCuoc().getName().equals(nick)) {
                move.tra_tien();
                list.add(move);

            }
        }
        arrMoveMoneysCUA3.removeAll(list);
        list.clear();
        for (MoveMoney move : arrMoveMoneysCUA4) {
            if (move.getUserDatCuoc().getName().equals(nick)) {
                move.tra_tien();
                list.add(move);

            }
        }
        list.clear();
        for (MoveMoney move : arrMoveMoneysCUA5) {
            if (move.getUserDatCuoc().getName().equals(nick)) {
                move.tra_tien();
                list.add(move);

            }
        }
        list.clear();
    }

    @Override
    public void onXocDia_huycua_lamcai(Message msg) {
        try {
            byte cua = msg.reader().readByte();
            // Code 1 returns and clears the cua 1 list, and code 2 the cua 0 list. Any other code
            // returns nothing, but both door-cancel buttons are still disabled.
            switch (cua) {
                case 1:
                    for (MoveMoney move : arrMoveMoneysCUA1) {
                        move.tra_tien();
                    }
                    arrMoveMoneysCUA1.clear();
                    screen.toast.showToast("Nhà cái hủy của lẻ");
                    break;

                case 2:
                    for (MoveMoney move : arrMoveMoneysCUA0) {
                        move.tra_tien();
                    }
                    screen.toast.showToast("Nhà cái hủy của chẵn");
                    arrMoveMoneysCUA0.clear();
                    break;
            }
            btnHuyCuaChan.setDisabled(true, true);
            btnHuyCuaLe.setDisabled(true, true);
        } catch (Exception e) {

        }
    }

    public void userExitTable() {

    }

    public void isMeExitTable() {
        // Leaving the table clears totals, highlights and chip lists through resetvan.
        resetvan();
    }

    @Override
    public void onNhanCacMucCuocXD(Message msg) {
        super.onNhanCacMucCuocXD(msg);
        try {
            // Four levels arrive in order. The first becomes the current stake and is highlighted
            // in the chooser, replacing any level picked earlier.
            long muc1 = msg.reader().readLong();
            long muc2 = msg.reader().readLong();
            long muc3 = msg.reader().readLong();
            long muc4 = msg.reader().readLong();
            chonMucCuoc.muc1.setSotienCuoc(muc1);
            chonMucCuoc.muc2.setSotienCuoc(muc2);
            chonMucCuoc.muc3.setSotienCuoc(muc3);
            chonMucCuoc.muc4.setSotienCuoc(muc4);

            setSoTienCuoc(muc1);

            chonMucCuoc.xoay(chonMucCuoc.muc1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onXocDia_lichsu(Message msg) {
        super.onXocDia_lichsu(msg);
        try {
            String lichSu = msg.reader().readUTF();
            // An empty string resets the board. Otherwise the text is split on commas, and the
            // first 32 integers fill the slots while the remaining slots are hidden. 0 draws
            // quantrang and counts toward the chan label; any other value draws quando and counts
            // toward the le label. For example, "0,1,1" shows three slots, chan 1 and le 2. A
            // non-numeric entry throws inside parseInt; the catch below leaves earlier slots
            // filled and both labels unchanged.
            if (lichSu.length() == 0) {
                bangLichSu.reset();
            } else {
                String[] chuoi = lichSu.split(",");
                int _do = 0;
                int _trang = 0;

                if (chuoi.length > 0) {
                    for (int i = 0; i < 32; i++) {
                        if (i < chuoi.length) {
                            if (Integer.parseInt(chuoi[i]) == 0) {
                                bangLichSu.quan[i].setDrawable(quantrang);
                                _trang++;
                            } else {
                                bangLichSu.quan[i].setDrawable(quando);
                                _do++;
                            }
                            bangLichSu.quan[i].setVisible(true);
                        } else {
                            bangLichSu.quan[i].setVisible(false);
                        }
                    }
                }

                bangLichSu.chan.setText("" + _trang);
                bangLichSu.le.setText("" + _do);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void creat_action_dattien(XocDiaPlayer player, Vector2 pos, int idCua, int typeCHIP) {
        // The chip is obtained from the pool, given its owner, target point, spot and type,
        // started with dat_cua, and stored in its spot's list so draw() renders it. An id outside
        // 0..5 stores it in no list, so it is never drawn.
        MoveMoney money = poolMoney.obtain();
        money.set(player, pos, idCua, typeCHIP, this);
        money.dat_cua();
        switch (idCua) {
            case 0:
                arrMoveMoneysCUA0.add(money);
                break;
            case 1:
                arrMoveMoneysCUA1.add(money);
                break;
            case 2:
                arrMoveMoneysCUA2.add(money);
                break;
            case 3:
                arrMoveMoneysCUA3.add(money);
                break;
            case 4:
                arrMoveMoneysCUA4.add(money);
                break;
            case 5:
                arrMoveMoneysCUA5.add(money);
                break;
            default:
                break;
        }
    }

    private void set_anim_cuato(int cua) {
        // 0 highlights chan and 1 highlights le. Any other value clears both; reset_hieuung passes
        // 2 for that.
        switch (cua) {
            case 0: /*chan*/
                buttonCHAN.setWin(true);
                buttonLE.setWin(false);
                break;
            case 1: /*le*/
                buttonCHAN.setWin(false);
                buttonLE.setWin(true);
                break;
            default:
                buttonCHAN.setWin(false);
                buttonLE.setWin(false);
                break;
        }
    }

    private void set_anim_cuanho(int cua) {
        // Spots 2 to 5 map to items 1 to 4 (cua minus 1). Any other value, including the 0 passed
        // by reset_hieuung, clears the ratio highlights.
        switch (cua) {
            case 2:
                cuocTiLe.set_animWin(1);
                break;
            case 3:
                cuocTiLe.set_animWin(2);
                break;
            case 4:
                cuocTiLe.set_animWin(3);
                break;
            case 5:
                cuocTiLe.set_animWin(4);
                break;
            default:
                cuocTiLe.set_animWin(0);
                break;
        }
    }

    public long getSoTienCuoc() {
        return muctiencuoc;
    }

    public void setSoTienCuoc(long muctiencuoc) {
        this.muctiencuoc = muctiencuoc;
    }

    public Vector2 getRandomPosCua(int cua) {
        // Picks a random point inside the spot, keeping margins. For chan and le the margins are
        // 20 at left and bottom and 40 at right and top. For the ratio items they are 30 left, 35
        // right, 15 bottom and 35 top, with cuocTiLe's own position added to the item's. For
        // example, chan at x = 100 with width 200 gives x in [120, 260]. Ids outside 0..5 return
        // null.
        return cua == 0 ? new Vector2(MathUtils.random(buttonCHAN.getX() + 20, buttonCHAN.getX() + buttonCHAN.getWidth() - 40), MathUtils.random(buttonCHAN.getY() + 20, buttonCHAN.getY() + buttonCHAN.getHeight() - 40))
                : cua == 1 ? new Vector2(MathUtils.random(buttonLE.getX() + 20, buttonLE.getX() + buttonLE.getWidth() - 40), MathUtils.random(buttonLE.getY() + 20, buttonLE.getY() + buttonLE.getHeight() - 40))
                : cua == 2 ? new Vector2(MathUtils.random(cuocTiLe.getX() + cuocTiLe.item1.getX() + 30, cuocTiLe.getX() + cuocTiLe.item1.getX() + cuocTiLe.item1.getWidth() - 35), MathUtils.random(cuocTiLe.getY() + cuocTiLe.item1.getY() + 15, cuocTiLe.getY() + cuocTiLe.item1.getY() + cuocTiLe.item1.getHeight() - 35))
                : cua == 3 ? new Vector2(MathUtils.random(cuocTiLe.getX() + cuocTiLe.item2.getX() + 30, cuocTiLe.getX() + cuocTiLe.item2.getX() + cuocTiLe.item2.getWidth() - 35), MathUtils.random(cuocTiLe.getY() + cuocTiLe.item2.getY() + 15, cuocTiLe.getY() + cuocTiLe.item2.getY() + cuocTiLe.item2.getHeight() - 35))
                : cua == 4 ? new Vector2(MathUtils.random(cuocTiLe.getX() + cuocTiLe.item3.getX() + 30, cuocTiLe.getX() + cuocTiLe.item3.getX() + cuocTiLe.item3.getWidth() - 35), MathUtils.random(cuocTiLe.getY() + cuocTiLe.item3.getY() + 15, cuocTiLe.getY() + cuocTiLe.item3.getY() + cuocTiLe.item3.getHeight() - 35))
                : cua == 5 ? new Vector2(MathUtils.random(cuocTiLe.getX() + cuocTiLe.item4.getX() + 30, cuocTiLe.getX() + cuocTiLe.item4.getX() + cuocTiLe.item4.getWidth() - 35), MathUtils.random(cuocTiLe.getY() + cuocTiLe.item4.getY() + 15, cuocTiLe.getY() + cuocTiLe.item4.getY() + cuocTiLe.item4.getHeight() - 35))
                : null;
    }

    @Override
    public void resetData() {
        // Base reset first, then win highlights and all six chip lists are cleared.
        super.resetData();
        reset_hieuung();
    }

    @Override
    public void disableAllBtnTable() {
        super.disableAllBtnTable();
    }

    private void setEnableButton(boolean chancuachan, boolean chancuale, boolean gapdoi, boolean datlai, boolean huycuoc, boolean lamcai) {
        // The arguments mean enabled, so each is negated for setDisabled.
        btnLamCai.setDisabled(!lamcai, true);
        btnDatGapDoi.setDisabled(!gapdoi, true);
        btnDatLai.setDisabled(!datlai, true);
        btnHuyCuoc.setDisabled(!huycuoc, true);
        btnHuyCuaChan.setDisabled(!chancuachan, true);
        btnHuyCuaLe.setDisabled(!chancuale, true);

    }

    private void setVisibleButton(boolean chancuachan, boolean chancuale, boolean gapdoi, boolean datlai, boolean huycuoc, boolean lamcai) {
        // Takes its arguments in the same order as setEnableButton but controls visibility.
        btnHuyCuaChan.setVisible(chancuachan);
        btnHuyCuaLe.setVisible(chancuale);
        btnDatGapDoi.setVisible(gapdoi);
        btnDatLai.setVisible(datlai);
        btnHuyCuoc.setVisible(huycuoc);
        btnLamCai.setVisible(lamcai);
    }

    public void resetvan() {
        // Clears each spot's amount labels, then the seat highlights, chip lists and win
        // highlights.
        buttonCHAN.reset();
        buttonLE.reset();
        cuocTiLe.item1.reset();
        cuocTiLe.item2.reset();
        cuocTiLe.item3.reset();
        cuocTiLe.item4.reset();
        reset_hieuung();
    }

    public void reset_hieuung() {
        for (int i = 0; i < players.length; i++)
            players[i].img_Xoay.setVisible(false);
        arrMoveMoneysCUA0.clear();
        arrMoveMoneysCUA1.clear();
        arrMoveMoneysCUA2.clear();
        arrMoveMoneysCUA3.clear();
        arrMoveMoneysCUA4.clear();
        arrMoveMoneysCUA5.clear();

        set_anim_cuanho(0);
        set_anim_cuato(2);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // While DAYCUNGBAT holds, the cover's y is held at or below dish centre minus half the
        // cover height.
        if (DAYCUNGBAT && dia.bat.y > (dia.getY() + dia.getHeight() / 2 - dia.bat.getHeight() / 2))
            dia.bat.y = dia.getY() + dia.getHeight() / 2 - dia.bat.getHeight() / 2;

        if (!isResetvan)
            time_resetvan += delta;
        if (time_resetvan > 8) {
            isResetvan = true;
            time_resetvan = 0;
        }
        // Fires once: isTimeDatCuoc is cleared before the toast, so later frames skip the block.
        // It uses the Gdx frame delta rather than the act argument.
        if (isTimeDatCuoc) {
            timeDatCuoc -= Gdx.graphics.getDeltaTime();
            if (timeDatCuoc <= 0) {
                dia.bat.setrun(0);
                isTimeDatCuoc = false;
                toast.showToast("Mở Bát", 5);
            }
        }
    }

    public boolean isDatcuoc() {
        return isDatcuoc;
    }

    public void setDatcuoc(boolean isDatcuoc) {
        this.isDatcuoc = isDatcuoc;
    }

    @Override
    public void onInfome(Message msg) {
        try {
            byte trangthai = msg.reader().readByte();//1 : nha cai xoc cái, 2 : dat cuoc, 3 : dung cuoc
            int time = msg.reader().readInt();
            // Each code shows its own toast with the received time. Code 2 also opens betting and
            // enables every button, including door cancel. Codes other than 1, 2 and 3 only
            // consume the two fields.
            if (trangthai == 1) {
                toast.showToast("Nhà cái bắt đầu xóc", time);
                dia.bat.setrun(0);
                dia.lacdia(time);
            }
            if (trangthai == 2) {
                setDatcuoc(true);
                toast.showToast("Đặt cược", time);
                dia.bat.setrun(time);

                setEnableButton(true, true, true, true, true, false);
            }
            if (trangthai == 3) {
                toast.showToast("Nhà cái dừng cược", time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPlayerInfo(PlayerInfo pl, int iLocal) {
        if (players != null) {
            // Rotates server positions so the local player sits at 0, wrapping by 9. For example,
            // posServer 2 with local 7 gives -5 + 9 = 4.
            int index = pl.posServer - iLocal;
            if (index < 0) {
                index = index + 9;
            }
            players[index].CreateInfoPlayer(pl);
        }
    }

    public ArrayList<MoveMoney> getListMoney(int id) {

        // Same cua numbering as the six list fields. Any other id returns null.
        switch (id) {
            case 0:
                return arrMoveMoneysCUA0;

            case 1:
                return arrMoveMoneysCUA1;

            case 2:
                return arrMoveMoneysCUA2;

            case 3:
                return arrMoveMoneysCUA3;

            case 4:
                return arrMoveMoneysCUA4;

            case 5:
                return arrMoveMoneysCUA5;

            default:
                return null;
        }

    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void act() {
        super.act();
    }

    @Override
    public void draw() {
        // Runs after the stage actors are drawn, so the dish and chips appear on top of them. Each
        // is updated with the frame delta, then drawn in a single batch pass.
        super.draw();
        dia.update(Gdx.graphics.getDeltaTime());
        batch.begin();
        dia.draw(batch);
        for (int i = 0; i < arrMoveMoneysCUA0.size(); i++) {
            // Finished chips go into arrXoaThoi instead of being removed inside the index loop,
            // where a removal would shift the next chip and skip it. The shared list is cleared
            // after each spot so one spot's removeAll never carries chips from another. A finished
            // chip is not drawn in the frame it is found.
            if (arrMoveMoneysCUA0.get(i).xoa_thoi) {
                arrXoaThoi.add(arrMoveMoneysCUA0.get(i));
            } else {
                arrMoveMoneysCUA0.get(i).update(Gdx.graphics.getDeltaTime());
                arrMoveMoneysCUA0.get(i).draw(batch);
            }
        }
        if (arrXoaThoi.size() > 0) {
            arrMoveMoneysCUA0.removeAll(arrXoaThoi);
            arrXoaThoi.clear();
        }
        for (int i = 0; i < arrMoveMoneysCUA1.size(); i++) {
            if (arrMoveMoneysCUA1.get(i).xoa_thoi) {
                arrXoaThoi.add(arrMoveMoneysCUA1.get(i));
            } else {
                arrMoveMoneysCUA1.get(i).update(Gdx.graphics.getDeltaTime());
                arrMoveMoneysCUA1.get(i).draw(batch);
            }
        }
        if (arrXoaThoi.size() > 0) {
            arrMoveMoneysCUA1.removeAll(arrXoaThoi);
            arrXoaThoi.clear();
        }
        for (int i = 0; i < arrMoveMoneysCUA2.size(); i++) {
            if (arrMoveMoneysCUA2.get(i).xoa_thoi) {
                arrXoaThoi.add(arrMoveMoneysCUA2.get(i));
            } else {
                arrMoveMoneysCUA2.get(i).update(Gdx.graphics.getDeltaTime());
                arrMoveMoneysCUA2.get(i).draw(batch);
            }
        }
        if (arrXoaThoi.size() > 0) {
            arrMoveMoneysCUA2.removeAll(arrXoaThoi);
            arrXoaThoi.clear();
        }
        for (int i = 0; i < arrMoveMoneysCUA3.size(); i++) {
            if (arrMoveMoneysCUA3.get(i).xoa_thoi) {
                arrXoaThoi.add(arrMoveMoneysCUA3.get(i));
            } else {
                arrMoveMoneysCUA3.get(i).update(Gdx.graphics.getDeltaTime());
                arrMoveMoneysCUA3.get(i).draw(batch);
            }
        }
        if (arrXoaThoi.size() > 0) {
            arrMoveMoneysCUA3.removeAll(arrXoaThoi);
            arrXoaThoi.clear();
        }
        for (int i = 0; i < arrMoveMoneysCUA4.size(); i++) {
            if (arrMoveMoneysCUA4.get(i).xoa_thoi) {
                arrXoaThoi.add(arrMoveMoneysCUA4.get(i));
            } else {
                arrMoveMoneysCUA4.get(i).update(Gdx.graphics.getDeltaTime());
                arrMoveMoneysCUA4.get(i).draw(batch);
            }
        }
        if (arrXoaThoi.size() > 0) {
            arrMoveMoneysCUA4.removeAll(arrXoaThoi);
            arrXoaThoi.clear();
        }
        for (int i = 0; i < arrMoveMoneysCUA5.size(); i++) {
            if (arrMoveMoneysCUA5.get(i).xoa_thoi) {
                arrXoaThoi.add(arrMoveMoneysCUA5.get(i));
            } else {
                arrMoveMoneysCUA5.get(i).update(Gdx.graphics.getDeltaTime());
                arrMoveMoneysCUA5.get(i).draw(batch);
            }
        }
        if (arrXoaThoi.size() > 0) {
            arrMoveMoneysCUA5.removeAll(arrXoaThoi);
            arrXoaThoi.clear();
        }
        // Closes the batch pass that was opened for the dish and chips.
        batch.end();
    }
}
