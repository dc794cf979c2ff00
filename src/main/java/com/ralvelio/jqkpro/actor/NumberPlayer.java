package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvelio.jqkpro.controller.ResourceManager;

/**
 * Fill bar for room occupancy: a shadow bar at full width, with the filled part drawn over it in
 * proportion.
 */
public class NumberPlayer extends Image {
    TextureRegion texture;
    TextureRegion texture1;
    private NinePatch nine;
    private NinePatch nine2;
    private float delta;

    public NumberPlayer(float current, float max) {
        texture = ResourceManager.shared().atlasThanbai.findRegion("Room_Full");
        texture1 = ResourceManager.shared().atlasThanbai.findRegion("Room_shadow");
        nine = new NinePatch(texture, 5, 5, 0, 0);
        nine2 = new NinePatch(texture1, 5, 5, 0, 0);
        if (current == 0)
            delta = 0;
        else {
            // Fill width in pixels; for example 3 of 4 players on a 100-pixel region gives 75. If
            // max is 0 the result is not finite.
            delta = (current / max) * texture1.getRegionWidth();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        nine2.draw(batch, getX(), getY(), texture1.getRegionWidth(),
                texture1.getRegionHeight() + 7);
        if (delta > 0) {
            nine.draw(batch, getX(), getY(), delta, texture.getRegionHeight() + 7);
        }
    }
}
