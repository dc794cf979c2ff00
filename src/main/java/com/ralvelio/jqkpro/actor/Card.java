/*
 * Draws one playing card as a scene2d group, with an optional overlay region drawn on top, and
 * lifts it upward while it is chosen. setCardType must run before any setId, because setId looks
 * up the texture through the static cardPaint table, which stays null until then. After that,
 * setId picks the region, setChoose drives the lift, and draw eases the lift offset each frame.
 */
package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class Card extends Group {

    public static int[] cardPaint;

    /**
     * Identity table: with it, id n shows card[n].
     */
    static int[] pNumber = new int[]{
    0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
            24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45,
            46, 47, 48, 49, 50, 51, 52 };

    /**
     * Reorders entries inside each run of 13 and leaves 52 in place; for example id 0 shows
     * card[2] and id 11 shows card[0].
     */
    public static int[] aNumber = new int[]{
    2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0, 1, 15, 16, 17, 18, 19, 20, 21, 22, 23,
            24, 25, 13, 14, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 26, 27, 41, 42, 43,
            44, 45, 46, 47, 48, 49, 50, 51, 39, 40, 52 };

    public static void setCardType(int cardType) {
        if (cardType == 0) {
            cardPaint = pNumber;
        } else {
            cardPaint = aNumber;
        }
    }

    /**
     * Both helpers read card[0] rather than the region this card shows.
     */
    public static float _H() {
        return ResourceManager.shared().card[0].getRegionHeight();
    }

    public static float _W() {
        return ResourceManager.shared().card[0].getRegionWidth();
    }

    public boolean isChoose;

    float deltaY = 0;

    boolean isMove = false;

    boolean onlyCLick = false;

    private int id;

    private TextureRegion regionCardMo = ResourceManager.shared().atlasThanbai.findRegion("cardmo");

    private TextureRegion regionCard = ResourceManager.shared().card[51];

    private boolean isCardMo = false;

    public Card() {
        setWidth(regionCard.getRegionWidth());
        setHeight(regionCard.getRegionHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (isChoose) {
            // Eases the lift toward 20 by half the remaining gap times parentAlpha each frame;
            // with parentAlpha 1 it goes 0, 10, 15, 17.5, and once unchosen it falls back toward 0
            // the same way.
            if (deltaY < 20) {
                deltaY += (20 - deltaY) * parentAlpha / 2;
            } else
                deltaY = 20;
        } else {
            if (deltaY > 0) {
                deltaY += (0 - deltaY) * parentAlpha / 2;
            } else {
                deltaY = 0;
            }
        }

        batch.setColor(getColor());
        // Drawn after super.draw, so the card sits above any children, raised by the current lift.
        batch.draw(regionCard, getX(), getY() + deltaY, getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

        if (isCardMo) {
            batch.draw(regionCardMo, getX(), getY() + deltaY, getOriginX(), getOriginY(),
                    getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;

        isMove = false;
    }

    /** lay id quan bai */
    public int getId() {
        return id;
    }

    /**
     * set id quan bai.
     * <p>
     * id ngoai 0 .. 52 thanh 52.
     * */
    public void setId(int id) {
        // Out-of-range ids fall back to 52: setId(60) and setId(-1) both show cardPaint[52], which
        // is 52 in either table.
        if (id > 52)
            id = 52;
        if (id < 0)
            id = 52;

        this.id = id;
        regionCard = ResourceManager.shared().card[cardPaint[id]];
        // Clears the choice and the lift at once, so a newly assigned card appears flat with no
        // easing.
        this.isChoose = false;
        deltaY = 0;
    }

    public void setMo(boolean isMo) {
        this.isCardMo = isMo;
    }

    public boolean isMo() {
        return isCardMo;
    }
}
