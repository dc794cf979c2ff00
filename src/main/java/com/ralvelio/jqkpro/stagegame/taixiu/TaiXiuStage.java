/*
 * Runs the client screen for a Tai/Xiu dice betting table on top of CasinoStage. It builds the
 * table art, the bet areas, the counters, the dice shaker, the countdowns, the result and history
 * widgets and the help and info buttons. Tapping a bet area picks a side in chon and opens the
 * stake chooser. Server messages then drive the round through the on… handlers: join, waiting
 * time, round start, bets, game over, money updates and info rows. Each handler calls its super
 * method first and then reads its fields from m.reader() in a fixed order. resetData returns every
 * label and animation to its idle state.
 */
package com.ralvelio.jqkpro.stagegame.taixiu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;

import java.io.IOException;
import java.text.DecimalFormat;

public class TaiXiuStage extends CasinoStage {
    /**
     * Shared grouping format used by formatMoney. With a comma-grouping default locale, 2314324
     * becomes "2,314,324".
     */
    public static DecimalFormat formatmoney = new DecimalFormat("###,###");
    /**
     * Selected side: 1 after the Tai bet area is clicked and 2 after the Xiu one. It starts at 1.
     */
    public int chon = 1;
    /**
     * Own stake on Tai, filled by onGameoverTaixiu. The _Total fields hold the whole table's
     * totals from the same message.
     */
    public long canCuaTai;
    public long canCuaTai_Total;
    public long canCuaXiu;
    public long canCuaXiu_Total;
    public GroupSoDiem groupSoDiem;
    public KetQuaTaiXiu ketQuaTaiXiu;
    public Label lblDatTai;
    public Label lblDatXiu;
    private Label lblMoneyTai;
    private Label lblMoneyXiu;
    private Label lblPlayerTai;
    private Label lblPlayerXiu;
    private Label lblTotalMoneyTai;
    private Label lblTotalMoneyXiu;
    /**
     * Player counts per side as sent by the server in onjoinTaiXiu and onCuocTaiXiu. They are
     * shown in brackets, e.g. "(12)".
     */
    public int soNguoi_Tai;
    Image tai;
    Image tai_hieu_ung;
    private VipFree vipFree;
    Image xiu;
    private XocXucXac xocXucXac;
    /**
     * Stake being entered and its text form. Both are cleared whenever a side is picked and by
     * resetData.
     */
    public long tiendat = 0;
    public String strTiendat = "";
    /**
     * Table type. 0 counts as vip in onjoinTaiXiu and onupdatemoneyTaiXiu, and any other value
     * counts as free.
     */
    public byte loaiban = 0;
    public int soNguoi_Xiu = 0;
    private CountDown countDown;
    private ChonMucCuoc chonMucCuoc;
    public LichSuTaiXiu lichSuTaiXiu;
    private MyButton btnHelp;
    private MyButton btnInfo;

    /**
     * Two badges stacked in one group, with exactly one of them visible at a time.
     */
    private class VipFree extends Group {
        Image free;
        Image vip;

        public VipFree() {
            this.vip = new Image(ResourceManager.shared().atlasThanbai.findRegion("vip"));
            this.free = new Image(ResourceManager.shared().atlasThanbai.findRegion("free"));
            // The group takes the vip badge's size, and both images sit at its origin, so the free
            // badge covers the same spot.
            setSize(this.vip.getWidth(), this.vip.getHeight());
            addActor(this.vip);
            addActor(this.free);
            showVip(true);
        }

        /**
         * Switching table type sends a join request: 0 for vip, 1 for free. showVip only changes
         * the visuals and sends nothing.
         */
        public void setVip(boolean isVip) {
            showVip(isVip);
            if (isVip) {
                SendData.onjoinTaiXiu(0);
            } else {
                SendData.onjoinTaiXiu(1);
            }
        }

        public void showVip(boolean isVip) {
            this.vip.setVisible(isVip);
            this.free.setVisible(!isVip);
        }
    }

