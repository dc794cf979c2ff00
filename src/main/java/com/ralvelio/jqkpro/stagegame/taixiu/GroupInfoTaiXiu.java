/*
 * Builds the history panel: a background frame, a title, a fixed header line for three money
 * columns, and a vertically scrolling table. addInfo appends one 40-pixel row per InfoTaiXiu,
 * formatting its stake, refund and winnings with BaseInfo.formatMoney; removeAll empties the
 * table. Both use table, so initGroup must run first.
 */
package com.ralvelio.jqkpro.stagegame.taixiu;

import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.dialog.BaseDialog;
import com.ralvelio.jqkpro.dialog.BaseGroup;

public class GroupInfoTaiXiu extends BaseGroup {


    public ScrollPane scrollPane;
    public Table table;

    public GroupInfoTaiXiu(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {

        // background
        Image bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("Khung_Cread"));
        addActor(bkg);
        this.setSize(bkg.getWidth(), bkg.getHeight());
        this.setOrigin(getWidth() / 2, getHeight() / 2);
        // tieu de
        Label title = new Label("Lịch Sử", ResourceManager.shared().lblStyleTahoma24);
        title.setWidth(getWidth());
        title.setAlignment(Align.center);
        title.setPosition(bkg.getX(), bkg.getY() + bkg.getHeight() - 35);
        addActor(title);

        Label lbl = new Label("       Tiền cược            Tiền trả lại            Tiền thắng",
                ResourceManager.shared().lblStyleTahoma18);
        lbl.setWidth(getWidth());
        // Header sits 40 pixels below the title line, which is itself 35 below the top.
        lbl.setPosition(bkg.getX(), bkg.getY() + bkg.getHeight() - 35 - 40);
        addActor(lbl);

        table = new Table();
        table.align(Align.topLeft);
        scrollPane = new ScrollPane(table);
        // Height leaves 35 + 40 pixels for title and header plus a 10-pixel bottom margin.
        scrollPane.setSize(getWidth() - 20, getHeight() - 35 - 40 - 10);
        scrollPane.setPosition(getWidth() / 2 - scrollPane.getWidth() / 2, 10);
        scrollPane.setScrollingDisabled(true, false);
        addActor(scrollPane);

    }

    public void addInfo(InfoTaiXiu infoTaiXiu) {

        Group group = new Group();
        group.setSize(getWidth(), 40);

        Label lbl1 = new Label(BaseInfo.formatMoney(infoTaiXiu.moneyCuoc), ResourceManager.shared().lblStyleTahoma18);

        Label lbl2 = new Label(BaseInfo.formatMoney(infoTaiXiu.moneyTralai), ResourceManager.shared().lblStyleTahoma18);

        Label lbl3 = new Label(BaseInfo.formatMoney(infoTaiXiu.moneyAn), ResourceManager.shared().lblStyleTahoma18);
        // Columns start at fixed x offsets 0, 155 and 316 while their widths scale with the group,
        // so a much wider or narrower frame can make them overlap or leave gaps.
        lbl1.setPosition(0, 0);
        lbl2.setPosition(155, 0);
        lbl3.setPosition(316, 0);
        lbl1.setWidth(getWidth() / 3 - 5);
        lbl2.setWidth(getWidth() / 3 - 5);
        lbl3.setWidth(getWidth() / 3 - 5);

        group.addActor(lbl1);
        group.addActor(lbl2);
        group.addActor(lbl3);

        lbl1.setAlignment(Align.center);
        lbl2.setAlignment(Align.center);
        lbl3.setAlignment(Align.center);

        // Starting a new table row before adding puts each entry on its own line, the newest at
        // the bottom.
        table.row();
        table.add(group);
    }

    public void removeAll() {
        // Removes every row and cell from the table, leaving the header label untouched.
        table.clear();
    }
}
