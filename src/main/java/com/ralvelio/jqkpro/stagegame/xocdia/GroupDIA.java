package com.ralvelio.jqkpro.stagegame.xocdia;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.ralvelio.jqkpro.actor.GroupTimer;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;

/**
 * The plate ("dia") with its four coins and the bowl ("bat"). Like MoveMoney it is not an actor:
 * XocDiaStage calls update() and draw() itself, after the stage, so it is drawn over the table.
 * Only the bowl's countdown is a real actor, added to the stage here.
 */
public class GroupDIA {
    /** Vertical speed of the bowl when it is lifted or put back, in px per second. */
    private static final float BAT_SPEED = 300;
    /** Coin places around the plate centre, in coin sizes. */
    private static final float[][] QUAN_POS = {{-1.2f, 0.1f}, {0.2f, 0.3f}, {-0.7f, -1.1f}, {0.4f, -0.9f}};

    private float x, y;
    private TextureRegion region;
    public Bat bat;
    /** The four coins shown on the plate; null before the bowl is opened in a round. */
    private TextureRegion[] quan;
    private float timeLac = 0;
    private float offX, offY;

    /**
     * The bowl: x/y are stage coordinates; XocDiaStage clamps y while the bowl must stay closed.
     */
    public static class Bat {
        /**
         * Stage coordinates, drawn from GroupDIA.draw.
         */
        public float x, y;
        float targetY;
        TextureRegion region;
        public GroupTimer timer;

        Bat() {
            region = ResourceManager.shared().atlasThanbai.findRegion("bat");
            timer = new GroupTimer();
        }

        public float getWidth() {
            return region.getRegionWidth();
        }

        public float getHeight() {
            return region.getRegionHeight();
        }

        /**
         * Starts the bowl's countdown for time seconds; 0 stops it.
         */
        public void setrun(int time) {
            timer.setRun(time);
        }
    }

    public GroupDIA(XocDiaStage stage) {
        region = ResourceManager.shared().atlasThanbai.findRegion("dia");
        bat = new Bat();
        stage.addActor(bat.timer);
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        // The bowl is centred horizontally on the plate.
        bat.x = x + getWidth() / 2 - bat.getWidth() / 2;
        // y and targetY are both set, so the bowl appears at rest without sliding.
        bat.y = bat.targetY = restY();
        // The countdown is centred on the plate.
        bat.timer.setPosition(x + getWidth() / 2 - bat.timer.getWidth() / 2, y + getHeight() / 2 - bat.timer.getHeight() / 2);
    }

    /** y of the bowl resting centred on the plate. */
    private float restY() {
        return y + getHeight() / 2 - bat.getHeight() / 2;
    }

    /**
     * Puts the bowl back on the plate.
     */
    public void daybat() {
        // Only the target changes. update() slides the bowl down at BAT_SPEED.
        bat.targetY = restY();
    }

    /**
     * Shakes the closed plate for time seconds; the old coins are cleared.
     */
    public void lacdia(int time) {
        // The bowl snaps shut at once, with no slide, and the old coins are dropped.
        bat.y = bat.targetY = restY();
        quan = null;
        // Counts down by delta in update(). The plate shakes while it is above 0.
        timeLac = time;
        BaseInfo.gI().xocdia();
    }

    /**
     * Lifts the bowl off the plate so the coins show.
     */
    public void action_mobat() {
        timeLac = 0;
        // Lifts by 80% of the bowl height. A 200-unit bowl rises 160 units, about 0.53 s at 300
        // units/s.
        bat.targetY = restY() + bat.getHeight() * 0.8f;
    }

    /**
     * Shows the result: soDo red coins out of four, in random places.
     */
    public void set_quan(int soDo) {
        // Out-of-range counts are clamped: 5 becomes 4 and -1 becomes 0.
        soDo = MathUtils.clamp(soDo, 0, 4);
        quan = new TextureRegion[4];
        for (int i = 0; i < 4; i++)
            quan[i] = i < soDo ? ResourceManager.shared().txt_do : ResourceManager.shared().txt_trang;
        // Fisher–Yates shuffle. MathUtils.random(i) includes i, so every order is equally likely.
        // The places are fixed and only the colours move.
        for (int i = 3; i > 0; i--) {
            int j = MathUtils.random(i);
            TextureRegion t = quan[i];
            quan[i] = quan[j];
            quan[j] = t;
        }
    }

    public void update(float delta) {
        if (timeLac > 0) {
            timeLac -= delta;
            offX = MathUtils.random(-6f, 6f);
            offY = MathUtils.random(-4f, 4f);
        } else {
            offX = 0;
            offY = 0;
        }
        // Steps toward targetY without passing it.
        if (bat.y < bat.targetY)
            bat.y = Math.min(bat.targetY, bat.y + BAT_SPEED * delta);
        else if (bat.y > bat.targetY)
            bat.y = Math.max(bat.targetY, bat.y - BAT_SPEED * delta);
    }

    public void draw(Batch batch) {
        // The plate and bowl share the shake offsets. No coins are drawn during a shake, since
        // lacdia clears them.
        batch.draw(region, x + offX, y + offY);
        if (quan != null) {
            float cx = x + getWidth() / 2, cy = y + getHeight() / 2;
            for (int i = 0; i < quan.length; i++) {
                float w = quan[i].getRegionWidth(), h = quan[i].getRegionHeight();
                // Places scale by each coin's size. A 30-wide coin at -1.2 sits 36 units left of
                // the plate centre.
                batch.draw(quan[i], cx + QUAN_POS[i][0] * w, cy + QUAN_POS[i][1] * h);
            }
        }
        // Drawn last, so a resting bowl covers the coins.
        batch.draw(bat.region, bat.x + offX, bat.y + offY);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return region.getRegionWidth();
    }

    public float getHeight() {
        return region.getRegionHeight();
    }
}
