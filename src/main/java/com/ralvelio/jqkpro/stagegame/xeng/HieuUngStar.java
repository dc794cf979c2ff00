/*
 * A particle sparkle whose visibility follows the public status flag. While status is true, act
 * shows the group, advances the lucky_effect emitters and calls start each frame; when it is
 * false, act hides them. The effect draws in the group's transform after its children.
 */
package com.ralvelio.jqkpro.stagegame.xeng;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Group;

public class HieuUngStar extends Group {
    public boolean status = false;
    public ParticleEffect particleEffect = new ParticleEffect();

    public HieuUngStar() {
        particleEffect.load(Gdx.files.internal("particle/lucky_effect.p"), Gdx.files.internal("particle"));
        setVisible(false);
    }

    @Override
    protected void drawChildren(Batch batch, float parentAlpha) {
        super.drawChildren(batch, parentAlpha);
        particleEffect.draw(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (status) {
            setVisible(true);
            particleEffect.update(delta);
            particleEffect.start();
        } else if (!status) {
            particleEffect.update(0);
            setVisible(false);
        }
    }
}
