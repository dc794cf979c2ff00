/*
 * Shows a floating "- amount" label over a player, centred on the given ABSUser's position and
 * size, then animates it. The label rises 80 units in one second, holds for half a second and then
 * removes itself from its parent, so nothing needs to call into it after construction.
 */
package com.ralvelio.jqkpro.stagegame.xocdia;

import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class AddDivMoney extends Group {

    Label money;

    public AddDivMoney(long dc, ABSUser absUser) {
        this.money = new Label("- " + BaseInfo.formatmoney(dc), ResourceManager.shared().styleCongtien);
        addActor(money);
        // Sizing the group to the label's own size lets the getWidth() / 2 below centre the text
        // over the user.
        setSize(money.getWidth(), money.getHeight());
        setPosition(absUser.getX() + absUser.getWidth() / 2 - getWidth() / 2, absUser.getY());

        // The target x repeats the start x, so the label moves straight up; the user's position is
        // read once here and not followed if the user moves.
        addAction(Actions.sequence(
                Actions.moveTo(absUser.getX() + absUser.getWidth() / 2 - getWidth() / 2
                        , absUser.getY() + 80, 1f),
                Actions.delay(0.5f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        AddDivMoney.this.remove();
                    }
                })
        ));
    }
}
