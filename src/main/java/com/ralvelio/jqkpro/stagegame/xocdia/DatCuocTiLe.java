/*
 * A row of four bet buttons. Each sends a bet through SendData.onsendXocDiaDatCuoc with its own
 * byte code and the stake currently held by XocDiaStage. Every click is checked against the stage
 * first: outside the betting window it shows a toast, and when the local nick equals the stage's
 * master it does nothing. set_animWin lights the win ring of at most one button.
 */
package com.ralvelio.jqkpro.stagegame.xocdia;

import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.Group;

public class DatCuocTiLe extends Group {

    XocDiaStage xocDiaStage;

    public DatCuocTiLeItems item1;
    public DatCuocTiLeItems item2;
    public DatCuocTiLeItems item3;
    public DatCuocTiLeItems item4;


    public DatCuocTiLe(XocDiaStage xocDiaStage) {
        this.xocDiaStage = xocDiaStage;

        // Buttons 1 to 4 send codes 2 to 5 in order. Each code is written into its handler, not
        // taken from the constructor argument.
        item1 = new DatCuocTiLeItems(1) {
            @Override
            public void click() {
                if (xocDiaStage.isDatcuoc()) {
                    // Inside the betting window, the player whose nick equals master gets no
                    // request and no message.
                    if (!BaseInfo.gI().mainInfo.nick.equals(xocDiaStage.master)) {
                        if (xocDiaStage.screen.toast.isVisible()) {
                            // Any visible toast is hidden before sending, so an earlier warning
                            // does not stay over the new bet.
                            xocDiaStage.screen.toast.hide();
                        }
                        // The stake is read from getSoTienCuoc() at click time, so a change made
                        // through setSoTienCuoc affects only later clicks.
                        SendData.onsendXocDiaDatCuoc((byte) 2, xocDiaStage.getSoTienCuoc());
                    }
                } else {
                    xocDiaStage.screen.toast.showToast("Chưa đến thời gian đặt cược !");
                }
            }
        };
        // item1 keeps its default position (0, 0), and each later button is placed 20 units right
        // of the one before it.
        addActor(item1);

        item2 = new DatCuocTiLeItems(2) {
            @Override
            public void click() {
                if (xocDiaStage.isDatcuoc()) {
                    if (!BaseInfo.gI().mainInfo.nick.equals(xocDiaStage.master)) {
                        if (xocDiaStage.screen.toast.isVisible()) {
                            xocDiaStage.screen.toast.hide();
                        }
                        SendData.onsendXocDiaDatCuoc((byte) 3, xocDiaStage.getSoTienCuoc());
                    }
                } else {
                    xocDiaStage.screen.toast.showToast("Chưa đến thời gian đặt cược !");
                }
            }
        };
        addActor(item2);
        item2.setPosition(item1.getX() + item1.getWidth() + 20, 0);

        item3 = new DatCuocTiLeItems(3) {
            @Override
            public void click() {
                if (xocDiaStage.isDatcuoc()) {
                    if (!BaseInfo.gI().mainInfo.nick.equals(xocDiaStage.master)) {
                        if (xocDiaStage.screen.toast.isVisible()) {
                            xocDiaStage.screen.toast.hide();
                        }
                        SendData.onsendXocDiaDatCuoc((byte) 4, xocDiaStage.getSoTienCuoc());
                    }
                } else {
                    xocDiaStage.screen.toast.showToast("Chưa đến thời gian đặt cược !");
                }
            }
        };
        addActor(item3);
        item3.setPosition(item2.getX() + item2.getWidth() + 20, 0);

        item4 = new DatCuocTiLeItems(4) {
            @Override
            public void click() {
                if (xocDiaStage.isDatcuoc()) {
                    if (!BaseInfo.gI().mainInfo.nick.equals(xocDiaStage.master)) {
                        if (xocDiaStage.screen.toast.isVisible()) {
                            xocDiaStage.screen.toast.hide();
                        }
                        SendData.onsendXocDiaDatCuoc((byte) 5, xocDiaStage.getSoTienCuoc());
                    }
                } else {
                    xocDiaStage.screen.toast.showToast("Chưa đến thời gian đặt cược !");
                }
            }
        };
        addActor(item4);
        item4.setPosition(item3.getX() + item3.getWidth() + 20, 0);

        // Counts three 20-unit gaps: with 80-unit buttons the width is 4 × 80 + 60 = 380.
        setSize(item1.getWidth() * 4 + 60, item1.getHeight());
    }

    public void set_animWin(int items){
        // 0 clears all four rings, and 1 to 4 light only that button; any other value leaves the
        // rings as they were.
        switch (items){
            case 0:
                item1.setWin(false);
                item2.setWin(false);
                item3.setWin(false);
                item4.setWin(false);
                break;
            case 1:
                item1.setWin(true);
                item2.setWin(false);
                item3.setWin(false);
                item4.setWin(false);
                break;
            case 2:
                item1.setWin(false);
                item2.setWin(true);
                item3.setWin(false);
                item4.setWin(false);
                break;
            case 3:
                item1.setWin(false);
                item2.setWin(false);
                item3.setWin(true);
                item4.setWin(false);
                break;
            case 4:
                item1.setWin(false);
                item2.setWin(false);
                item3.setWin(false);
                item4.setWin(true);
                break;
        }
    }
}
