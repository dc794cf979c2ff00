/*
 * Floats a win or loss amount up from a player's seat and hides it after a pause. Two labels share
 * one style: lblMoneyWin carries amounts shown with a plus sign and lblMoneyLose the others, and
 * each flight shows only one of them. Each onFly variant works out a start point from the player's
 * position and the game id. It sets the text on the render thread and then runs a rise, hold and
 * hide action sequence on the group. onFlyNV uses fixed screen points instead, and onFlyHide hides
 * both labels at once.
 */
package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.stagegame.xocdia.XocDiaStage;
import com.ralvelio.jqkpro.statics.GameID;

public class MoneyFly extends Group {
    /**
     * Both labels sit at the group's origin, so whichever one is left visible decides what is
     * seen.
     */
    private Label lblMoneyWin, lblMoneyLose;

    public MoneyFly() {
        lblMoneyWin = new Label("", ResourceManager.shared().lblStyleMoneyYellow);
        lblMoneyWin.setWidth(300);
        lblMoneyWin.setAlignment(Align.left);
        lblMoneyWin.setPosition(0, 0);

        lblMoneyLose = new Label("", ResourceManager.shared().lblStyleMoneyYellow);
        lblMoneyLose.setWidth(300);
        lblMoneyLose.setAlignment(Align.left);
        lblMoneyLose.setPosition(0, 0);

        this.addActor(lblMoneyWin);
        this.addActor(lblMoneyLose);
        this.setWidth(300);
    }

    /**
     * Builds the same layout as the default constructor, but inside an XocDiaStage the whole group
     * is drawn at 40% scale.
     */
    public MoneyFly(CasinoStage casinoStage) {
        if (casinoStage instanceof XocDiaStage) {
            lblMoneyWin = new Label("", ResourceManager.shared().lblStyleMoneyYellow);
            lblMoneyWin.setWidth(300);
            lblMoneyWin.setAlignment(Align.left);
            lblMoneyWin.setPosition(0, 0);

            lblMoneyLose = new Label("", ResourceManager.shared().lblStyleMoneyYellow);
            lblMoneyLose.setWidth(300);
            lblMoneyLose.setAlignment(Align.left);
            lblMoneyLose.setPosition(0, 0);

            this.addActor(lblMoneyWin);
            this.addActor(lblMoneyLose);
            this.setWidth(300);
            this.setScale(0.4f);
        } else {
            lblMoneyWin = new Label("", ResourceManager.shared().lblStyleMoneyYellow);
            lblMoneyWin.setWidth(300);
            lblMoneyWin.setAlignment(Align.left);
            lblMoneyWin.setPosition(0, 0);

            lblMoneyLose = new Label("", ResourceManager.shared().lblStyleMoneyYellow);
            lblMoneyLose.setWidth(300);
            lblMoneyLose.setAlignment(Align.left);
            lblMoneyLose.setPosition(0, 0);

            this.addActor(lblMoneyWin);
            this.addActor(lblMoneyLose);
            this.setWidth(300);
        }
    }

