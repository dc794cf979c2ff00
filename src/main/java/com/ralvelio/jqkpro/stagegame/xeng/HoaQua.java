/*
 * One fruit tile with a star marker. The fruit image is a child of the tile, while the star is
 * added to the given HoaQuaGroup and placed at one of eight spots worked out from this tile's x
 * and y. Overriding setPosition keeps the star with the tile when it is placed, and setImage swaps
 * between three star frames.
 */
package com.ralvelio.jqkpro.stagegame.xeng;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class HoaQua extends Group {
    public Drawable[] ngoi_sao_array;
    public Image hoa_qua;
    public int position;
    public Image ngoi_sao;
    public Color color;

    public HoaQua(Image hoa_qua, int position, HoaQuaGroup group) {
        this.position = position;
        setSize(70, 70);

        ngoi_sao_array = new Drawable[3];
        ngoi_sao_array[0] = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("xeng_star", 1));
        ngoi_sao_array[1] = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("xeng_star", 2));
        ngoi_sao_array[2] = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("xeng_star", 3));

        this.hoa_qua = hoa_qua;
        color = Color.WHITE;
        addActor(hoa_qua);
        // The 49-unit image size must be set before setStarPosition runs, because its offsets use
        // it.
        hoa_qua.setSize(49, 49);

        ngoi_sao = new Image(ngoi_sao_array[0]);
        group.addActor(ngoi_sao);
        ngoi_sao.setSize(20, 20);
        // Here the star is placed for (0, 0); later setPosition calls move it along with the tile.
        setStarPosition(position);
    }

    @Override
    public void setColor(Color color) {
        // Tints only the fruit image; the star and the group's own colour are left as they are.
        hoa_qua.setColor(color);
    }

    public void setImage(int imagePosition) {
        // imagePosition must be 0, 1 or 2, matching xeng_star regions 1 to 3.
        ngoi_sao.setDrawable(ngoi_sao_array[imagePosition]);
    }

    /**
     * Positions 0 to 7 run clockwise from bottom-right around the 49-unit image: 0 bottom-right, 1
     * bottom-middle, 2 bottom-left, 3 left-middle, 4 top-left, 5 top-middle, 6 top-right, 7
     * right-middle. Each is shifted left and down by HALF_SAO_WIDTH (H), e.g. position 5 at (100,
     * 200) gives (124.5 − H, 249 − H). Other values leave the star where it is.
     */
    private void setStarPosition(int position) {
        if (position == 0) {
            ngoi_sao.setPosition(getX() + hoa_qua.getWidth() - TyLeHoaQua.HALF_SAO_WIDTH, getY() - TyLeHoaQua.HALF_SAO_WIDTH);
        } else if (position == 1) {
            ngoi_sao.setPosition(getX() + hoa_qua.getWidth() / 2 - TyLeHoaQua.HALF_SAO_WIDTH, getY() - TyLeHoaQua.HALF_SAO_WIDTH);
        } else if (position == 2) {
            ngoi_sao.setPosition(getX() - TyLeHoaQua.HALF_SAO_WIDTH, getY() - TyLeHoaQua.HALF_SAO_WIDTH);
        } else if (position == 3) {
            ngoi_sao.setPosition(getX() - TyLeHoaQua.HALF_SAO_WIDTH, getY() + hoa_qua.getWidth() / 2 - TyLeHoaQua.HALF_SAO_WIDTH);
        } else if (position == 4) {
            ngoi_sao.setPosition(getX() - TyLeHoaQua.HALF_SAO_WIDTH, getY() + hoa_qua.getWidth() - TyLeHoaQua.HALF_SAO_WIDTH);
        } else if (position == 5) {
            ngoi_sao.setPosition(getX() + hoa_qua.getWidth() / 2 - TyLeHoaQua.HALF_SAO_WIDTH, getY() + hoa_qua.getWidth() - TyLeHoaQua.HALF_SAO_WIDTH);
        } else if (position == 6) {
            ngoi_sao.setPosition(getX() + hoa_qua.getWidth() - TyLeHoaQua.HALF_SAO_WIDTH, getY() + hoa_qua.getWidth() - TyLeHoaQua.HALF_SAO_WIDTH);
        } else if (position == 7) {
            ngoi_sao.setPosition(getX() + hoa_qua.getWidth() - TyLeHoaQua.HALF_SAO_WIDTH, getY() + hoa_qua.getWidth() / 2 - TyLeHoaQua.HALF_SAO_WIDTH);
        }
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        setStarPosition(position);
    }
}
