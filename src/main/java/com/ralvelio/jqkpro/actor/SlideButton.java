/*
 * Makes a slider act as an on/off switch. Each touch release flips the state, restyles the track,
 * snaps the knob to one end and then calls the subclass's precessChanged. The slider runs from 0
 * to 10, where 0 means off and 10 means on. The two captions become children only when addd is
 * called, and both stay hidden until setOn or setOff shows one of them.
 */
package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.ralvelio.jqkpro.controller.ResourceManager;

public abstract class SlideButton extends Group {
    private Slider slider;
    private Slider.SliderStyle styleOn;
    private Slider.SliderStyle styleOff;
    private boolean isOn;
    private Label lbl_ON;
    private Label lbl_OFF;
    private SlideButtonClick clickListener = new SlideButtonClick();

    public SlideButton(TextureRegion regionOn, TextureRegion regionOff, TextureRegion knob, String txt_ON, String txt_OFF) {
        Image img = new Image(ResourceManager.shared().atlasThanbai.findRegion("gachgiua"));
        this.setSize(regionOn.getRegionWidth(), regionOn.getRegionHeight());
        styleOn = new Slider.SliderStyle(new TextureRegionDrawable(regionOn), new TextureRegionDrawable(knob));
        styleOff = new Slider.SliderStyle(new TextureRegionDrawable(regionOff), new TextureRegionDrawable(knob));
        // The slider is built with the off style while isOn starts true, so the first release
        // calls setOff. Calling setOn or setOff after construction makes the look and the flag
        // agree.
        slider = new Slider(0, 10, 0.1f, false, styleOff);
        slider.setSize(getWidth(), getHeight());
        isOn = true;


        lbl_ON = new Label(txt_ON, ResourceManager.shared().lblStyleTahoma22);
        lbl_OFF = new Label(txt_OFF, ResourceManager.shared().lblStyleTahoma22);

        lbl_ON.setSize(getWidth(), getHeight());
        lbl_OFF.setSize(getWidth(), getHeight());
        lbl_ON.setPosition(10, getHeight() / 2 - lbl_ON.getHeight() / 2);
        // lbl_OFF is as wide as the group, so this x works out to half the width plus 5: a
        // 120-wide group puts it at 65.
        lbl_OFF.setPosition(getWidth() - lbl_OFF.getWidth() / 2 + 5, getHeight() / 2 - lbl_ON.getHeight() / 2);
        lbl_ON.setTouchable(Touchable.disabled);
        lbl_OFF.setTouchable(Touchable.disabled);
        lbl_OFF.setVisible(false);
        lbl_ON.setVisible(false);

        img.setPosition(slider.getX(Align.center) - img.getWidth() / 2, slider.getY(Align.center) - img.getHeight() / 2);
        this.addActor(slider);
        // The listener goes on the slider, the only child that receives input; the captions are
        // touch-disabled.
        slider.addListener(clickListener);

    }

    /**
     * Same as the other constructor, except the off style gets its own knob.
     */
    public SlideButton(TextureRegion regionOn, TextureRegion regionOff, TextureRegion knob,TextureRegion knobOff, String txt_ON, String txt_OFF) {
        Image img = new Image(ResourceManager.shared().atlasThanbai.findRegion("gachgiua"));
        this.setSize(regionOn.getRegionWidth(), regionOn.getRegionHeight());
        styleOn = new Slider.SliderStyle(new TextureRegionDrawable(regionOn), new TextureRegionDrawable(knob));
        styleOff = new Slider.SliderStyle(new TextureRegionDrawable(regionOff), new TextureRegionDrawable(knobOff));
        slider = new Slider(0, 10, 0.1f, false, styleOff);
        slider.setSize(getWidth(), getHeight());
        isOn = true;


        lbl_ON = new Label(txt_ON, ResourceManager.shared().lblStyleTahoma22);
        lbl_OFF = new Label(txt_OFF, ResourceManager.shared().lblStyleTahoma22);

        lbl_ON.setSize(getWidth(), getHeight());
        lbl_OFF.setSize(getWidth(), getHeight());
        lbl_ON.setPosition(10, getHeight() / 2 - lbl_ON.getHeight() / 2);
        lbl_OFF.setPosition(getWidth() - lbl_OFF.getWidth() / 2 + 5, getHeight() / 2 - lbl_ON.getHeight() / 2);
        lbl_ON.setTouchable(Touchable.disabled);
        lbl_OFF.setTouchable(Touchable.disabled);
        lbl_OFF.setVisible(false);
        lbl_ON.setVisible(false);

        img.setPosition(slider.getX(Align.center) - img.getWidth() / 2, slider.getY(Align.center) - img.getHeight() / 2);
        this.addActor(slider);
        slider.addListener(clickListener);
    }
    /**
     * Adds both captions above the slider. Without this call, setOn and setOff only toggle the
     * visibility of labels that are never drawn.
     */
    public void addd(){
        this.addActor(lbl_OFF);
        this.addActor(lbl_ON);
    }

    public void setOff() {
        isOn = false;
        slider.setStyle(styleOff);
        slider.setValue(0);
        lbl_OFF.setVisible(true);
        lbl_ON.setVisible(false);

    }

    public void setOn() {
        isOn = true;
        slider.setStyle(styleOn);
        slider.setValue(10);
        lbl_OFF.setVisible(false);
        lbl_ON.setVisible(true);
    }

    public boolean isOn() {
        return isOn;
    }

    class SlideButtonClick extends ClickListener {
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // Fires on every release, even after a drag, and replaces whatever value the drag left
            // by snapping the knob to 0 or 10.
            super.touchUp(event, x, y, pointer, button);
            if (isOn == true) {
                setOff();
            } else {
                setOn();
            }
            // Called after the flip, so isOn() inside the handler already returns the new state.
            precessChanged();
        }
    }

    public abstract void precessChanged();
}
