/*
 * Draws an occupancy bar: a full-width shadow track with a fill on top whose width is the
 * current/max share of the track. Both parts are nine-patches with fixed 5-pixel left and right
 * edges, so they stretch only in the middle.
 */
package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class NumberPlayer extends Image {
    TextureRegion textureFull;
    TextureRegion textureShadow;
    private NinePatch nineFull;
    private NinePatch nineShadow;
    private float delta;

    public NumberPlayer(float current, float max) {
        textureFull = ResourceManager.shared().atlasThanbai.findRegion("Room_Full");
        textureShadow = ResourceManager.shared().atlasThanbai.findRegion("Room_shadow");
        nineFull = new NinePatch(textureFull, 5, 5, 0, 0);
        nineShadow = new NinePatch(textureShadow, 5, 5, 0, 0);
        if (current == 0)
            delta = 0;
        else {
            // Example: current 3, max 6 and a 100-pixel track give a 50-pixel fill.
            delta = (current / max) * textureShadow.getRegionWidth();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        nineShadow.draw(batch, getX(), getY(), textureShadow.getRegionWidth(),
                textureShadow.getRegionHeight() + 7);
        // Zero occupancy draws only the track.
        if (delta > 0) {
            nineFull.draw(batch, getX(), getY(), delta, textureFull.getRegionHeight() + 7);
        }
    }
}
