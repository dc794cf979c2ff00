/*
 * A clickable bet-amount button: an image with a black label laid over it showing the formatted
 * amount. The label gets the group's full size so centered alignment places the text over the
 * middle of the image. Any click calls selected(), which each subclass defines.
 */
package com.ralvelio.jqkpro.stagegame.xocdia;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ResourceManager;

public abstract class MucCuocItems extends Group {
    public Image image;
    public Label money;
    private long sotien = 0;
    public boolean isSelected = false;

    public MucCuocItems(TextureRegion region) {
        image = new Image(region);
        addActor(image);

        setSize(image.getWidth(), image.getHeight());

        // Shows the formatted value of 0 until setSotienCuoc() is called.
        money = new Label("" + BaseInfo.formatmoney(this.sotien), ResourceManager.shared().lblStyleTahoma12);
        money.setWidth(getWidth());
        money.setHeight(getHeight());
        money.setAlignment(Align.center);
        money.setColor(Color.BLACK);
        addActor(money);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                MucCuocItems.this.selected();
            }
        });
    }

    public long getSotienCuoc() {
        return this.sotien;
    }

    /**
     * Stores the amount and rewrites the label in the same step, so the two always agree.
     */
    public void setSotienCuoc(long _sotien) {
        this.sotien = _sotien;
        money.setText("" + BaseInfo.formatmoney(this.sotien));
    }

    public abstract void selected();

}
