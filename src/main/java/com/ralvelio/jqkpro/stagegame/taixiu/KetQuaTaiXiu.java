/*
 * Shows three dice images arranged in a tilted cluster, using skin drawables mat1 to mat6. The
 * constructor loads all six faces and lays out the images; ketqua then swaps each image's drawable
 * to the face for the given value.
 */
package com.ralvelio.jqkpro.stagegame.taixiu;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class KetQuaTaiXiu extends Group {

    /**
     * Index i holds the face for value i + 1.
     */
    Drawable[] mat = new Drawable[6];
    Image xx1, xx2, xx3;

    public KetQuaTaiXiu() {
        setTouchable(Touchable.disabled);

        for (int i = 0; i < mat.length; i++) {
            mat[i] = ResourceManager.shared().skinThanbai.getDrawable("mat" + (i + 1));
        }

        xx1 = new Image(mat[0]);
        xx2 = new Image(mat[2]);
        xx3 = new Image(mat[3]);
        addActor(xx1);
        addActor(xx2);
        addActor(xx3);

        // The group is twice one die's size, then drawn at 85% around its center.
        setSize(xx1.getWidth() * 2, xx1.getHeight() * 2);
        setScale(0.85f);
        setOrigin(Align.center);
        xx1.setOrigin(Align.center);
        xx2.setOrigin(Align.center);
        xx3.setOrigin(Align.center);

        xx1.setPosition(-5, 0);
        xx2.setPosition(xx1.getX(Align.right) + 15, xx1.getY());
        // Third die sits centered above the first two, 10 pixels above the first die's top.
        xx3.setPosition(getWidth() / 2 - xx3.getWidth() / 2, xx1.getY(Align.top) + 10);
        xx1.setRotation(-35);
        xx3.setRotation(15);

    }

    public void ketqua(int x, int y, int z) {
        // Each value must be 1 to 6; 0 or 7 indexes outside mat and throws
        // ArrayIndexOutOfBoundsException.
        xx1.setDrawable(mat[x - 1]);
        xx2.setDrawable(mat[y - 1]);
        xx3.setDrawable(mat[z - 1]);
    }
}
