/*
 * Shows a minutes:seconds countdown in a centered label that ignores touches. setCountDown stores
 * the remaining seconds and shows the label only while that value is above zero. Each frame, act
 * subtracts the frame time and rewrites the text until the whole seconds reach zero, then calls
 * setCountDown(0), which hides the label.
 */
package com.ralvelio.jqkpro.stagegame.taixiu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class CountDown extends Group {

    public Label lblTime;
    float totalTime;

    public CountDown(float w, float h, Label.LabelStyle style) {
        this.setSize(w, h);
        this.setTouchable(Touchable.disabled);
        totalTime = 0;
        lblTime = new Label("00:00", style);
        addActor(lblTime);
        lblTime.setSize(getWidth(), getHeight());
        lblTime.setAlignment(Align.center);
        setCountDown(0);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (totalTime > 0) {
            // The frame time comes from Gdx.graphics rather than the delta argument.
            totalTime -= Gdx.graphics.getDeltaTime();
            // Seconds are truncated first: 125.7 left gives m = 2 and s = 5, shown as 02:05.
            int m = ((int) totalTime) / 60;
            int s = ((int) totalTime) % 60;
            // Becomes true once under one second remains, so the display ends at 00:01 and then
            // hides.
            if (m <= 0 && s <= 0) {
                lblTime.setText("00:00");
                setCountDown(0);
            } else {
                lblTime.setText((m >= 10 ? (m) : ("0" + m)) + ":" + (s >= 10 ? (s) : ("0" + s)));
            }
        }
    }

    public void setCountDown(float time) {
        totalTime = time;
        if (totalTime > 0) {
            lblTime.setVisible(true);
        } else {
            lblTime.setVisible(false);
        }
    }

}
