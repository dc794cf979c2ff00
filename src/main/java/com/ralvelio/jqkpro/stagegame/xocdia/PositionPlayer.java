/*
 * A clickable seat marker sized to its "Moi_choi" image that pulses larger and back when tapped.
 * The static posX and posY arrays hold nine screen coordinates paired by index.
 */
package com.ralvelio.jqkpro.stagegame.xocdia;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class PositionPlayer extends Group {

    /**
     * Entry i of posX goes with entry i of posY, so index 0 gives (18, 96) and index 8 gives (700,
     * 96).
     */
    public static final float posX[] = {18, 18, 116, 221, 362, 496, 603, 702, 710 - 10};
    public static final float posY[] = {96, 242, 366, 366, 366, 366, 366, 242, 96};
    public Image moichoi = new Image(ResourceManager.shared().atlasThanbai.findRegion("Moi_choi"));
    private Vector2 posorigin;

    public PositionPlayer() {
        addActor(moichoi);

        setSize(moichoi.getWidth(), moichoi.getHeight());
        // Must follow setSize(), because the center is computed from the current size; before it
        // the origin would be (0, 0) and the pulse would scale from the corner.
        setOrigin(Align.center);
        posorigin = new Vector2(getOriginX(), getOriginY());

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Grows to 1.1 over 0.1 s, then shrinks back to 1.0 over 0.1 s, around the
                // centered origin.
                PositionPlayer.this.addAction(Actions
                        .sequence(
                                Actions.scaleTo(1.1f, 1.1f, 0.1f),
                                Actions.scaleTo(1.0f, 1.0f, 0.1f)));
            }
        });
    }

    /**
     * Returns the stored vector itself, so a caller changing it changes what later callers get.
     */
    public Vector2 getPosOrigin() {
        return posorigin;
    }



}
