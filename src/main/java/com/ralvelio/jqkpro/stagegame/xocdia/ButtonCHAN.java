/*
 * A pressable betting area that shows the "Cuachan2" region while held and calls the subclass's
 * click() once a click completes. It can also show a rotating, semi-transparent win ring. It keeps
 * two long totals, each mirrored by a centred label: the total in blue along the top edge and the
 * player's own stake in red along the bottom. The set_Tang_ methods add to a total, the plain set_
 * methods replace it and reset() zeroes both. Each call rewrites its label at once, so the field
 * and its label stay in step.
 */
package com.ralvelio.jqkpro.stagegame.xocdia;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ResourceManager;

public abstract class ButtonCHAN extends Group {

    TextureRegion region1;
    TextureRegion region2;
    Image win;
    Image image;

    Label lblsotiencuoc;
    private long tongsotiencuoc;
    Label lbltiencuoccuaminh;
    private long sotiencuoc_cuaminh;

    public ButtonCHAN() {
        region1 = ResourceManager.shared().atlasThanbai.findRegion("Cuachan");
        region2 = ResourceManager.shared().atlasThanbai.findRegion("Cuachan2");
        image = new Image(region1);
        addActor(image);
        // The group takes the unpressed image's size, and the ring and labels below read getWidth
        // and getHeight, so this must run first.
        setSize(image.getWidth(), image.getHeight());

        win = new Image(ResourceManager.shared().atlasThanbai.findRegion("winxocdia"));
        win.setOrigin(Align.center);
        win.getColor().a = 0.7f;
        // The group still sits at (0, 0) here, so getX/getY(Align.center) return half its size and
        // centre the ring in local coordinates.
        win.setPosition(getX(Align.center), getY(Align.center), Align.center);
        win.addAction(Actions.forever(Actions.rotateBy(360, 2)));
        win.setVisible(false);
        addActor(win);

        lblsotiencuoc = new Label("100K", ResourceManager.shared().lblStyleTahoma14);
        lblsotiencuoc.setColor(Color.BLUE);
        lblsotiencuoc.setWidth(getWidth());
        lblsotiencuoc.setPosition(0, getHeight() - lblsotiencuoc.getHeight());
        lblsotiencuoc.setAlignment(Align.center);
        addActor(lblsotiencuoc);

        lbltiencuoccuaminh = new Label("100K", ResourceManager.shared().lblStyleTahoma14);
        lbltiencuoccuaminh.setColor(Color.RED);
        lbltiencuoccuaminh.setWidth(getWidth());
        lbltiencuoccuaminh.setPosition(0, 2);
        lbltiencuoccuaminh.setAlignment(Align.center);
        addActor(lbltiencuoccuaminh);

        // Replaces the "100K" placeholder text in both labels with 0.
        reset();

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Runs only when ClickListener counts a press and release over this actor, and
                // only after its own bookkeeping in super.clicked.
                click();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The pressed region goes up before the listener's own handling, and touchUp swaps
                // region1 back only after super.touchUp has run.
                image.setDrawable(new TextureRegionDrawable(region2));
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                image.setDrawable(new TextureRegionDrawable(region1));
            }
        });
    }

    public abstract void click();

    public void reset() {
        tongsotiencuoc = 0L;
        // Writes the raw value rather than formatmoney output, unlike the setters below.
        lblsotiencuoc.setText("" + tongsotiencuoc);
        sotiencuoc_cuaminh = 0L;
        lbltiencuoccuaminh.setText("" + sotiencuoc_cuaminh);
    }

    public void set_Tang_tongsotiencuoc(long addmoney){
        // No bounds check: a negative addmoney lowers the total, and a sum past Long.MAX_VALUE
        // wraps around.
        tongsotiencuoc += addmoney;
        lblsotiencuoc.setText("" + BaseInfo.formatmoney(tongsotiencuoc));
    }

    public void set_Tang_sotiencuoc_cuaminh(long addmoney){
        sotiencuoc_cuaminh += addmoney;
        lbltiencuoccuaminh.setText("" + BaseInfo.formatmoney(sotiencuoc_cuaminh));
    }

    public void set_tongsotiencuoc(long sotien){
        tongsotiencuoc = sotien;
        lblsotiencuoc.setText("" + BaseInfo.formatmoney(tongsotiencuoc));
    }

    public void set_sotiencuoc_cuaminh(long sotien){
        sotiencuoc_cuaminh = sotien;
        lbltiencuoccuaminh.setText("" + BaseInfo.formatmoney(sotiencuoc_cuaminh));
    }

    /**
     * Puts the labels back at the top and bottom edges, in the group's own coordinates.
     */
    public void setpos(){
        lblsotiencuoc.setPosition(0, getHeight() - lblsotiencuoc.getHeight());
        lbltiencuoccuaminh.setPosition(0, 2);
    }

    public void setWin(boolean win) {
        this.win.setVisible(win);
    }
}
