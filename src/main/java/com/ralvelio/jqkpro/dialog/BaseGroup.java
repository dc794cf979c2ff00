/*
 * Base for dialog content groups: scale actions give a pop-in and pop-out, and the link to the
 * dialog lets a timed show close it and a pop-out clear its isShowing. The constructor stores both
 * references, then calls initGroup before subclass field initializers run.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class BaseGroup extends Group {
    public MainGame mainGame;
    public BaseDialog dialog;
    public BaseGroup(MainGame mainGame, BaseDialog dialog) {
        this.mainGame = mainGame;
        this.dialog = dialog;
        initGroup();
    }

    /**
     * One-shot step that asks the dialog to hide and finishes at once; it ends each timed show and
     * is reused across them.
     */
    Action action = new Action() {
        @Override
        public boolean act(float delta) {
            dialog.onHide();
            return true;
        }
    };

    public void show() {
        this.clearActions();
        // Snaps to 0, grows to 1 in 0.1 s, overshoots to 1.1 in 0.2 s and settles to 1 in 0.2 s:
        // 0.5 s in all.
        this.addAction(Actions.sequence(
                Actions.scaleTo(0, 0),
                Actions.scaleTo(1, 1, 0.1f, Interpolation.linear),
                Actions.scaleTo(1.1f, 1.1f, 0.2f, Interpolation.linear),
                Actions.scaleTo(1, 1, 0.2f, Interpolation.linear)
        ));
    }

    public void show(float timeShow) {
        // Clearing lets a new show replace a running hide or a pending auto-hide; with timeShow 2,
        // onHide is called at 2.5 s.
        this.clearActions();
        this.addAction(Actions.sequence(
                Actions.scaleTo(0, 0),
                Actions.scaleTo(1, 1, 0.1f, Interpolation.linear),
                Actions.scaleTo(1.1f, 1.1f, 0.2f, Interpolation.linear),
                Actions.scaleTo(1, 1, 0.2f, Interpolation.linear),
                Actions.delay(timeShow),
                action
        ));
    }

    public void hide() {
        this.clearActions();
        // Takes 0.3 s; isShowing is cleared only at the end, once the group has shrunk to 0.
        this.addAction(Actions.sequence(
                Actions.scaleTo(1, 1, 0),
                Actions.scaleTo(1.1f, 1.1f, 0.2f, Interpolation.linear),
                Actions.scaleTo(0, 0, 0.1f, Interpolation.linear),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        dialog.isShowing = false;
                    }
                })
        ));
    }
    public abstract void initGroup();
}
