/*
 * Shows a phase background with a circular countdown ring on top of it. A caller starts the
 * countdown with setRun(seconds). act then adds the frame time each frame, fills the ring by
 * percentage and hides the whole group when the time runs out or the timer is stopped. setText
 * swaps the background picture for one of four phases, independently of the countdown. The
 * no-argument constructor builds both the background and the ring, while the region constructor
 * builds only a ring and no background.
 */
package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.ProgressCircle;

public class GroupTimer extends Group {
    /**
     * Elapsed share of time_run on a 0 to 100 scale, last pushed to the ring.
     */
    float percent;
    /**
     * Seconds elapsed since the last setRun; every setRun call sets it back to zero.
     */
    public float dura = 0f;
    /**
     * Countdown length in seconds. It starts at 20, but the first act while stopped sets it to 0
     * through setRun(0).
     */
    private int time_run = 20;
    private boolean isRun = false;
    TextureRegionDrawable xepbai,xincho,datcuoc,nanbai;
    private Image bkg;
    ProgressCircle timer;
    private Label text;
    public GroupTimer() {
        xepbai = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai
                .findRegion("bkg_time_xepbai"));
        xincho = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai
                .findRegion("bkg_time_xincho"));
        datcuoc = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai
                .findRegion("bkg_time_datcuoc"));
        nanbai = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai
                .findRegion("bkg_time_nanbai"));
        bkg = new Image(xincho);
        addActor(bkg);
        setSize(bkg.getWidth(),bkg.getHeight());
        setOrigin(Align.center);
        timer = new ProgressCircle(ResourceManager.shared().atlasThanbai.findRegion("time_auto"), new PolygonSpriteBatch());
        // Centres the ring inside the background's bounds.
        timer.setPosition(getWidth() / 2 - timer.getWidth() / 2, getHeight() / 2 - timer.getHeight() / 2);
        addActor(timer);
        text = new Label("Xin Chờ", ResourceManager.shared().lblStyleTahoma24);
        text.setColor(Color.ORANGE);
        text.setWidth(this.getWidth());
        text.setTouchable(Touchable.disabled);
        text.setAlignment(Align.center);
        text.setPosition(getWidth()/2-text.getWidth()/2,getHeight());
    }

    public GroupTimer(TextureRegion region) {
        timer = new ProgressCircle(region, new PolygonSpriteBatch());
        timer.setColor(Color.ORANGE);
        this.setSize(timer.getWidth(),timer.getHeight());
        setOrigin(Align.center);
        addActor(timer);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // While stopped, every frame calls setRun(0) again, so the group stays hidden with zeroed
        // counters until a positive time arrives.
        if (isRun) {
            dura += delta;
            // The test is strictly greater, so the frame where dura equals time_run still draws a
            // full ring before the timer hides.
            if (dura > time_run) {
                setRun(0);
            } else {
                // Example: time_run 20 and dura 16 give 80, which is past the 75 mark, so the ring
                // turns red for the last quarter.
                percent = (dura * 100) / time_run;
                timer.setPercentage(percent);
                if (percent > 75)
                    timer.setColor(Color.RED);
                else
                    timer.setColor(Color.GREEN);
            }
        } else {
            setRun(0);
        }
    }

    public void setRun(final int time) {
        // A time of zero or less stops and hides the timer. The division in act runs only while
        // isRun is true, so time_run is never zero there.
        if (time > 0) {
            isRun = true;
        } else {
            isRun = false;
        }
        setVisible(isRun);
        // A restart always begins from an empty ring, even if a countdown was already in progress.
        dura = 0;
        percent = 0;
        time_run = time;

    }

    /**
     * Only the four phase strings shown switch the background, and they must match exactly,
     * accents included; any other text is ignored. The swap is posted to the render thread, so
     * this can be called from elsewhere.
     */
    public void setText(final String txt){
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                switch (txt){
                    case "Đặt cược":
                        bkg.setDrawable(datcuoc);
                        break;
                    case "Xin chờ":
                        bkg.setDrawable(xincho);
                        break;
                    case "Nặn bài":
                        bkg.setDrawable(nanbai);
                        break;
                    case "Xếp bài":
                        bkg.setDrawable(xepbai);
                        break;
                }
            }
        });
    }
}