    /**
     * Opens the screen's Tai/Xiu help dialog when clicked.
     */
    class HelpButton extends MyButton {
        HelpButton(String text, TextureRegion region) {
            super(text, region);
        }

        public void precessClicked() {
            TaiXiuStage.this.screen.dialogHuongDanTaiXiu.onShow();
        }
    }

    /**
     * Opens the screen's Tai/Xiu info dialog, whose rows come from oninfoTaiXiu.
     */
    class InfoButton extends MyButton {
        InfoButton(String text, TextureRegion region) {
            super(text, region);
        }

        public void precessClicked() {
            TaiXiuStage.this.screen.dialogInfoTaiXiu.onShow();
        }
    }

    // Hidden button that plays a shake and starts a countdown
    class TestButton extends MyButton {
        TestButton(String text, TextureRegion region) {
            super(text, region);
        }

        public void precessClicked() {
            TaiXiuStage.this.xocXucXac.xoc(1);
            TaiXiuStage.this.countDown.setCountDown(30.0f);
        }
    }

    /**
     * Click on the Tai bet area. It shows the stake chooser, selects side 1, blanks the Tai amount
     * for fresh entry, shows "0" on Xiu and clears any pending stake.
     */
    class TaiBetListener extends ClickListener {
        TaiBetListener() {
        }

        public void clicked(InputEvent event, float x, float y) {
            TaiXiuStage.this.chonMucCuoc.setVisible(true);
            TaiXiuStage.this.chon = 1;
            TaiXiuStage.this.lblDatTai.setText("");
            TaiXiuStage.this.lblDatXiu.setText("0");
            TaiXiuStage.this.tiendat = 0;
            TaiXiuStage.this.strTiendat = "";
            super.clicked(event, x, y);
        }
    }

    /**
     * Mirror of TaiBetListener for Xiu: it selects side 2, blanks the Xiu amount and puts "0" on
     * Tai.
     */
    class XiuBetListener extends ClickListener {
        XiuBetListener() {
        }

        public void clicked(InputEvent event, float x, float y) {
            TaiXiuStage.this.chonMucCuoc.setVisible(true);
            TaiXiuStage.this.chon = 2;
            TaiXiuStage.this.lblDatTai.setText("0");
            TaiXiuStage.this.lblDatXiu.setText("");
            TaiXiuStage.this.tiendat = 0;
            TaiXiuStage.this.strTiendat = "";
            super.clicked(event, x, y);
        }
    }

