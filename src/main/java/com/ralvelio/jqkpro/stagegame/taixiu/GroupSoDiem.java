/*
 * A 60 by 60 badge that ignores touches, stacking three actors in draw order: a background image,
 * an empty centered label for a point total, and a CountDown on top with the same size and label
 * style. Callers set sodiem's text or call countDown.setCountDown; both labels cover the same
 * area.
 */
package com.ralvelio.jqkpro.stagegame.taixiu;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class GroupSoDiem extends Group {

    public Label sodiem;
    public CountDown countDown;

    public GroupSoDiem() {
        setSize(60, 60);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);

        Image bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("timebaoxam"));
        bkg.setSize(getWidth(), getHeight());
        addActor(bkg);

        sodiem = new Label("", ResourceManager.shared().lblStyleDam);
        sodiem.setSize(getWidth(), getHeight());
        sodiem.setAlignment(Align.center);
        addActor(sodiem);

        countDown = new CountDown(getWidth(), getHeight(), ResourceManager.shared().lblStyleDam);
        addActor(countDown);

    }
}
