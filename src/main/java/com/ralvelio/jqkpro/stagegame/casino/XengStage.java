/*
 * Runs a fruit-machine betting screen on top of CasinoStage. init builds the ground image, the
 * fruit group hoaQua, a spin button, a rate selector, eight bet doors and a reset button, and
 * positions each one from the ground image's size. Clicking spin greys the fruit items and sends
 * every door's bet to the server. recieveCode takes the server's reply: it starts the hoaQua
 * animation, stores the win amount, locks the betting controls and takes the sent bets off the
 * displayed balance. moneyCurrent is the locally shown balance. openStage and resetBet reload it
 * from the account money.
 */
package com.ralvelio.jqkpro.stagegame.casino;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.stagegame.xeng.CuaDatCuoc;
import com.ralvelio.jqkpro.stagegame.xeng.HoaQuaGroup;
import com.ralvelio.jqkpro.stagegame.xeng.TyLeDatCuoc;

import java.io.IOException;

public class XengStage extends CasinoStage {
    public MyButton quay;
    public Image xeng_ground;
    public MyButton xeng_button_reset;
    public HoaQuaGroup hoaQua;
    public CuaDatCuoc[] cuaDatCuocs;
    public TyLeDatCuoc tyLeDatCuoc;
    public long moneyWin;
    public int lengthBet = 0;
    public int[] codeFromServer;
    public long moneyCurrent;
    public long moneyBet = 0;

    /**
     * hoaQua is built before init() because init adds and positions it, and the spin handler reads
     * its item array.
     */
    public XengStage(MainScreen main) {
        super(main);
        hoaQua = new HoaQuaGroup(this);
        init();
    }

    private void init() {
        lblInfo.setVisible(false);
        xeng_ground = new Image(ResourceManager.shared().atlasThanbai.findRegion("xeng_ground", 1));
        addActor(xeng_ground);
        // Sets x so the image's centre sits 30 px left of x=400; for a 600 px wide image x = 400 -
        // 300 - 30 = 70.
        xeng_ground.setPosition(400 - xeng_ground.getWidth() / 2 - 30, 5);
        xeng_ground.setSize(xeng_ground.getWidth(), xeng_ground.getHeight() - 10);

        addActor(hoaQua);
        // This is 40 px right of the ground image's left edge: 10 px against the image's -30.
        hoaQua.setPosition(400 - xeng_ground.getWidth() / 2 + 10, 60);

        quay = new MyButton("xeng_spin", "") {
            @Override
            public void precessClicked() {
                BaseInfo.gI().start_xeng_click();
                // Greys every fruit item until the server's result arrives.
                for (int i = 0; i < hoaQua.hoaQua_array.length; i++) {
                    hoaQua.hoaQua_array[i].setColor(Color.GRAY);
                }
                SendData.onDatCuocXengHoaQua(cuaDatCuocs);

                for (int i = 0; i < lengthBet; i++) {
                    System.out.println("Money: " + cuaDatCuocs[i].moneySend);
                }

                // Clears the group's effect and lucky flags before the next result is played.
                hoaQua.isEffectRunning = false;
                hoaQua.isLucky = false;
            }
        };
        addActor(quay);
        quay.setPosition(xeng_ground.getWidth() - 85, 83);

        // Holds the three ints of the server's reply; only the first is passed to hoaQua.running.
        codeFromServer = new int[3];
        tyLeDatCuoc = new TyLeDatCuoc(this);
        addActor(tyLeDatCuoc);
        tyLeDatCuoc.setPosition(xeng_ground.getWidth() + 30, 50);

        // Runs after tyLeDatCuoc and the ground image exist, because each door is built with the
        // rate selector and placed from the image's size.
        initCuaBet();

        btnExit.toFront();

        network.setSize(network.getWidth() - 1, network.getHeight() - 10);
        network.setPosition(network.getX() + 70, network.getY() - 50);

        background = new Sprite(ResourceManager.shared().atlasThanbai.findRegion("xeng_background"));

        xeng_button_reset = new MyButton("xeng_button_reset") {
            @Override
            public void precessClicked() {
                BaseInfo.gI().start_xeng_click();
                resetBet();
            }
        };
        addActor(xeng_button_reset);
        // Stacks the reset button 10 px above the top of the spin button.
        xeng_button_reset.setPosition(quay.getX(), quay.getY() + quay.getHeight() + 10);
    }

    /**
     * Zeroes each door's stake, sent amount and label, then shows the account money again. The
     * balance and moneyBet resets sit inside the loop, so they run only when lengthBet is above 0.
     */
    public void resetBet() {
        for (int i = 0; i < lengthBet; i++) {
            cuaDatCuocs[i].money = 0;
            cuaDatCuocs[i].moneySend = 0;
            cuaDatCuocs[i].lblMoney.setText("0");
            moneyCurrent = BaseInfo.gI().mainInfo.money;
            hoaQua.xengMoney.lblMoney.setText("" + BaseInfo.gI().mainInfo.money);
            moneyBet = 0;
        }
    }

