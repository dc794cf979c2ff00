/*
 * Shows the daily-quest window: a frame with a title, a close button and a money-fly animation,
 * plus a scrolling list that the caller supplies through createScollPane. initGroup must run first
 * because the list rows use regionRowBkg and mf, which it creates. Each quest becomes one table
 * row with an icon, description, gift code, coin bonus and a claim button. Claiming sends the
 * quest id to the server, disables that button and plays the coin animation over the list.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MoneyFly;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.NhiemVu;

import java.util.ArrayList;

public class GroupNhiemVu extends BaseGroup {
    private Image bkg;
    private MyButton btnClose;
    private Label lblTitle;
    String[] ten = {"Thưởng đăng nhập", "Chơi một ván"};
    String[] des = {"Lần đâu đăng nhập mỗi ngày", "Chơi 1 ván"};
    private TextureRegion regionRowBkg;
    private Image img_Xoay;
    private ScrollPane scrollPane;
    /**
     * Coin animation shared by every row's claim button; it is brought to the front each time the
     * list is rebuilt so it draws above the scroll pane.
     */
    MoneyFly mf;
    /**
     * Holds the number of quests from the last createScollPane call.
     */
    int size = 0;

    public GroupNhiemVu(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);

    }

    @Override
    public void show() {
        super.show();


    }

    @Override
    public void initGroup() {
        bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("gbNV"));
        // One background region shared by every row; its size fixes each row's width and height.
        regionRowBkg = ResourceManager.shared().atlasThanbai.findRegion("bgNV");
        mf = new MoneyFly();
        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        lblTitle = new Label("NHIỆM VỤ", ResourceManager.shared().lblStyleTahoma22);
        lblTitle.setColor(Color.WHITE);
        lblTitle.setTouchable(Touchable.disabled);
        lblTitle.setAlignment(Align.center);
        addActor(lblTitle);
        lblTitle.setPosition(bkg.getX(Align.center) - lblTitle.getPrefWidth() / 2, bkg.getY(Align.top) - 28 - lblTitle.getHeight() / 2);

        btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("closeNV")) {

            @Override
            public void precessClicked() {

                dialog.onHide();


            }
        };
        btnClose.setPosition(bkg.getX(Align.right) - btnClose.getWidth() - 10, bkg.getY(Align.top) - 28 - btnClose.getHeight() / 2);
        addActor(btnClose);
        addActor(mf);
    }

    /**
     * Builds a new table with one row per quest, in list order, and puts it in a new scroll pane.
     * Each call replaces the scrollPane field, and an empty list gives an empty pane.
     */
    public void createScollPane(final ArrayList<NhiemVu> lstQuestdaily) {

        mainGame.removeActor(scrollPane);

        size = lstQuestdaily.size();
        Group[] btnBkgRow = new Group[lstQuestdaily.size()];
        Table table = new Table();
        table.align(Align.topLeft);
        int k = 0;

        for (int i = 0; i < lstQuestdaily.size(); i++) {
            final NhiemVu item = lstQuestdaily.get(i);
            table.row();

            btnBkgRow[i] = new Group();
            // cycle the row icon through icoNV2..icoNV5
            k++;
            if (k > 4) {
                k = 1;
            }
            MyButton bk = new MyButton("", regionRowBkg) {

                @Override
                public void precessClicked() {


                }
            };
            btnBkgRow[i].addActor(bk);
            // k runs from 1 to 4, so rows 1 to 4 use icoNV2 to icoNV5 and row 5 wraps back to
            // icoNV2.
            Image img = new Image(ResourceManager.shared().atlasThanbai.findRegion("icoNV" + (k + 1)));
            img.setPosition(50, bk.getY(Align.center) - img.getHeight() / 2);
            btnBkgRow[i].addActor(img);
            Label lblDes = new Label(item.des, ResourceManager.shared().lblStyleTahoma20);
            lblDes.setColor(Color.BLACK);
            lblDes.setWidth(230);
            lblDes.setWrap(true);
            lblDes.setAlignment(Align.topLeft);
            // Columns run left to right: icon at x 50, description 25 to its right and wrapped at
            // width 230, gift code at the description's right edge, coins 20 after that, and the
            // claim button 35 after the coins.
            lblDes.setPosition(img.getX(Align.right) + 25, bk.getY(Align.center) + 5);
            lblDes.setTouchable(Touchable.disabled);
            btnBkgRow[i].addActor(lblDes);

            Label lblGiftcode = new Label(item.giftcode, ResourceManager.shared().lblStyleTahoma20);
            lblGiftcode.setWidth(100);
            lblGiftcode.setColor(Color.BLACK);
            lblGiftcode.setAlignment(Align.topLeft);
            lblGiftcode.setPosition(lblDes.getX(Align.right), bk.getY(Align.center) - lblGiftcode.getHeight() / 2);
            btnBkgRow[i].addActor(lblGiftcode);

            Label lblMoney = new Label(item.xuBonus + " Xu", ResourceManager.shared().lblStyleTahoma20);
            lblMoney.setColor(Color.ORANGE);
            lblMoney.setWidth(100);
            lblMoney.setAlignment(Align.center);
            lblMoney.setPosition(lblGiftcode.getX(Align.right) + 20, bk.getY(Align.center) - lblGiftcode.getHeight() / 2);
            lblMoney.setTouchable(Touchable.disabled);
            btnBkgRow[i].addActor(lblMoney);


            MyButton btnNhanthuong = new MyButton("Nhận Thưởng",
                    ResourceManager.shared().atlasThanbai.findRegion("btnNV"),
                    ResourceManager.shared().fonttahoma14, Color.WHITE
            ) {

                @Override
                public void precessClicked() {


                    // The quest id is cast to byte, so it is sent as one signed byte. The button
                    // disables itself at once so the same reward cannot be requested again from
                    // this row.
                    SendData.onNhanmoneyquest((byte) item.id);
                    setDisabled(true);

                    mf.onFlyNV(item.xuBonus);

                }
            };
            img_Xoay = new Image(ResourceManager.shared().atlasThanbai.findRegion("xoay"));
            img_Xoay.addAction(Actions.forever(Actions.rotateBy(360 * 10, 20f)));
            img_Xoay.setSize(btnNhanthuong.getWidth(), btnNhanthuong.getHeight() * 3 / 2);
            img_Xoay.setOrigin(img_Xoay.getWidth() / 2, img_Xoay.getHeight() / 2);
            img_Xoay.setTouchable(Touchable.disabled);
            btnNhanthuong.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("btnNVan")));
            btnNhanthuong.setPosition(lblMoney.getX(Align.right) + 35, bk.getY(Align.center) - btnNhanthuong.getHeight() / 2);
            img_Xoay.setPosition(btnNhanthuong.getX(Align.right) - img_Xoay.getWidth() / 2, btnNhanthuong.getY(Align.center) - img_Xoay.getHeight() / 2);
            btnBkgRow[i].addActor(btnNhanthuong);
            // The claim button is enabled only when the quest's check flag is true; otherwise it
            // shows the "btnNVan" disabled drawable.
            btnNhanthuong.setDisabled(!item.check);

            btnBkgRow[i].setSize(bk.getWidth(), bk.getHeight());
            table.add(btnBkgRow[i]);
        }
        scrollPane = new ScrollPane(table, ResourceManager.shared().skinThanbai);
        // Horizontal scrolling is off and vertical scrolling is on, inside an 800 by 420 area at
        // the group's origin.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSize(800, 420);
        scrollPane.setPosition(0, 0);

        addActor(scrollPane);
        // Called after the scroll pane is added, because the pane would otherwise cover the coin
        // animation.
        mf.toFront();
    }
}
