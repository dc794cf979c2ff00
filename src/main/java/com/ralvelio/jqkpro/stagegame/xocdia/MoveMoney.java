/*
 * A pooled chip sprite that flies between screen points by sampling a Benzier curve over a time
 * value running from 0 to 1. Callers call set() to bind the chip to a bettor, a target point and a
 * chip type, then start a flight with dat_cua(), move(), moveRemove() or tra_tien(). Each frame
 * update() advances the flight and copies the curve's point into x and y, and draw() paints the
 * region there. The remove variants raise xoa_thoi when the flight ends, which the owner reads to
 * drop the chip.
 */
package com.ralvelio.jqkpro.stagegame.xocdia;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.utils.Benzier;

public class MoveMoney {
    private float x, y;
    private boolean isMove = false;
    private boolean isRemove = false;
    /**
     * Set to true by update() only once a flight begun with isRemove finishes; set() clears it
     * again for reuse.
     */
    public boolean xoa_thoi = false;
    private float time;
    /**
     * Stays -1 until set() stores the caller's index.
     */
    private int idcua = -1;
    private ABSUser user_dat = null;
    public int type_chip = -1;
    /**
     * Keeps the caller's Vector2 reference, not a copy, so changes to it before dat_cua() move the
     * chip's target.
     */
    Vector2 toado = null;

    /**
     * Width and height below come from this first region at construction, and set() does not
     * change them, so every chip type uses those sizes.
     */
    private TextureRegion region = ResourceManager.shared().chip_bayXD[0];
    private float width = region.getRegionWidth();
    private float height = region.getRegionHeight();

    /**
     * Starts with a single point; each flight method replaces it with a start and an end point
     * before isMove is set.
     */
    private Benzier benzier = new Benzier(new Vector2[]{
            new Vector2(0, 0)
    });

    public MoveMoney() {
    }


    /**
     * Resets time and all three flags, so a chip left over from an earlier flight can be reused
     * without stale state.
     */
    public void set(ABSUser user, Vector2 p, int _idcua, int type_chip, XocDiaStage xocDiaStage) {
        this.time = 0f;
        this.idcua = _idcua;
        this.isMove = false;
        this.isRemove = false;
        this.xoa_thoi = false;
        this.user_dat = user;
        this.type_chip = type_chip;
        // type_chip indexes chip_bayXD directly, so it must be a valid index into that array.
        this.region = ResourceManager.shared().chip_bayXD[this.type_chip];
        toado = p;
    }

    public int getIdCuaDat() {
        return this.idcua;
    }

    public ABSUser getUserDatCuoc() {
        return this.user_dat;
    }

    public void draw(Batch batch) {
        batch.draw(region, x, y);
    }

    public void update(float dt) {
        if (isMove == false)
            return;

        // At 1.5 per second a flight ends after about 0.67 s; at 60 fps (dt about 0.0167) time
        // grows by 0.025 a frame and reaches 1 in 40 frames.
        this.time += 1.5 * dt;

        benzier.update(time);

        x = benzier.x;
        y = benzier.y;

        // Ending the flight also zeroes time, so a later dat_cua(), which does not reset time
        // itself, still starts from 0.
        if (time >= 1f) {
            isMove = false;
            time = 0;
            if (isRemove) {
                xoa_thoi = true;
            }
        }
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }


    /**
     * Starts from the bettor's position shifted by half the chip size, so a bettor at (200, 100)
     * with a 30 by 30 chip gives a start of (185, 85).
     */
    public void dat_cua() {
        benzier.setP(new Vector2[]{
                new Vector2(user_dat.getX() - getWidth() / 2, user_dat.getY() - getHeight() / 2),
                new Vector2(toado.x, toado.y)
        });
        isMove = true;
    }

    public void move(Vector2 fromPos, Vector2 toPos) {
        time = 0f;
        benzier.setP(new Vector2[]{
                new Vector2(fromPos.x, fromPos.y),
                new Vector2(toPos.x, toPos.y)
        });
        isMove = true;
    }

    public void moveRemove(Vector2 fromPos, Vector2 toPos) {
        time = 0f;
        benzier.setP(new Vector2[]{
                new Vector2(fromPos.x, fromPos.y),
                new Vector2(toPos.x, toPos.y)
        });
        isMove = true;
        isRemove = true;
    }

    /**
     * Starts from the chip's current drawn position rather than a given point.
     */
    public void moveRemove(Vector2 toPos) {
        time = 0f;
        benzier.setP(new Vector2[]{
                new Vector2(this.x, this.y),
                new Vector2(toPos.x, toPos.y)
        });
        isMove = true;
        isRemove = true;
    }

    /**
     * Picks a random end point inside the bettor's box with a 20-unit margin; with the bettor at x
     * 200, width 100 and a chip 30 wide, x is drawn from 170 to 200.
     */
    public void tra_tien() {
        time = 0f;
        benzier.setP(new Vector2[]{
                new Vector2(this.x, this.y),
                new Vector2(MathUtils.random(user_dat.getX() - user_dat.getWidth() / 2 + 20, user_dat.getX() + user_dat.getWidth() / 2 - getWidth() - 20), MathUtils.random(user_dat.getY() - user_dat.getHeight() / 2 + 20, user_dat.getY() + user_dat.getHeight() / 2 - getHeight() - 20))
        });
        isMove = true;
        isRemove = true;
    }
}
