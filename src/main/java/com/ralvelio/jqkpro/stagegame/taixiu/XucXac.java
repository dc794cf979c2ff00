/*
 * One animated die draws a looping atlas frame chosen by its own clock, dura. act advances dura
 * every frame, and setframe resets it when the frame length changes.
 */
package com.ralvelio.jqkpro.stagegame.taixiu;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ralvelio.jqkpro.controller.ResourceManager;

/**
 * Xúc xắc
 */
public class XucXac extends Group {
    Animation<TextureRegion> animation;
    public float dura = 0;
    public boolean pause = false;
    int index = 0;

    public XucXac(int startIndex) {
        index = startIndex;
        animation = new Animation<TextureRegion>(0.3f, ResourceManager.shared().atlasThanbai.findRegions("xx1"));
        setSize(animation.getKeyFrames()[0].getRegionWidth(), animation.getKeyFrames()[0].getRegionHeight());
        setOrigin(Align.center);
        // Starting the clock at startIndex frame lengths makes the die open on frame startIndex,
        // e.g. 4 × 0.3 s = 1.2 s.
        dura = startIndex * animation.getFrameDuration();
    }

    public void setframe(float frame) {
        pause = true;
        animation.setFrameDuration(frame);
        // The clock restarts at this die's start frame under the new length, e.g. index 4 at 0.2 s
        // gives 0.8 s.
        dura = index * animation.getFrameDuration();
        pause = false;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!pause) {
            dura += delta;
        }
    }

    @Override
    protected void drawChildren(Batch batch, float parentAlpha) {
        super.drawChildren(batch, parentAlpha);
        // The frame is drawn at local (0, 0) after any children, so the group's rotation, scale
        // and position apply to it.
        batch.draw(animation.getKeyFrame(dura, true), 0, 0);
    }
}
