/*
 * Base for a tappable game tile built from stacked images: the clickable background, an icon, glow
 * and pattern decorations, a caption and a black dimming overlay. Only the background image
 * listens for input, and every other layer is touch-disabled so taps reach it. A click runs the
 * subclass's precessClicked unless MainGame.isPan marks the gesture as a pan. setMo switches the
 * tile between a dimmed look and its normal look.
 */
package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ResourceManager;

public abstract class MyGameButton extends Group {
    private Label label;
    private int id;
    /**
     * Attached to the background image rather than the group, so only taps on that image count.
     */
    MyButtonListener clickedListener = new MyButtonListener();
    private Image image;
    private Image imageMo;
    private Image icon;
    private Image vongsang;
    private Image hoavan1;
    private Image hoavan2;

    /**
     * Dimmed means the black overlay at half alpha, the glow and first pattern hidden, and the
     * second pattern shown. Normal means a fully transparent overlay with the reverse visibility.
     * The overlay's alpha is set only here, so until this is first called it draws with the
     * actor's default colour.
     */
    public void setMo(boolean isMo) {
        if (isMo) {
            imageMo.getColor().a = 0.5f;
        } else {
            imageMo.getColor().a = 0f;
        }
        vongsang.setVisible(!isMo);
        hoavan1.setVisible(!isMo);
        hoavan2.setVisible(isMo);
    }

    public MyGameButton(TextureRegion region, TextureRegion regionIcon) {
        this.image = new Image(region);
        image.setOrigin(image.getWidth() / 2, image.getWidth() / 2);
        imageMo = new Image(ResourceManager.shared().atlasThanbai.findRegion("black"));
        imageMo.setOrigin(imageMo.getWidth() / 2, imageMo.getWidth() / 2);
        imageMo.setTouchable(Touchable.disabled);
        setSize(image.getWidth(), image.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);
        this.icon = new Image(regionIcon);
        icon.setTouchable(Touchable.disabled);
        icon.setOrigin(icon.getWidth() / 2, icon.getWidth() / 2);
        image.addListener(clickedListener);
        vongsang = new Image(ResourceManager.shared().atlasThanbai
                .findRegion("icon game-vong sang"));
        vongsang.setTouchable(Touchable.disabled);
        vongsang.setOrigin(vongsang.getWidth() / 2, vongsang.getWidth() / 2);
        hoavan1 = new Image(ResourceManager.shared().atlasThanbai
                .findRegion("icon game-hoa van 1"));
        hoavan1.setTouchable(Touchable.disabled);
        hoavan1.setOrigin(hoavan1.getWidth() / 2, hoavan1.getWidth() / 2);
        hoavan2 = new Image(ResourceManager.shared().atlasThanbai
                .findRegion("icon game-hoa van 2"));
        hoavan2.setTouchable(Touchable.disabled);
        hoavan2.setOrigin(hoavan2.getWidth() / 2, hoavan2.getWidth() / 2);
        imageMo.setPosition(image.getX() + image.getWidth() / 2 - imageMo.getWidth() / 2, image.getY()
                + image.getHeight() / 2 - imageMo.getHeight() / 2);
        // Children draw in the order they are added, so the caption sits above the decorations and
        // the overlay, added last, covers everything including the caption.
        this.addActor(image);
        this.addActor(icon);
        this.addActor(vongsang);
        this.addActor(hoavan1);
        this.addActor(hoavan2);
        label = new Label("", ResourceManager.shared().lblStyleTahoma18);
        label.setWidth(getWidth());
        label.setAlignment(Align.center);
        label.setTouchable(Touchable.disabled);
        this.addActor(label);
        this.addActor(imageMo);
    }

    public void setText(String text) {
        this.label.setText(text);
    }

    public String getText() {
        return this.label.getText().toString();
    }

    /**
     * Returns a tag set by the caller; this class only stores it.
     */
    public int getId(){
        return this.id;
    }
    class MyButtonListener extends ClickListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // A pan sets MainGame.isPan. The click that ends the pan is swallowed and the flag
            // cleared, so only that one click is skipped.
            if (!MainGame.isPan) {
                // Runs before the subclass's handler on every accepted click.
                BaseInfo.gI().startKeyboardNormal();
                precessClicked();
            } else
                MainGame.isPan = false;

        }

    }

    public void setId(int id){
        this.id=id;
    }
    /**
     * Supplied by subclasses and called on each accepted click, after startKeyboardNormal.
     */
    public abstract void precessClicked();

}