    /**
     * Reads table, vipFree and the player-count labels right after super(screen), so those must
     * already exist by then; initBan creates them.
     */
    public TaiXiuStage(MainScreen screen) {
        super(screen);
        this.chon = 1;
        this.background = new Sprite(ResourceManager.shared().atlasThanbai.findRegion("bgtaixiu"));
        this.lblInfo.setVisible(false);
        this.btnChat.setVisible(false);
        this.network.setVisible(false);
        this.xocXucXac = new XocXucXac(this);
        this.xocXucXac.setPosition(182.0f, 135.0f);
        // resetData calls finish() too. Here it runs before the shaker is added to the stage.
        this.xocXucXac.finish();
        this.countDown = new CountDown(200.0f, 100.0f, ResourceManager.shared().lblStyleCountdown);
        this.countDown.lblTime.setY(40.0f);
        // Centres the countdown on the table. For a table at x=100 with width 600, the centre is
        // 400, so a 200-wide countdown goes to x=300.
        this.countDown.setPosition((this.table.getX() + (this.table.getWidth() / 2.0f)) - (this.countDown.getWidth() / 2.0f), (this.table.getY() + (this.table.getHeight() / 2.0f)) - (this.countDown.getHeight() / 2.0f));
        addActor(this.countDown);
        this.ketQuaTaiXiu = new KetQuaTaiXiu();
        // Uses the same centring as the countdown, raised 20 units. The result then gets a -30
        // degree tilt and half scale.
        this.ketQuaTaiXiu.setPosition((this.table.getX() + (this.table.getWidth() / 2.0f)) - (this.ketQuaTaiXiu.getWidth() / 2.0f), ((this.table.getY() + (this.table.getHeight() / 2.0f)) - (this.ketQuaTaiXiu.getHeight() / 2.0f)) + 20.0f);
        this.ketQuaTaiXiu.setVisible(false);
        this.ketQuaTaiXiu.setRotation(-30.0f);
        addActor(this.ketQuaTaiXiu);
        this.ketQuaTaiXiu.setScale(0.5f);
        this.groupSoDiem = new GroupSoDiem();
        this.groupSoDiem.setVisible(false);
        addActor(this.groupSoDiem);
        // Places the score group just right of the table centre and near the table's top edge, 28
        // units above it net.
        this.groupSoDiem.setPosition(((this.table.getX() + (this.table.getWidth() / 2.0f)) + this.groupSoDiem.getWidth()) - 10.0f, (((this.table.getY() + this.table.getHeight()) - this.groupSoDiem.getHeight()) - 2.0f) + 30.0f);
        this.chonMucCuoc = new ChonMucCuoc(this);
        this.chonMucCuoc.setVisible(false);
        addActor(this.chonMucCuoc);
        this.lichSuTaiXiu = new LichSuTaiXiu();
        addActor(this.lichSuTaiXiu);
        this.lichSuTaiXiu.setPosition(this.table.getX() + 110.0f, this.table.getY() + 10.0f);
        this.btnHelp = new HelpButton("", ResourceManager.shared().atlasThanbai.findRegion("helptaixiu"));
        addActor(this.btnHelp);
        this.btnInfo = new InfoButton("", ResourceManager.shared().atlasThanbai.findRegion("infotaixiu"));
        addActor(this.btnInfo);
        // Right-aligns the info button against 800 minus two settings-button widths. With a
        // settings width of 50 it lands at x=695, and help sits 5 units further left.
        this.btnInfo.setPosition(800.0f - (this.btn_Setting.getWidth() * 2.0f) - 5.0f, this.btn_Setting.getY());
        this.btnHelp.setPosition(this.btnInfo.getX() - this.btnHelp.getWidth() - 5.0f, this.btnInfo.getY());
        this.btn_Setting.changeImage("taixiu_setting");
        // Gives the settings button the same size as the help button so the three top buttons
        // match.
        this.btn_Setting.setSize(this.btnHelp.getWidth(), this.btnHelp.getHeight());
        MyButton test = new TestButton("", ResourceManager.shared().atlasThanbai.findRegion("xu_free"));
        addActor(test);
        test.setVisible(false);
        this.btnExit.changeImage("taixiu_back");
        this.btnExit.setSize(50.0f, 50.0f);
        // Only the group's visibility is off here. onjoinTaiXiu later switches the badge inside it
        // but never shows the group.
        this.vipFree.setVisible(false);
        this.lblInfo.setVisible(false);
        this.tengame.setVisible(false);
        this.lblmuccuoc.setVisible(false);
        this.lblPlayerTai.setVisible(true);
        this.lblPlayerXiu.setVisible(true);
        // Added last, so scene2d draws the shaker over every actor added before it.
        addActor(this.xocXucXac);
    }

