/*
 * Shows a popup listing products for purchase, each row with its name, value and an Add button
 * that starts a payment by product id. initGroup builds the fixed frame, the title and the OK
 * button. show then passes the product list to createScollPane, which builds a vertically
 * scrolling table between the OK button and the title.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.ProductPurchase;

import java.util.ArrayList;

public class GroupInAppPurchase extends BaseGroup {

    Image bkg;
    private MyButton btnOK;

    private ScrollPane scrollPane;

    public GroupInAppPurchase(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    public void show(ArrayList<ProductPurchase> list) {
        createScollPane(list);
    }

    @Override
    public void initGroup() {
        bkg = new Image(ResourceManager.shared().bkg_popup);
        // Keeps the image's width but forces its height to 300; the group is 30 px taller, so it
        // is 330 px high.
        bkg.setSize(bkg.getWidth(), 300);
        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight() + 30);
        setOrigin(getWidth() / 2, getHeight() / 2);

        Label lbl = new Label("In-app", ResourceManager.shared().style_font_vang);
        lbl.setWidth(getWidth());
        lbl.setAlignment(Align.center);
        // getY(2) is the top edge (Align.top), so the title sits 60 px below the top of the frame.
        lbl.setPosition(0, bkg.getY(2) - 60);
        addActor(lbl);

        btnOK = new MyButton("OK", ResourceManager.shared().button_xanh) {
            @Override
            public void precessClicked() {
                dialog.onHide();

            }
        };
        btnOK.setPosition(getWidth() / 2 - btnOK.getWidth() / 2, 15);
        addActor(btnOK);


    }

    /**
     * list must be non-null, and each product becomes one row holding one cell.
     */
    public void createScollPane(ArrayList<ProductPurchase> list) {
        mainGame.removeActor(scrollPane);
        Table table = new Table();
        table.align(Align.top);
        for (int i = 0; i < list.size(); i++) {
            final ProductPurchase item = list.get(i);
            table.row();
            Group group0 = new Group();
            Image khungImg = new Image(ResourceManager.shared().atlasThanbai.findRegion("khung_chua_loa"));
            // The frame is 50 px narrower than the popup and 55 px tall. The group adds 6 px, so
            // the centred frame leaves 3 px above and below.
            khungImg.setSize(bkg.getWidth()-50, 55);
            group0.addActor(khungImg);

            Label lblName = new Label("" + item.name, ResourceManager.shared().lblStyleTahoma18);
            group0.addActor(lblName);
            lblName.setPosition(10, 25);
            Label lblMoney = new Label(item.value, ResourceManager.shared().lblStyleTahoma18);
            group0.addActor(lblMoney);
            lblMoney.setPosition(165, 25);
            MyButton btnInvite = new MyButton("Add", ResourceManager.shared().button_xanh, ResourceManager.shared().fontarial18, Color.WHITE) {
                @Override
                public void precessClicked() {
                    // Payment starts only while the label reads Add. Either way, the button is
                    // then relabelled Added, disabled, and the dialog is hidden.
                    if (this.getText().toString().equals("Add")) {
                        mainGame.ui.onPayment(item.id);
                    }
                    setText("Added");
                    setDisabled(true);
                    dialog.onHide();
                }
            };
            btnInvite.setSize(100, 40);
            btnInvite.setName(item.name);
            group0.setSize(khungImg.getWidth(), khungImg.getHeight() + 6);
            khungImg.setY(group0.getHeight() / 2 - khungImg.getHeight() / 2);
            // The button is right-aligned 15 px inside the frame and centred vertically in the
            // row.
            btnInvite.setPosition(khungImg.getWidth() - btnInvite.getWidth() - 15, group0.getHeight() / 2 - btnInvite.getHeight() / 2);
            group0.addActor(btnInvite);
            table.add(group0);
        }

        scrollPane = new ScrollPane(table, ResourceManager.shared().skinThanbai);
        scrollPane.setScrollingDisabled(true, false);
        // With the 300 px frame the pane is 160 px tall and starts 65 px above the frame's bottom,
        // clear of the OK button at y 15. getX(1) is the frame's centre (Align.center), so the
        // pane is centred horizontally.
        scrollPane.setSize(bkg.getWidth()-30, bkg.getHeight() - 140);
        scrollPane.setPosition(bkg.getX(1) - scrollPane.getWidth() / 2, bkg.getY() + 65);
        addActor(scrollPane);
    }
}
