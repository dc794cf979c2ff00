/*
 * Dialog holding a GroupInAppPurchase; onShow passes the product list to the group and then posts
 * the base show. Its own product fields are set by field initializers, which run only after the
 * base constructor has already called initGroup.
 */
package com.ralvelio.jqkpro.dialog;

import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.object.ProductPurchase;

import java.util.ArrayList;

public class DialogInAppPurchase extends BaseDialog {

    public DialogInAppPurchase(Window.WindowStyle windowStyle, MainGame mainGame) {
        super(windowStyle, mainGame);
    }
    ArrayList<ProductPurchase> products = new ArrayList<>();
    ProductPurchase sampleProduct = new ProductPurchase("asas", "asas", "asas");

    public void onShow(ArrayList<ProductPurchase> listProduct) {
        ((GroupInAppPurchase)groupDialog).show(listProduct);
        onShow();
    }

    @Override
    public void initGroup() {
        groupDialog = new GroupInAppPurchase(mainGame,this);
    }

}