    /**
     * Builds the table art and the bet widgets. The table is centred on x=400 and on y=240, then
     * raised 45; a 600-wide table therefore starts at x=100.
     */
    protected void initBan() {
        this.table = new Sprite(ResourceManager.shared().atlasThanbai.findRegion("bantaixiu"));
        this.table.setPosition(400.0f - (this.table.getWidth() / 2.0f), (240.0f - (this.table.getHeight() / 2.0f)) + 45.0f);
        this.tai_hieu_ung = new Image(ResourceManager.shared().atlasThanbai.findRegion("tai_hieu_ung"));
        addActor(this.tai_hieu_ung);
        this.tai_hieu_ung.setVisible(false);
        // Centre origin so the glow spins in place under the Actions.rotateBy loop in actionThang.
        this.tai_hieu_ung.setOrigin(this.tai_hieu_ung.getWidth() / 2.0f, this.tai_hieu_ung.getHeight() / 2.0f);
        this.tai = new Image(ResourceManager.shared().atlasThanbai.findRegion("tai_den"));
        // The side titles take no touches; bets go through bg1 and bg2 instead.
        this.tai.setTouchable(Touchable.disabled);
        this.tai.setOrigin(Align.center);
        addActor(this.tai);
        this.tai.setPosition(this.table.getX() + 120.0f, (this.table.getY() + this.table.getHeight()) - (this.tai.getHeight() + 55.0f));
        this.xiu = new Image(ResourceManager.shared().atlasThanbai.findRegion("xiu"));
        this.xiu.setTouchable(Touchable.disabled);
        addActor(this.xiu);
        this.xiu.setOrigin(Align.center);
        // Mirrors tai: 120 units in from the table's right edge, at the same height.
        this.xiu.setPosition((this.table.getX() + this.table.getWidth()) - (120.0f + this.xiu.getWidth()), this.tai.getY());
        this.vipFree = new VipFree();
        this.vipFree.setPosition(((this.table.getX() + (this.table.getWidth() / 2.0f)) - this.vipFree.getWidth()) - 30.0f, (this.table.getY() + this.table.getHeight()) - this.vipFree.getHeight());
        addActor(this.vipFree);
        this.vipFree.setVisible(false);
        Image icon1 = new Image(ResourceManager.shared().atlasThanbai.findRegion("icontaixiu5"));
        icon1.setTouchable(Touchable.disabled);
        icon1.setPosition(this.tai.getX() - 17.0f, this.tai.getY() - 5.0f);
        addActor(icon1);
        icon1.setVisible(false);
        Image icon2 = new Image(ResourceManager.shared().atlasThanbai.findRegion("icontaixiu5"));
        icon2.setTouchable(Touchable.disabled);
        // getX(Align.right) returns the right edge of xiu, so icon2 sits right-aligned with it, mirroring
        // icon1 on the Tai side.
        icon2.setPosition((this.xiu.getX(Align.right) - icon2.getWidth()) + 10.0f, icon1.getY());
        addActor(icon2);
        icon2.setVisible(false);
        // Placeholder counts, overwritten by resetData, onjoinTaiXiu and onCuocTaiXiu.
        this.lblPlayerTai = new Label("(12345)", ResourceManager.shared().lblStyleArial18);
        this.lblPlayerTai.setTouchable(Touchable.disabled);
        this.lblPlayerTai.setAlignment(Align.left);
        addActor(this.lblPlayerTai);
        this.lblPlayerXiu = new Label("(54321)", ResourceManager.shared().lblStyleArial18);
        this.lblPlayerXiu.setTouchable(Touchable.disabled);
        // The fixed width of 5 feeds the position set at the end of initBan, which ends this box 5
        // units left of icon4. Right alignment then makes the text grow leftward from there.
        this.lblPlayerXiu.setWidth(5.0f);
        this.lblPlayerXiu.setAlignment(Align.right);
        addActor(this.lblPlayerXiu);
        // bg1 and bg2 are the clickable bet areas for Tai and Xiu. bg2 is right-aligned under
        // icon2 as bg1 is left-aligned under icon1.
        Image bg1 = new Image(ResourceManager.shared().atlasThanbai.findRegion("btntaixiu1"));
        bg1.setPosition(icon1.getX() - 10.0f, this.table.getY() + 84.0f);
        bg1.addListener(new TaiBetListener());
        addActor(bg1);
        Image bg2 = new Image(ResourceManager.shared().atlasThanbai.findRegion("btntaixiu1"));
        bg2.setPosition((icon2.getX(Align.right) - bg2.getWidth()) + 10.0f, bg1.getY());
        bg2.addListener(new XiuBetListener());
        addActor(bg2);
        // Stake entry display, sized over bg1 and centred on it. The listeners blank it or zero
        // it.
        this.lblDatTai = new Label("0", ResourceManager.shared().lblStyleDam);
        this.lblDatTai.setColor(Color.YELLOW);
        this.lblDatTai.setTouchable(Touchable.disabled);
        this.lblDatTai.setSize(bg1.getWidth(), bg1.getHeight());
        this.lblDatTai.setAlignment(Align.center);
        this.lblDatTai.setPosition(bg1.getX(), bg1.getY());
        addActor(this.lblDatTai);
        this.lblDatXiu = new Label("0", ResourceManager.shared().lblStyleDam);
        this.lblDatXiu.setColor(Color.YELLOW);
        this.lblDatXiu.setTouchable(Touchable.disabled);
        this.lblDatXiu.setSize(bg2.getWidth(), bg2.getHeight());
        this.lblDatXiu.setAlignment(Align.center);
        this.lblDatXiu.setPosition(bg2.getX(), bg2.getY());
        addActor(this.lblDatXiu);
        // Own stake on Tai, 25 units below the bet area.
        this.lblMoneyTai = new Label("0", ResourceManager.shared().lblStyleDam);
        this.lblMoneyTai.setTouchable(Touchable.disabled);
        this.lblMoneyTai.setWidth(bg1.getWidth());
        this.lblMoneyTai.setAlignment(Align.center);
        this.lblMoneyTai.setPosition(bg1.getX(), bg1.getY() - 25.0f);
        addActor(this.lblMoneyTai);
        this.lblMoneyXiu = new Label("0", ResourceManager.shared().lblStyleDam);
        this.lblMoneyXiu.setTouchable(Touchable.disabled);
        this.lblMoneyXiu.setWidth(bg1.getWidth());
        this.lblMoneyXiu.setAlignment(Align.center);
        this.lblMoneyXiu.setPosition(bg2.getX(), bg2.getY() - 25.0f);
        addActor(this.lblMoneyXiu);
        // Placeholder total that resetData or a server message replaces.
        this.lblTotalMoneyTai = new Label("" + BaseInfo.formatMoney(2314324), ResourceManager.shared().lblStyleDam);
        this.lblTotalMoneyTai.setColor(Color.RED);
        this.lblTotalMoneyTai.setTouchable(Touchable.disabled);
        this.lblTotalMoneyTai.setWidth(bg1.getWidth());
        this.lblTotalMoneyTai.setAlignment(Align.center);
        this.lblTotalMoneyTai.setPosition(bg1.getX(), icon1.getY() - 30.0f);
        addActor(this.lblTotalMoneyTai);
        this.lblTotalMoneyXiu = new Label("" + BaseInfo.formatMoney(2314324), ResourceManager.shared().lblStyleDam);
        this.lblTotalMoneyXiu.setColor(Color.RED);
        this.lblTotalMoneyXiu.setTouchable(Touchable.disabled);
        this.lblTotalMoneyXiu.setWidth(bg1.getWidth());
        this.lblTotalMoneyXiu.setAlignment(Align.center);
        this.lblTotalMoneyXiu.setPosition(bg2.getX(), icon2.getY() - 30.0f);
        addActor(this.lblTotalMoneyXiu);
        Image icon3 = new Image(ResourceManager.shared().atlasThanbai.findRegion("icontaixiu4"));
        icon3.setTouchable(Touchable.disabled);
        icon3.setPosition(this.table.getX() + 30.0f, (this.table.getY() + this.table.getHeight()) - (icon3.getHeight() + 100.0f));
        addActor(icon3);
        Image icon4 = new Image(ResourceManager.shared().atlasThanbai.findRegion("icontaixiu4"));
        icon4.setTouchable(Touchable.disabled);
        icon4.setPosition((this.table.getX() + this.table.getWidth()) - (icon3.getWidth() + 30.0f), icon3.getY());
        addActor(icon4);
        // Puts each count label 5 units outside its icon: to the right for Tai and to the left for
        // Xiu.
        this.lblPlayerTai.setPosition(icon3.getX(Align.right) + 5.0f, icon3.getY() + 7.0f);
        this.lblPlayerXiu.setPosition(icon4.getX(Align.left) - (this.lblPlayerXiu.getWidth() + 5.0f), icon4.getY() + 7.0f);
    }

