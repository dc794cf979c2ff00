/*
 * Shows three dice shaking for a tai/xiu round. xoc hides the stage's result panel and runs a
 * timed scale-and-speed sequence on this group. At the end it hides the dice, reveals
 * ketQuaTaiXiu, passes the outcome to lichSuTaiXiu and calls actionThang. Each XucXac keeps its
 * own animation clock, and setframe resets it to that die's start frame whenever the speed
 * changes, so the three dice stay out of step.
 */
package com.ralvelio.jqkpro.stagegame.taixiu;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Group;

public class XocXucXac extends Group {
    TaiXiuStage taiXiuStage;
    XucXac xucxac1;
    XucXac xucxac2;
    XucXac xucxac3;

    public XocXucXac(TaiXiuStage taiXiuStage) {
        this.taiXiuStage = taiXiuStage;
        // The dice ignore touches, so input reaches actors behind them.
        setTouchable(Touchable.disabled);

        // Start indices 1, 4 and 8 offset each die's animation clock by that many frames, so the
        // three show different frames at the same moment.
        xucxac1 = new XucXac(1);
        xucxac2 = new XucXac(4);
        xucxac3 = new XucXac(8);

        xucxac1.setRotation(0);
        xucxac1.setRotation(45);
        // Only the last rotation stays in effect: -90 degrees about the die's centre origin.
        xucxac1.setRotation(-90);
        // The group is twice the die's size with a centre origin, so the 0.5 scale shrinks it
        // around its middle.
        setSize(xucxac1.getWidth() * 2, xucxac1.getHeight() * 2);
        setOrigin(Align.center);
        setScale(0.5f);
        addActor(xucxac1);
        addActor(xucxac2);
        addActor(xucxac3);

        xucxac1.setPosition(0, 0);
        // Die 2 sits at die 1's right edge (x = die width) and 80 units higher. Die 3 is 25 units
        // right of die 2 and half its own height below die 1's base.
        xucxac2.setPosition(xucxac1.getX(Align.right), xucxac1.getY() + 80);
        xucxac3.setPosition(xucxac2.getX() + 25, xucxac1.getY() - xucxac3.getHeight() / 2);
    }

    public void xoc(final int taihayxiu) {
        setVisible(true);
        // Dropping running actions makes a new shake start from scratch, instead of leaving an
        // earlier sequence to fire showResult a second time.
        clearActions();

        Action frame15 = new Action() {
            @Override
            public boolean act(float delta) {
                xucxac1.setframe(0.15f);
                xucxac2.setframe(0.15f);
                xucxac3.setframe(0.15f);
                return true;
            }
        };
        Action frame20 = new Action() {
            @Override
            public boolean act(float delta) {
                xucxac1.setframe(0.2f);
                xucxac2.setframe(0.2f);
                xucxac3.setframe(0.2f);
                return true;
            }
        };
        Action frame40 = new Action() {
            @Override
            public boolean act(float delta) {
                xucxac1.setframe(0.4f);
                xucxac2.setframe(0.4f);
                xucxac3.setframe(0.4f);
                return true;
            }
        };
        Action frame20_ = new Action() {
            @Override
            public boolean act(float delta) {
                xucxac1.setframe(0.2f);
                xucxac2.setframe(0.2f);
                xucxac3.setframe(0.2f);
                return true;
            }
        };
        Action frame05 = new Action() {
            @Override
            public boolean act(float delta) {
                xucxac1.setframe(0.05f);
                xucxac2.setframe(0.05f);
                xucxac3.setframe(0.05f);
                return true;
            }
        };
        Action showResult = new Action() {
            @Override
            public boolean act(float delta) {
                // The dice are hidden before the result is revealed, so the two are not shown
                // together.
                XocXucXac.this.finish();
                taiXiuStage.ketQuaTaiXiu.setVisible(true);
                taiXiuStage.lichSuTaiXiu.update(taihayxiu);
                /**Action Thắng*/
                taiXiuStage.actionThang(taihayxiu);
                return true;
            }
        };
        taiXiuStage.ketQuaTaiXiu.setVisible(false);
        /** start set frame*/
        setScale(0.4f);
        xucxac1.setframe(0.3f);
        xucxac2.setframe(0.3f);
        xucxac3.setframe(0.3f);

        // Scale grows to 0.65 over 1.1 s, frames speed to 0.2 s, a 0.5 s wait, frames speed to
        // 0.15 s, scale shrinks to 0.5 over 0.5 s, then a 0.35 s wait. showResult therefore runs
        // about 2.45 s after xoc.
        addAction(Actions.sequence(
                Actions.scaleTo(0.65f, 0.65f, 1.1f),
                frame20,
                Actions.delay(0.5f),
                frame15,
                Actions.scaleTo(0.5f, 0.5f, 0.5f),
                Actions.delay(0.35f),
                showResult));
    }

    public void finish() {
        setVisible(false);
    }
}
