/*
 * Reward exchange screen with two tabs over gift lists held in BaseInfo: scratch cards
 * (giftTheCao) and items (giftPhanQua). init rebuilds the whole grid each time it is called. It
 * toggles the tab buttons, builds a table five tiles wide, each tile holding a downloaded image
 * and a price label, and swaps in a new scroll pane. Clicking a tile compares the player's money
 * with the gift's balance and shows either a notice or a confirm dialog. When that dialog is
 * dismissed with Res.onClickOk set, the purchase goes out through SendData.onSendGift. locMenhGia
 * and getMenhGia collect the costs of cards whose telco is "VMS" and toggle one button per
 * denomination.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.base.HttpImageNew;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.DauGia;
import com.ralvelio.jqkpro.object.GiftInfo;
import com.ralvelio.jqkpro.screens.LoadingScreen;
import com.ralvelio.jqkpro.statics.Res;

import java.util.ArrayList;

public class GroupDoiThuong extends BaseGroup {

    private Image bkg;
    private MyButton btnClose;
    private TextButton btnThe20;
    private TextButton btnThe50;
    private TextButton btnThe100;
    private TextButton btnThe200;
    private TextButton btnThe500;
    private MyButton btn_vat_pham;
    private MyButton btn_the_cao;
    private ScrollPane scrollPane;
    ArrayList<DauGia> arrDauGia = new ArrayList<DauGia>();
    /**
     * One downloader is shared by every tile image that init requests.
     */
    private HttpImageNew http = new HttpImageNew();

    public GroupDoiThuong(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }
    /**
     * The screen always opens on the scratch card tab.
     */
    public void onShow() {
        init(true);
    }

    @Override
    public void initGroup() {
        // LoadingScreen.bkg is a static image. In scene2d an actor has one parent, so adding it
        // here detaches it from any earlier group.
        Image loadingBkg = LoadingScreen.bkg;
        addActor(loadingBkg);

        bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("bgNaptien"));
        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        loadingBkg.setPosition(getWidth() / 2 - loadingBkg.getWidth() / 2, getHeight() / 2 - loadingBkg.getHeight() / 2);
        // The group size is taken from the panel before the panel is moved 35 px down. This leaves
        // the panel's top edge 35 px under the group's top, where the tab buttons are placed.
        bkg.setY(-35);

        btn_vat_pham = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("vatpham2")) {
            @Override
            public void precessClicked() {
                init(false);
            }
        };
        btn_vat_pham.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("vatpham1")));
        addActor(btn_vat_pham);

        btn_the_cao = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("thecao2")) {
            @Override
            public void precessClicked() {
                init(true);
            }
        };
        btn_the_cao.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("thecao1")));
        addActor(btn_the_cao);

        btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("backDoiThuong")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        // The back button sits 5 px in from the left of the loading backdrop and 15 px below its
        // top.
        btnClose.setPosition(loadingBkg.getX() + 5, loadingBkg.getY() + loadingBkg.getHeight() - btnClose.getHeight() - 15);
        // The card tab starts 20 px right of the back button with its bottom on the panel's top
        // edge, and the item tab follows directly after it.
        btn_the_cao.setPosition(btnClose.getX(Align.right) + 20, bkg.getY(Align.top));
        btn_vat_pham.setPosition(btn_the_cao.getX() + btn_the_cao.getWidth(), btn_the_cao.getY());
        addActor(btnClose);
    }

    private void init(boolean thecao) {
        btn_the_cao.setSize(btn_the_cao.getWidth(), btn_the_cao.getHeight());
        // The tab that matches the list being shown is disabled and the other is enabled, so
        // exactly one of the two is disabled.
        btn_the_cao.setDisabled(thecao, true);
        btn_vat_pham.setDisabled(!thecao, true);
        mainGame.removeActor(scrollPane);
        Table table = new Table();
        // Each cell gets 5 px of spacing, the table has 5 px of padding, and cells expand
        // vertically.
        table.pad(5).defaults().expandY().space(5);
        int size = 0;
        if (thecao) {
            size = BaseInfo.gI().giftTheCao.size();
        } else {
            size = BaseInfo.gI().giftPhanQua.size();
        }
        for (int i = 0; i < size; i++) {
            // A new row starts at i = 0, 5, 10, and so on, so 12 gifts give rows of 5, 5 and 2
            // tiles.
            if (i % 5 == 0) {
                table.row();
            }
            Group rowGroup = new Group();
            GiftInfo giftInfo;
            if (thecao) {
                giftInfo = BaseInfo.gI().giftTheCao.get(i);
            } else {
                giftInfo = BaseInfo.gI().giftPhanQua.get(i);
            }
            // A final copy so that the anonymous click listener can capture the gift of this
            // iteration.
            final GiftInfo info = giftInfo;
            MyButton bkgRow = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("khung_chua_thong_tin_thuong")) {
                @Override
                public void precessClicked() {
                    // Only info.balance is compared with the money. With money 40,000 and balance
                    // 50,000 the notice appears whatever the price is.
                    if (BaseInfo.gI().mainInfo.money < info.balance) {
                        mainGame.mainScreen.dialogThongBao.onShow("Bạn cần có " + BaseInfo.formatMoney(info.price) + " Xu để mua và ít nhất " + BaseInfo.formatMoney(info.balance) + " Xu duy trì tài khoản");
                    } else {
                        mainGame.mainScreen.dialogConfirm.onShow("Bạn muốn mua " + BaseInfo.formatMoney(info.price) + " Xu lấy " + info.name, "", new ChildScrListener() {
                            @Override
                            public void onChildScrDismiss() {
                                // The confirm listener runs on every dismissal; Res.onClickOk
                                // tells an OK press apart from a close.
                                if (Res.onClickOk) {
                                    SendData.onSendGift(info.id, info.price);
                                }
                            }
                        });
                    }

                }
            };
            bkgRow.setPosition(0, 0);
            rowGroup.addActor(bkgRow);

            //request tải hình ảnh
            if (info.links.length() > 0) {
                Image img = new Image();
                img.setTouchable(Touchable.disabled);
                http.requestGift(info.links, img);
                // Both branches use the same layout: the image is inset 5 px on each side and 25
                // px from the bottom, which leaves a strip for the price.
                if (thecao) {
                    img.setPosition(bkgRow.getX() + 5, bkgRow.getY() + 25);
                    img.setSize(bkgRow.getWidth() - 10, bkgRow.getHeight() - 30);
                } else {
                    img.setPosition(bkgRow.getX() + 5, bkgRow.getY() + 25);
                    img.setSize(bkgRow.getWidth() - 10, bkgRow.getHeight() - 30);
                }
                img.setTouchable(Touchable.disabled);
                rowGroup.addActor(img);
            }
            // The price label spans the tile width at its bottom, centred and wrapped.
            Label lblMoney = new Label(BaseInfo.formatMoney(info.price) + " Xu", ResourceManager.shared().lblStyleArial18);
            lblMoney.setTouchable(Touchable.disabled);
            lblMoney.setWidth(bkgRow.getWidth());
            lblMoney.setPosition(0, 0);
            lblMoney.setWrap(true);
            lblMoney.setAlignment(Align.center);
            rowGroup.addActor(lblMoney);
            // A plain Group has no preferred size, so the Table cell takes the tile size set here.
            rowGroup.setSize(bkgRow.getWidth(), bkgRow.getHeight());

            table.add(rowGroup);
        }
        scrollPane = new ScrollPane(table);
        scrollPane.setScrollingDisabled(true, false);
        // The pane is inset 20 px on each side and 30 px from the bottom of the panel, and is 52
        // px shorter than it.
        scrollPane.setSize(bkg.getWidth() - 40, bkg.getHeight() - 52);
        scrollPane.setPosition(bkg.getX() + 20, bkg.getY() + 30);
        addActor(scrollPane);
    }

    /**
     * Makes each of the five denomination buttons (20,000, 50,000, 100,000, 200,000, 500,000)
     * visible only when at least one VMS card costs exactly that amount.
     */
    public void locMenhGia() {
        boolean is20 = false;
        boolean is50 = false;
        boolean is100 = false;
        boolean is200 = false;
        boolean is500 = false;

        for (int i = 0; i < getMenhGia().size(); i++) {
            if (getMenhGia().get(i) == 20000) {
                is20 = true;
            }
            if (getMenhGia().get(i) == 50000) {
                is50 = true;
            }
            if (getMenhGia().get(i) == 100000) {
                is100 = true;
            }
            if (getMenhGia().get(i) == 200000) {
                is200 = true;
            }
            if (getMenhGia().get(i) == 500000) {
                is500 = true;
            }
        }
        if (is20) {
            btnThe20.setVisible(true);
        } else {
            btnThe20.setVisible(false);
        }
        if (is50) {
            btnThe50.setVisible(true);
        } else {
            btnThe50.setVisible(false);
        }
        if (is100) {
            btnThe100.setVisible(true);
        } else {
            btnThe100.setVisible(false);
        }
        if (is200) {
            btnThe200.setVisible(true);
        } else {
            btnThe200.setVisible(false);
        }
        if (is500) {
            btnThe500.setVisible(true);
        } else {
            btnThe500.setVisible(false);
        }
    }

    /**
     * Returns null when giftTheCao is null and an empty list when no card has telco "VMS".
     * Otherwise it returns the VMS costs in list order, duplicates kept.
     */
    public ArrayList<Long> getMenhGia() {
        ArrayList<Long> menhgia = new ArrayList<Long>();
        if (BaseInfo.gI().giftTheCao == null) {
            menhgia = null;
        } else {
            for (int i = 0; i < BaseInfo.gI().giftTheCao.size(); i++) {
                if (BaseInfo.gI().giftTheCao.get(i).telco.equals("VMS")) {
                    menhgia.add(Long.valueOf(BaseInfo.gI().giftTheCao.get(i).cost));
                }
            }
        }
        return menhgia;
    }

}