    /**
     * The table has a single seat: nUsers is 1. initPos fills slot 0 before the TaiXiuPlayer is
     * created.
     */
    protected void initPlayer() {
        super.initPlayer();
        this.nUsers = 1;
        this.players = new TaiXiuPlayer[this.nUsers];
        initPos();
        for (int i = 0; i < this.nUsers; i++) {
            this.players[i] = new TaiXiuPlayer(this);
            addActor(this.players[i]);
        }
    }

    public void initPos() {
        this.positionPlayer[0] = new Vector2(50.0f, 43.0f);
    }

    /**
     * Zero and negative amounts give "0"; other amounts are grouped, e.g. 1500000 gives
     * "1,500,000".
     */
    public static String formatMoney(long money) {
        if (money <= 0) {
            return "0";
        }
        return formatmoney.format(money);
    }

    /**
     * Join payload order: boolean playing, int seconds, longs for total Tai, total Xiu, own Tai
     * and own Xiu, int n, then n history ints, then the Tai and Xiu player counts. Reads must
     * follow this order exactly.
     */
    public void onjoinTaiXiu(Message m) {
        boolean isVip = true;
        super.onjoinTaiXiu(m);
        try {
            resetData();
            // Takes whatever loaiban holds at this point. This method never assigns it.
            if (this.loaiban != 0) {
                isVip = false;
            }
            this.vipFree.showVip(isVip);
            ((TaiXiuPlayer) this.players[0]).CreateInfoPlayer(this.loaiban);
            this.isPlaying = m.reader().readBoolean();
            int time = m.reader().readInt();
            System.out.println("TIME: " + time);
            // When time is positive and a round is in play, the main countdown runs. When time is
            // positive and no round is in play, the score group shows only its waiting countdown.
            // When time is zero or less, everything stops.
            if (time > 0) {
                if (this.isPlaying) {
                    this.countDown.setCountDown(time);
                } else {
                    this.groupSoDiem.setVisible(true);
                    this.groupSoDiem.sodiem.setVisible(false);
                    this.groupSoDiem.countDown.setCountDown(time);
                }
            } else {
                this.countDown.setCountDown(0.0f);
                this.groupSoDiem.setVisible(false);
                this.groupSoDiem.sodiem.setVisible(false);
                this.groupSoDiem.countDown.setCountDown(0.0f);
            }
            this.lblTotalMoneyTai.setText("" + m.reader().readLong());
            this.lblTotalMoneyXiu.setText("" + m.reader().readLong());
            this.lblMoneyTai.setText("" + m.reader().readLong());
            this.lblMoneyXiu.setText("" + m.reader().readLong());
            this.screen.dialogWaitting.onHide();
            int size = m.reader().readInt();
            // The history index returns to -1 and the list is cleared before the n results are
            // replayed through update.
            this.lichSuTaiXiu.index = -1;
            this.lichSuTaiXiu.clearLichSu();
            for (int i = 0; i < size; i++) {
                this.lichSuTaiXiu.update(m.reader().readInt());
            }
            this.soNguoi_Tai = m.reader().readInt();
            this.soNguoi_Xiu = m.reader().readInt();
            this.lblPlayerTai.setText("(" + this.soNguoi_Tai + ")");
            this.lblPlayerXiu.setText("(" + this.soNguoi_Xiu + ")");
            // Empties the info dialog so rows from a previous session are dropped; oninfoTaiXiu
            // adds new ones.
            this.screen.dialogInfoTaiXiu.removeAll();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A single signed byte carries the waiting seconds, so values range from -128 to 127. The
     * score stays hidden while this countdown runs.
     */
    public void onTimestartTaixiu(Message m) {
        super.onTimestartTaixiu(m);
        try {
            this.groupSoDiem.setVisible(true);
            this.groupSoDiem.sodiem.setVisible(false);
            this.groupSoDiem.countDown.setCountDown(m.reader().readByte());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Round start: it wipes the previous round through resetData and then starts the main
     * countdown from one byte of seconds.
     */
    public void onAutostartTaixiu(Message m) {
        super.onAutostartTaixiu(m);
        try {
            this.tai_hieu_ung.setVisible(false);
            resetData();
            this.countDown.setCountDown(m.reader().readByte());
            System.out.println("Time nho: " + this.countDown.lblTime.getText());
            this.groupSoDiem.setVisible(false);
            this.ketQuaTaiXiu.setVisible(false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Game-over payload: an unused int, three dice, an int side passed to the shaker, then longs
     * for total Tai, total Xiu, own Tai and own Xiu.
     */
    public void onGameoverTaixiu(Message m) {
        super.onGameoverTaixiu(m);
        try {
            m.reader().readInt();
            int x1 = m.reader().readInt();
            int x2 = m.reader().readInt();
            int x3 = m.reader().readInt();
            this.ketQuaTaiXiu.ketqua(x1, x2, x3);
            int taihayxiu = m.reader().readInt();
            this.canCuaTai_Total = m.reader().readLong();
            this.canCuaXiu_Total = m.reader().readLong();
            this.canCuaTai = m.reader().readLong();
            this.canCuaXiu = m.reader().readLong();
            // The score is the dice sum; dice 3, 5 and 6 show "14".
            this.groupSoDiem.sodiem.setText("" + (x1 + x2 + x3));
            this.xocXucXac.xoc(taihayxiu);
            this.lblMoneyTai.setText("" + this.canCuaTai);
            this.lblMoneyXiu.setText("" + this.canCuaXiu);
            this.lblTotalMoneyTai.setText("" + this.canCuaTai_Total);
            this.lblTotalMoneyXiu.setText("" + this.canCuaXiu_Total);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights the winning side: cua 1 animates tai and any other value animates xiu. Earlier
     * actions are cleared and alpha and scale restored first, so repeated calls do not stack
     * pulses.
     */
    public void actionThang(int cua) {
        this.tai.clearActions();
        this.xiu.clearActions();
        this.tai.getColor().a = 1.0f;
        this.tai.setScale(1.0f);
        this.xiu.getColor().a = 1.0f;
        this.xiu.setScale(1.0f);
        this.tai_hieu_ung.setVisible(true);
        this.tai_hieu_ung.clearActions();
        if (cua == 1) {
            // Each 0.2 s cycle shrinks to 0.85 and fades to half alpha in parallel, then returns,
            // and this repeats forever.
            this.tai.addAction(Actions.forever(Actions.parallel(Actions.sequence(Actions.scaleTo(0.85f, 0.85f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)), Actions.sequence(Actions.alpha(0.5f, 0.1f), Actions.alpha(1.0f, 0.1f)))));
            // Centres the glow on the point 35 right and 25 up from the winner's corner. It then
            // spins 10 degrees every 0.5 s, which is 20 degrees per second.
            this.tai_hieu_ung.setPosition((this.tai.getX() - (this.tai_hieu_ung.getWidth() / 2.0f)) + 35.0f, (this.tai.getY() - (this.tai_hieu_ung.getHeight() / 2.0f)) + 25.0f);
            this.tai_hieu_ung.addAction(Actions.forever(Actions.rotateBy(10.0f, 0.5f)));
            return;
        }
        this.xiu.addAction(Actions.forever(Actions.parallel(Actions.sequence(Actions.scaleTo(0.85f, 0.85f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)), Actions.sequence(Actions.alpha(0.5f, 0.1f), Actions.alpha(1.0f, 0.1f)))));
        this.tai_hieu_ung.setPosition((this.xiu.getX() - (this.tai_hieu_ung.getWidth() / 2.0f)) + 35.0f, (this.xiu.getY() - (this.tai_hieu_ung.getHeight() / 2.0f)) + 25.0f);
        this.tai_hieu_ung.addAction(Actions.forever(Actions.rotateBy(10.0f, 0.5f)));
    }

    /**
     * Called on join and on round start. It zeroes every label and the stake, stops both
     * countdowns, hides the result, score and glow, and restores the side titles. Any exception is
     * only printed.
     */
    public void resetData() {
        try {
            // The counts become a bare "0" without brackets until a server message rewrites them.
            this.lblPlayerTai.setText("0");
            this.lblPlayerXiu.setText("0");
            this.lblTotalMoneyTai.setText("0");
            this.lblTotalMoneyXiu.setText("0");
            this.lblMoneyTai.setText("0");
            this.lblMoneyXiu.setText("0");
            this.lblDatTai.setText("0");
            this.lblDatXiu.setText("0");
            this.tiendat = 0;
            this.strTiendat = "";
            this.countDown.setCountDown(0.0f);
            this.groupSoDiem.setVisible(false);
            this.groupSoDiem.countDown.setCountDown(0.0f);
            this.ketQuaTaiXiu.setVisible(false);
            this.xocXucXac.finish();
            this.tai.clearActions();
            this.xiu.clearActions();
            this.tai.getColor().a = 1.0f;
            this.tai.setScale(1.0f);
            this.xiu.getColor().a = 1.0f;
            this.xiu.setScale(1.0f);
            this.tai_hieu_ung.clearActions();
            this.tai_hieu_ung.setVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bet payload: UTF nick, long own amount, long side total, byte side with 1 for Tai and
     * anything else for Xiu, then the Tai and Xiu player counts.
     */
    public void onCuocTaiXiu(Message m) {
        super.onCuocTaiXiu(m);
        try {
            String nick = m.reader().readUTF();
            long money = m.reader().readLong();
            long tong_money = m.reader().readLong();
            byte cua = m.reader().readByte();
            // The own-stake label changes only for the local player's bets. The side total updates
            // for every bet.
            if (nick.equals(BaseInfo.gI().mainInfo.nick)) {
                if (cua == 1) {
                    this.lblMoneyTai.setText(formatMoney(money));
                } else {
                    this.lblMoneyXiu.setText(formatMoney(money));
                }
            }
            if (cua == 1) {
                this.lblTotalMoneyTai.setText(formatMoney(tong_money));
            } else {
                this.lblTotalMoneyXiu.setText(formatMoney(tong_money));
            }
            this.soNguoi_Tai = m.reader().readInt();
            this.soNguoi_Xiu = m.reader().readInt();
            this.lblPlayerTai.setText("(" + this.soNguoi_Tai + ")");
            this.lblPlayerXiu.setText("(" + this.soNguoi_Xiu + ")");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The player's balance is copied into the shared account info only on the vip table, loaiban
     * 0. The seat's displayed money and the fly-money effect apply on both table types.
     */
    public void onupdatemoneyTaiXiu(Message m) {
        super.onupdatemoneyTaiXiu(m);
        try {
            long money = m.reader().readLong();
            if (this.loaiban == 0) {
                BaseInfo.gI().mainInfo.money = money;
            }
            this.players[0].setMoney(money);
            addTweenFlyMoney(this.players[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads three longs in order, the staked, returned and won amounts, into one row appended to
     * the info dialog.
     */
    public void oninfoTaiXiu(Message m) {
        super.oninfoTaiXiu(m);
        try {
            InfoTaiXiu infoTaiXiu = new InfoTaiXiu();
            infoTaiXiu.moneyCuoc = m.reader().readLong();
            infoTaiXiu.moneyTralai = m.reader().readLong();
            infoTaiXiu.moneyAn = m.reader().readLong();
            this.screen.dialogInfoTaiXiu.addInfo(infoTaiXiu);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
