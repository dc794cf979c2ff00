/*
 * Shows a strip of up to 17 result icons with a glowing ring over the latest one. update adds a
 * result (1 or 2, choosing between two skin icons) into the next hidden slot, and once the strip
 * is full shifts older icons left so the newest stays rightmost. clearLichSu hides all icons and
 * resets index so filling starts over at slot 0.
 */
package com.ralvelio.jqkpro.stagegame.taixiu;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class LichSuTaiXiu extends Group {
    /**
     * Highlight ring, moved horizontally by update to center on the newest icon.
     */
    private Image vongsang;
    /**
     * Slot of the most recent result; -1 means no icon is shown.
     */
    public int index;
    private Drawable[] drawable;
    public int[] lichsu;
    private Image[] images;

    public LichSuTaiXiu() {
        setTouchable(Touchable.disabled);

        Image bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("imgtaixiu"));
        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());

        vongsang = new Image(ResourceManager.shared().atlasThanbai.findRegion("icontaixiu3"));
        addActor(vongsang);
        vongsang.setSize(vongsang.getWidth() - 10, vongsang.getHeight() - 10);
        vongsang.setPosition(0, getHeight() / 2 - vongsang.getHeight() / 2);

        index = -1;
        drawable = new Drawable[2];
        drawable[0] = ResourceManager.shared().skinThanbai.getDrawable("icontaixiu1");
        drawable[1] = ResourceManager.shared().skinThanbai.getDrawable("icontaixiu2");

        lichsu = new int[18];
        for (int i = 0; i < lichsu.length; i++) {
            lichsu[i] = 0;
        }

        images = new Image[18];
        for (int i = 0; i < images.length; i++) {
            images[i] = new Image(drawable[0]);
            addActor(images[i]);
            // Slot i sits at x = (w + 8) * i + 8 for icon width w: slot 0 at 8, slot 1 at w + 16.
            images[i].setPosition((images[i].getWidth() + 8) * i + 8, getHeight() / 2 - images[i].getHeight() / 2);
            images[i].setVisible(false);
        }

    }

    /**
     * Hides the icons and sets index back to -1, so the next update fills slot 0 again.
     */
    public void clearLichSu() {
        index = -1;
        for (int i = 0; i < images.length; i++) {
            images[i].setVisible(false);
        }
    }

    public void update(int v) {
        // Fills slots 0 to 16 one per call; index 15 becomes 16 and reveals slot 16, after which
        // the else branch runs.
        if (index < 16) {
            index += 1;
            images[index].setVisible(true);
            // v must be 1 or 2; other values index outside drawable.
            images[index].setDrawable(drawable[v - 1]);
        } else {
            // When full, each drawable moves one slot left, dropping slot 0's result, and the new
            // icon goes into slot 16.
            index = 16;
            for (int i = 0; i < images.length - 1; i++) {
                images[i].setDrawable(images[i + 1].getDrawable());
            }
            images[index].setDrawable(drawable[v - 1]);
        }
        // Centers the ring on the icon just set.
        vongsang.setX(images[index].getX() + images[index].getWidth() / 2 - vongsang.getWidth() / 2);
    }
}
