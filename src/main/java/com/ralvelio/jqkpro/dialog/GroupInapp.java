/*
 * Shows a strip of purchase items, each of which calls mainGame.ui.onPayment with a product id
 * when clicked. The constructor places four fixed items with built-in ids. createIAP can later
 * hide them and add a scrolling row built from a product list.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.ProductID;

import java.util.ArrayList;

public class GroupInapp extends Group {

    ScrollPane scrollPane;

    /**
     * Looked up when the group is created, so ResourceManager's atlas must already be loaded.
     */
    TextureRegion coin = ResourceManager.shared().atlasThanbai.findRegion("itemIAP");

    InAppItems nap1, nap2, nap3, nap4;

    public GroupInapp(final MainGame mainGame) {
        this.setSize(800, 320);
        nap1 = new InAppItems(coin, "80K ", "0.99") {

            @Override
            public void click() {
                mainGame.ui.onPayment("qkgameinapp1");
            }
        };
        // All four items end up at y 160 minus half of nap1's height, which centres them on the
        // middle of the 320 px height. Their x values all use nap1's width; for example, nap1 sits
        // at 220 minus that width.
        nap1.setPosition(getWidth() / 4 - nap1.getWidth() + 20, getHeight() * 3 / 4 - nap1.getHeight() / 2 - 80);
        addActor(nap1);

        nap2 = new InAppItems(coin, "170k", "1.99") {

            @Override
            public void click() {
                mainGame.ui.onPayment("qkgameinapp2");

            }
        };
        nap2.setPosition(getWidth() / 3 - nap1.getWidth() / 2 + 40, getHeight() * 3 / 4 - nap1.getHeight() / 2 - 80);
        addActor(nap2);

        nap3 = new InAppItems(coin, "440k", "4.99") {

            @Override
            public void click() {
                mainGame.ui.onPayment("qkgameinapp3");

            }
        };
        nap3.setPosition(getWidth() / 2 - nap1.getWidth() / 3 + 60, getHeight() / 4 - nap1.getHeight() / 2 + 80);
        addActor(nap3);

        nap4 = new InAppItems(coin, "900k", "9.99") {

            @Override
            public void click() {
                mainGame.ui.onPayment("qkgameinapp4");
            }
        };
        nap4.setPosition(getWidth() * 3 / 4 - nap1.getWidth() / 2 + 80, getHeight() / 4 - nap1.getHeight() / 2 + 80);
        addActor(nap4);




    }

    /**
     * A non-empty list hides the four fixed items, while an empty one leaves them visible under an
     * empty pane. Cells are added without table.row, so all products sit side by side in one
     * centred row. Any exception, such as a null list, is printed and not rethrown, and the pane
     * is added only after every item is built.
     */
    public void createIAP(final MainGame mainGame, ArrayList<ProductID> listpProductIDs) {
        try {
            Table table = new Table();
            table.center();

            int size = listpProductIDs.size();
            if (size > 0) {

                nap1.setVisible(false);
                nap2.setVisible(false);
                nap3.setVisible(false);
                nap4.setVisible(false);
            }
            for (int i = 0; i < size; i++) {
                final ProductID productID = listpProductIDs.get(i);
                InAppItems nap = new InAppItems(coin, "" + productID.xu, "" + productID.price) {

                    @Override
                    public void click() {
                        mainGame.ui.onPayment(productID.productid);
                    }
                };

                table.add(nap);
            }
            scrollPane = new ScrollPane(table, ResourceManager.shared().skinThanbai);
            // The pane fills the group's width and is 5 px shorter than its height.
            scrollPane.setSize(getWidth(), getHeight() - 5);
            addActor(scrollPane);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