    /**
     * Builds eight doors with ids 1 to 8 in one column at x = groundWidth - 240. Each door sits
     * one door-height below the one before it; with 40 px doors, door 0 is at groundHeight - 100
     * and door 3 at groundHeight - 220.
     */
    private void initCuaBet() {
        cuaDatCuocs = new CuaDatCuoc[8];
        cuaDatCuocs[0] = new CuaDatCuoc(1, tyLeDatCuoc);
        cuaDatCuocs[1] = new CuaDatCuoc(2, tyLeDatCuoc);
        cuaDatCuocs[2] = new CuaDatCuoc(3, tyLeDatCuoc);
        cuaDatCuocs[3] = new CuaDatCuoc(4, tyLeDatCuoc);
        cuaDatCuocs[4] = new CuaDatCuoc(5, tyLeDatCuoc);
        cuaDatCuocs[5] = new CuaDatCuoc(6, tyLeDatCuoc);
        cuaDatCuocs[6] = new CuaDatCuoc(7, tyLeDatCuoc);
        cuaDatCuocs[7] = new CuaDatCuoc(8, tyLeDatCuoc);
        addActor(cuaDatCuocs[0]);
        addActor(cuaDatCuocs[1]);
        addActor(cuaDatCuocs[2]);
        addActor(cuaDatCuocs[3]);
        addActor(cuaDatCuocs[4]);
        addActor(cuaDatCuocs[5]);
        addActor(cuaDatCuocs[6]);
        addActor(cuaDatCuocs[7]);

        cuaDatCuocs[0].setPosition(xeng_ground.getWidth() - 240, xeng_ground.getHeight() - 100);
        cuaDatCuocs[1].setPosition(xeng_ground.getWidth() - 240, xeng_ground.getHeight() - 100 - cuaDatCuocs[1].getHeight());
        cuaDatCuocs[2].setPosition(xeng_ground.getWidth() - 240, xeng_ground.getHeight() - 100 - cuaDatCuocs[1].getHeight() * 2);
        cuaDatCuocs[3].setPosition(xeng_ground.getWidth() - 240, xeng_ground.getHeight() - 100 - cuaDatCuocs[1].getHeight() * 3);
        cuaDatCuocs[4].setPosition(xeng_ground.getWidth() - 240, xeng_ground.getHeight() - 100 - cuaDatCuocs[1].getHeight() * 4);
        cuaDatCuocs[5].setPosition(xeng_ground.getWidth() - 240, xeng_ground.getHeight() - 100 - cuaDatCuocs[1].getHeight() * 5);
        cuaDatCuocs[6].setPosition(xeng_ground.getWidth() - 240, xeng_ground.getHeight() - 100 - cuaDatCuocs[1].getHeight() * 6);
        cuaDatCuocs[7].setPosition(xeng_ground.getWidth() - 240, xeng_ground.getHeight() - 100 - cuaDatCuocs[1].getHeight() * 7);

        // Set last: until here lengthBet is 0, so every loop over the doors does nothing.
        lengthBet = cuaDatCuocs.length;
    }


    /**
     * Reads three ints and then a long, in the order the reply is laid out. It disables touch on
     * the doors, the reset button and the rate selector so the bets stay fixed while the result
     * plays. On an IOException the trace is printed and the remaining steps are skipped.
     */
    public void recieveCode(Message message) {
        try {
            codeFromServer[0] = message.reader().readInt();
            codeFromServer[1] = message.reader().readInt();
            codeFromServer[2] = message.reader().readInt();
            System.out.println("CODE 0 :" + codeFromServer[0]);
            System.out.println("CODE 1 :" + codeFromServer[1]);
            System.out.println("CODE 2 :" + codeFromServer[2]);
            hoaQua.running(codeFromServer[0]);
            moneyWin = message.reader().readLong();
            hoaQua.hieuUngStar.status = false;
            hoaQua.hieuUngStar_2.status = false;
            for (int i = 0; i < lengthBet; i++) {
                cuaDatCuocs[i].setTouchable(Touchable.disabled);
            }
            xeng_button_reset.setTouchable(Touchable.disabled);
            tyLeDatCuoc.setTouchable(Touchable.disabled);
            truTienBet();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subtracts every door's sent amount from the shown balance: 1000 with bets of 100 and 50
     * shows 850.
     */
    private void truTienBet() {
        for (int i = 0; i < lengthBet; i++) {
            moneyCurrent -= cuaDatCuocs[i].moneySend;
        }
        hoaQua.xengMoney.lblMoney.setText("" + moneyCurrent);
    }

    /**
     * Draws nothing for the table on this screen.
     */
    @Override
    protected void drawBan(Batch batch) {

    }

    @Override
    public void openStage() {
        super.openStage();
        // Loaded after super.openStage() so the shown balance starts from the account money.
        moneyCurrent = BaseInfo.gI().mainInfo.money;
        hoaQua.xengMoney.lblMoney.setText("" + moneyCurrent);
    }
}