    public void onFly(final ABSUser player, final long money, int gameID) {
        // Default start point: 50 above the player, with x moved left by half the avatar frame's
        // width.
        float y = player.getY() + 50;
        float x = player.getX() - player.img_KhungAvatar.getWidth() / 2;
        switch (gameID) {
            case GameID.PHOM:
            case GameID.TLMN:
            case GameID.MAUBINH:
            case GameID.SAM:
                // Seat 1 gets right-aligned text and an x chosen so the 300-wide label ends at the
                // avatar frame's right edge. Player x 500 and frame width 100 give x = 500 + 50 -
                // 300 = 250, so the label spans 250 to 550. Games outside this case keep whatever
                // alignment an earlier call left.
                if (player.pos == 1) {
                    x = player.getX() + player.img_KhungAvatar.getWidth() / 2 - 300;
                    lblMoneyLose.setAlignment(Align.right);
                    lblMoneyWin.setAlignment(Align.right);
                } else {
                    lblMoneyLose.setAlignment(Align.left);
                    lblMoneyWin.setAlignment(Align.left);
                }
                if (player.pos == 2) {
                    y = player.getY() - 50;
                }
                break;
            case GameID.XITO:
            case GameID.BACAY:
            case GameID.LIENG:
            case GameID.POKER:
                if (player.pos == 2 || player.pos == 3)
                    y = player.getY() + 10;
                // Seats 0, 1 and 4 start higher above the avatar than seats 2 and 3. Other seats
                // keep the default offset of 50.
                if (player.pos == 0 || player.pos == 1 || player.pos == 4){
                    y = player.getY() + 85;
                }
                break;
            case GameID.XOCDIA:
                y = player.getY();
                x = player.getX() - player.img_KhungAvatar.getWidth() / 2;
                break;

        }
        // A zero amount shows nothing at all and leaves an earlier flight running.
        if (money != 0) {
            // Cancels a flight still in progress, so the new one starts from its own position
            // instead of finishing the old rise.
            clearActions();
            if (money > 0) {
                final String strmoney = "+" + BaseInfo.formatMoney(money);
                lblMoneyWin.setVisible(true);
                lblMoneyLose.setVisible(false);
                // The text change is queued for the render thread's next pass, while visibility
                // and position change at once.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        lblMoneyWin.setText(strmoney);
                    }
                });
                setPosition(x, y);
                // getX() is read after setPosition, so the group rises straight up 50 units over
                // 0.8 s and waits 2.5 s. A one-shot action then hides the label; returning true
                // ends that action on its first frame.
                this.addAction(Actions.sequence(Actions.moveTo(getX(), 50 + y, 0.8f), Actions.delay(2.5f), new Action() {
                    @Override
                    public boolean act(float delta) {
                        lblMoneyWin.setVisible(false);
                        return true;
                    }
                }));
            } else {

                // The sign is written by hand and formatMoney gets only the magnitude: -1500
                // becomes "-" followed by the formatted 1500.
                final String strmoney = "-" + BaseInfo.formatMoney(-1 * money);
                lblMoneyLose.setVisible(true);
                lblMoneyWin.setVisible(false);
                setPosition(x, y);
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        lblMoneyLose.setText(strmoney);
                    }
                });

                this.addAction(Actions.sequence(Actions.moveTo(getX(), 50 + y, 0.8f), Actions.delay(2.5f), new Action() {
                    @Override
                    public boolean act(float delta) {
                        lblMoneyLose.setVisible(false);
                        return true;
                    }
                }));
            }
        }
    }

    /**
     * Shows the already formatted player.moneyFly text instead of a number. Any text containing
     * '+' flies as a win; everything else, empty text included, flies as a loss. Unlike the other
     * overload there is no zero check, so a flight always starts.
     */
    public void onFly(final ABSUser player, int gameID) {
        float y = player.getY() + 50;
        float x;
        // For TAIXIU the offset uses the width of the plain avatar image rather than the frame's
        // width.
        if (gameID == GameID.TAIXIU) {
            x = player.getX() - player.img_Avatar.getWidth() / 2;
        } else {
            x = player.getX() - player.img_KhungAvatar.getWidth() / 2;
        }
        // Seat 2 starts only 20 above the player; the game switch below can still override this.
        if (player.pos == 2) {
            y = player.getY() + 20;
        }
        switch (gameID) {
            case GameID.PHOM:
            case GameID.TLMN:
                if (player.pos == 1) {
                    x = player.getX() - player.img_KhungAvatar.getWidth() / 2 - 80;
                }
                break;
            case GameID.XITO:
            case GameID.BACAY:
            case GameID.LIENG:
            case GameID.POKER:
                if (player.pos == 2 || player.pos == 3) {
                    y = player.getY() + 10;
                }
                break;
            case GameID.MAUBINH:
                if (player.pos == 1) {
                    x = player.getX() + player.img_KhungAvatar.getWidth() / 2 - 300;
                    lblMoneyLose.setAlignment(Align.right);
                    lblMoneyWin.setAlignment(Align.right);
                } else {
                    lblMoneyLose.setAlignment(Align.left);
                    lblMoneyWin.setAlignment(Align.left);
                }
                if (player.pos == 2) {
                    y = player.getY() - 50;
                }
                // For seat 3, and for seat 1 after its x change, this replaces the earlier y, so
                // both start 140 above the player.
                if (player.pos == 1 || player.pos == 3) {
                    y = player.getY() + 140;
                }
                break;
            case GameID.SAM:
                if (player.pos == 1) {
                    x = player.getX() - player.img_KhungAvatar.getWidth() / 2 - 80;
                }
                break;
            case GameID.XOCDIA:
                y = player.getY();
                x = player.getX() - player.img_KhungAvatar.getWidth() / 2;
                break;

        }
        clearActions();
        if (player.moneyFly.contains("+")) {
            lblMoneyWin.setVisible(true);
            lblMoneyLose.setVisible(false);
            // The runnable reads player.moneyFly when it runs, not when onFly is called. A change
            // to that field in between is what gets shown, even though the win-or-loss choice used
            // the earlier value.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    lblMoneyWin.setText(player.moneyFly);
                }
            });
            setPosition(x, y);
            this.addAction(Actions.sequence(Actions.moveTo(getX(), y + 50, 0.8f), Actions.delay(2.5f), new Action() {
                @Override
                public boolean act(float delta) {
                    lblMoneyWin.setVisible(false);
                    return true;
                }
            }));
        } else {
            lblMoneyLose.setVisible(true);
            lblMoneyWin.setVisible(false);
            setPosition(x, y);
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    lblMoneyLose.setText(player.moneyFly);
                }
            });
            this.addAction(Actions.sequence(Actions.moveTo(getX(), y + 50, 0.8f), Actions.delay(2.5f), new Action() {
                @Override
                public boolean act(float delta) {
                    lblMoneyLose.setVisible(false);
                    return true;
                }
            }));

        }
    }
    /**
     * Flies a plain integer, with no sign and no money formatting, from the fixed point (400, 240)
     * to (30, 455). It does not clear earlier actions, so a flight still running carries on
     * alongside this one.
     */
    public void onFlyNV(final int money) {
        lblMoneyWin.setVisible(true);
        lblMoneyLose.setVisible(false);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                lblMoneyWin.setText(""+money);
            }
        });
        setPosition(400, 240);
        this.addAction(Actions.sequence(Actions.moveTo(30, 455, 0.8f), Actions.delay(2.5f), new Action() {
            @Override
            public boolean act(float delta) {
                lblMoneyWin.setVisible(false);
                return true;
            }
        }));
    }
    /**
     * Hides only the labels; any running action sequence continues and the group itself stays
     * visible.
     */
    public void onFlyHide() {
            lblMoneyWin.setVisible(false);
            lblMoneyLose.setVisible(false);
    }
}
