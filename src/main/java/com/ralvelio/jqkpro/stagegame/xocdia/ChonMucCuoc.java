/*
 * A row of five stake choosers with a spinning highlight image that jumps to the chosen one. Each
 * chooser's selected() calls BaseInfo.gI().click() and moves the highlight. It then sets its own
 * isSelected, clears the other four and passes a stake to XocDiaStage.setSoTienCuoc. The first
 * four pass their own getSotienCuoc(), while tattay passes the player's whole mainInfo.money.
 */
package com.ralvelio.jqkpro.stagegame.xocdia;

import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class ChonMucCuoc extends Group {

    XocDiaStage xocdiaStage;
    Image xoay;
    public MucCuocItems muc1;
    public MucCuocItems muc2;
    public MucCuocItems muc3;
    public MucCuocItems muc4;
    public MucCuocItems tattay;

    public ChonMucCuoc(XocDiaStage xocDiaStage) {

        this.xocdiaStage = xocDiaStage;

        xoay = new Image(ResourceManager.shared().atlasThanbai.findRegion("muccuocxoay"));
        addActor(xoay);
        xoay.setOrigin(Align.center);
        // Setting the origin to the centre first makes the highlight spin in place, one full turn
        // every 2 seconds.
        xoay.addAction(Actions.forever(Actions.rotateBy(360, 2)));

        muc1 = new MucCuocItems(ResourceManager.shared().atlasThanbai.findRegion("muccuoc1")) {
            @Override
            public void selected() {
                BaseInfo.gI().click();
                xoay(muc1);
                // After any selected() call exactly one flag is true; before the first call, none
                // is.
                muc1.isSelected = true;
                muc2.isSelected = false;
                muc3.isSelected = false;
                muc4.isSelected = false;
                tattay.isSelected = false;
                xocdiaStage.setSoTienCuoc(muc1.getSotienCuoc());
            }
        };
        muc1.setPosition(0, 0);
        addActor(muc1);

        muc2 = new MucCuocItems(ResourceManager.shared().atlasThanbai.findRegion("muccuoc2")) {
            @Override
            public void selected() {
                BaseInfo.gI().click();
                xoay(muc2);
                muc1.isSelected = false;
                muc2.isSelected = true;
                muc3.isSelected = false;
                muc4.isSelected = false;
                tattay.isSelected = false;
                xocdiaStage.setSoTienCuoc(muc2.getSotienCuoc());
            }
        };
        // Each chooser is placed 20 units right of the previous one, so the positions depend on
        // this creation order.
        muc2.setPosition(muc1.getX() + muc1.getWidth() + 20, 0);
        addActor(muc2);

        muc3 = new MucCuocItems(ResourceManager.shared().atlasThanbai.findRegion("muccuoc3")) {
            @Override
            public void selected() {
                BaseInfo.gI().click();
                xoay(muc3);
                muc1.isSelected = false;
                muc2.isSelected = false;
                muc3.isSelected = true;
                muc4.isSelected = false;
                tattay.isSelected = false;
                xocdiaStage.setSoTienCuoc(muc3.getSotienCuoc());
            }
        };
        muc3.setPosition(muc2.getX() + muc2.getWidth() + 20, 0);
        addActor(muc3);

        muc4 = new MucCuocItems(ResourceManager.shared().atlasThanbai.findRegion("muccuoc4")) {
            @Override
            public void selected() {
                BaseInfo.gI().click();
                xoay(muc4);
                muc1.isSelected = false;
                muc2.isSelected = false;
                muc3.isSelected = false;
                muc4.isSelected = true;
                tattay.isSelected = false;
                xocdiaStage.setSoTienCuoc(muc4.getSotienCuoc());
            }
        };
        muc4.setPosition(muc3.getX() + muc3.getWidth() + 20, 0);
        addActor(muc4);

        tattay = new MucCuocItems(ResourceManager.shared().atlasThanbai.findRegion("btnTatTay")) {
            @Override
            public void selected() {
                BaseInfo.gI().click();
                xoay(tattay);
                muc1.isSelected = false;
                muc2.isSelected = false;
                muc3.isSelected = false;
                muc4.isSelected = false;
                tattay.isSelected = true;
                // tattay ignores its own stake and bets mainInfo.money as it stands at the moment
                // of selection.
                xocdiaStage.setSoTienCuoc(BaseInfo.gI().mainInfo.money);

            }
        };
        // Its money label is hidden because its own stake plays no part; it also sits 4 units
        // lower than the other choosers.
        tattay.money.setVisible(false);
        tattay.setPosition(muc4.getX() + muc4.getWidth() + 20, -4);
        addActor(tattay);

        // The highlight starts over muc1, although no chooser is marked selected yet.
        xoay.setPosition(muc1.getX(Align.center), muc1.getY(Align.center), Align.center);
        // The width assumes five equal-width choosers and four 20-unit gaps. With 60-unit
        // choosers, for example, it is 5 × 60 + 80 = 380.
        setSize(muc1.getWidth() * 5 + 80, muc1.getHeight());
    }

    public void xoay(MucCuocItems items) {
        // Centres the highlight on the given chooser in this group's coordinates and leaves every
        // isSelected flag unchanged.
        xoay.setPosition(items.getX(Align.center), items.getY(Align.center), Align.center);
    }

}
