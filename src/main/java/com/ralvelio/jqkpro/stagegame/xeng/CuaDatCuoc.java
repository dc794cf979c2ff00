/*
 * One betting cell of the xeng stage. Each button click adds one stake unit of tyLeDatCuoc.tyle to
 * this cell, but only if both the stage balance and the player's money cover it. It then recounts
 * the stage's total bet across all cells and shows the remaining balance. moneySend holds this
 * cell's stake, and the stage's shared moneyBet is rebuilt by every cell through checkMoney. id 1
 * to 8 picks the fruit icon and payout label.
 */
package com.ralvelio.jqkpro.stagegame.xeng;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class CuaDatCuoc extends Group {
    /**
     * Balance left after all bets, recomputed on each click and pushed to the xengMoney label.
     */
    public long moneyClient;
    /**
     * Cell count read from xengStage.cuaDatCuocs at construction. That array must already be
     * allocated, and every slot must be filled before the first click.
     */
    public int length;
    /**
     * Number of stake units placed on this cell; moneySend is this value times tyle.
     */
    public long money;
    public long moneySend;

    private MyButton btnBet;
    public Label lblBetTyLe;
    public int id;
    public Label lblMoney;

    public CuaDatCuoc(int id, final TyLeDatCuoc tyLeDatCuoc) {
        length = tyLeDatCuoc.xengStage.cuaDatCuocs.length;
        money = 0;
        moneySend = 0;
        this.id = id;

        btnBet = new MyButton("xeng_bet", "") {
            @Override
            public void precessClicked() {
                BaseInfo.gI().start_xeng_money();
                // checkBet reads moneyBet as the total left by the previous click, before it is
                // rebuilt below.
                checkBet(tyLeDatCuoc);
                CuaDatCuoc.this.lblMoney.setText("" + BaseInfo.formatmoney(moneySend));
                /*------------------------------------Reset------------------------------------*/
                tyLeDatCuoc.xengStage.moneyBet = 0;
                // moneyBet was just zeroed, so summing every cell leaves it equal to the stage's
                // total bet rather than a running increment.
                checkMoney(tyLeDatCuoc.xengStage.cuaDatCuocs, tyLeDatCuoc);
                // e.g. moneyCurrent 50000 with cells holding 3000 and 2000 shows 45000.
                moneyClient = (tyLeDatCuoc.xengStage.moneyCurrent - tyLeDatCuoc.xengStage.moneyBet);
                tyLeDatCuoc.xengStage.hoaQua.xengMoney.lblMoney.setText("" + moneyClient);
            }
        };
        addActor(btnBet);

        lblMoney = new Label("0", ResourceManager.shared().lblFont_xeng);
        lblMoney.setTouchable(Touchable.disabled);
        addActor(lblMoney);
        lblMoney.setSize(56, 30);
        lblMoney.setAlignment(com.badlogic.gdx.utils.Align.center);

        setSize(btnBet.getWidth(), btnBet.getHeight());
        setCuaDatCuoc();
    }

    /**
     * Adds each cell's moneySend into the shared moneyBet. Callers zero it first, otherwise
     * earlier totals would be counted again.
     */
    public void checkMoney(CuaDatCuoc[] cuaDatCuoc, TyLeDatCuoc tyLeDatCuoc) {
        for (int i = 0; i < length; i++) {
            tyLeDatCuoc.xengStage.moneyBet += cuaDatCuoc[i].moneySend;
        }
    }

    private void checkBet(TyLeDatCuoc tyLeDatCuoc) {
        // Clicks stop adding once this cell's stake passes 99999. The check runs before the
        // increment, so with tyle 1000 the stake goes from 99000 to 100000 and then stays there,
        // with no notice shown.
        if (moneySend <= 99999) {
            // Both the stage balance and the player's main money must cover the current total plus
            // one more unit. e.g. 10000 against 8000 bet with tyle 1000 passes, leaving 1000.
            if (((tyLeDatCuoc.xengStage.moneyCurrent - (tyLeDatCuoc.xengStage.moneyBet + tyLeDatCuoc.tyle)) >= 0) &&
                    (BaseInfo.gI().mainInfo.money - (tyLeDatCuoc.xengStage.moneyBet + tyLeDatCuoc.tyle) >= 0)) {
                money = money + 1;
                moneySend = money * tyLeDatCuoc.tyle;
            } else {
                // When either check fails the stake is unchanged and a notice dialog opens.
                tyLeDatCuoc.xengStage.screen.dialogThongBao.onShow("B\u1ea1n vui l\u00f2ng n\u1ea1p th\u00eam ti\u1ec1n \u0111\u1ec3 c\u01b0\u1ee3c");
            }
        }
    }

    private void setCuaDatCuoc() {
        TextureRegion fruits = new TextureRegion(ResourceManager.shared().atlasThanbai.findRegion("xeng_fruit_bet"));
        // The sheet is cut into a grid of 2 rows by 4 columns, indexed [row][column]; a 400 by 200
        // region gives 100 by 100 icons.
        TextureRegion[][] fruit_split = fruits.split(fruits.getRegionWidth() / 4, fruits.getRegionHeight() / 2);

        // Each id from 1 to 8 takes a different grid cell and a label from X100 down to X5. The
        // icon sits 70 units in and the label 100 units in, both 7 units up.
        if (id == 1) {
            Image fruit = new Image(fruit_split[1][3]);
            addActor(fruit);
            fruit.setPosition(70, 7);

            lblBetTyLe = new Label("X100", ResourceManager.shared().lblFont_xeng);
            addActor(lblBetTyLe);
            lblBetTyLe.setPosition(100, 7);
            fruit.setTouchable(Touchable.disabled);

        } else if (id == 2) {
            Image fruit = new Image(fruit_split[0][0]);
            addActor(fruit);
            fruit.setPosition(70, 7);

            lblBetTyLe = new Label("X40", ResourceManager.shared().lblFont_xeng);
            addActor(lblBetTyLe);
            lblBetTyLe.setPosition(100, 7);
            fruit.setTouchable(Touchable.disabled);

        } else if (id == 3) {
            Image fruit = new Image(fruit_split[1][2]);
            addActor(fruit);
            fruit.setPosition(70, 7);

            lblBetTyLe = new Label("X30", ResourceManager.shared().lblFont_xeng);
            addActor(lblBetTyLe);
            lblBetTyLe.setPosition(100, 7);
            fruit.setTouchable(Touchable.disabled);

        } else if (id == 4) {
            Image fruit = new Image(fruit_split[0][2]);
            addActor(fruit);
            fruit.setPosition(70, 7);

            lblBetTyLe = new Label("X20", ResourceManager.shared().lblFont_xeng);
            addActor(lblBetTyLe);
            lblBetTyLe.setPosition(100, 7);
            fruit.setTouchable(Touchable.disabled);

        } else if (id == 5) {
            Image fruit = new Image(fruit_split[1][1]);
            addActor(fruit);
            fruit.setPosition(70, 7);

            lblBetTyLe = new Label("X20", ResourceManager.shared().lblFont_xeng);
            addActor(lblBetTyLe);
            lblBetTyLe.setPosition(100, 7);
            fruit.setTouchable(Touchable.disabled);

        } else if (id == 6) {
            Image fruit = new Image(fruit_split[0][3]);
            addActor(fruit);
            fruit.setPosition(70, 7);

            lblBetTyLe = new Label("X15", ResourceManager.shared().lblFont_xeng);
            addActor(lblBetTyLe);
            lblBetTyLe.setPosition(100, 7);
            fruit.setTouchable(Touchable.disabled);

        } else if (id == 7) {
            Image fruit = new Image(fruit_split[1][0]);
            addActor(fruit);
            fruit.setPosition(70, 7);

            lblBetTyLe = new Label("X10", ResourceManager.shared().lblFont_xeng);
            addActor(lblBetTyLe);
            lblBetTyLe.setPosition(100, 7);
            fruit.setTouchable(Touchable.disabled);

        } else if (id == 8) {
            Image fruit = new Image(fruit_split[0][1]);
            addActor(fruit);
            fruit.setPosition(70, 7);

            lblBetTyLe = new Label("X5", ResourceManager.shared().lblFont_xeng);
            addActor(lblBetTyLe);
            lblBetTyLe.setPosition(100, 7);
            fruit.setTouchable(Touchable.disabled);
        }
        // Only ids 1 to 8 create lblBetTyLe, which this line needs, so id must stay in that range.
        lblBetTyLe.setTouchable(Touchable.disabled);
    }
}
