/*
 * Scene2D group that draws a row of six star images and lights a leading number of them. The
 * constructor loads an unlit and a lit drawable from the shared atlasThanbai, places the stars
 * left to right 19 units apart and adds them as children. After that, setNumStar only swaps each
 * image between the two drawables and never creates or moves actors. Construction relies on
 * ResourceManager.shared().atlasThanbai already being available, since both regions are looked up
 * there.
 */
package com.ralvelio.jqkpro.object;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class LevelVip extends Group {

	/**
	 * Unlit-star drawable from region sao1; one instance is shared by every star that is off.
	 */
	private TextureRegionDrawable sao_toi;
	/**
	 * Lit-star drawable from region sao2, likewise shared by every star that is on.
	 */
	private TextureRegionDrawable sao_sang;

	private Image star1;
	private Image star2;
	private Image star3;
	private Image star4;
	private Image star5;
	private Image star6;

	public LevelVip() {
		sao_toi = new TextureRegionDrawable(
				ResourceManager.shared().atlasThanbai.findRegion("sao1"));
		sao_sang = new TextureRegionDrawable(
				ResourceManager.shared().atlasThanbai.findRegion("sao2"));

		// All six start unlit, which is the same state as setNumStar(0).
		star1 = new Image(sao_toi);
		star2 = new Image(sao_toi);
		star3 = new Image(sao_toi);
		star4 = new Image(sao_toi);
		star5 = new Image(sao_toi);
		star6 = new Image(sao_toi);

		// Width is reserved as seven star widths rather than derived from the spacing; for
		// example, a 20-wide star gives 140, while the stars span 0 to 115.
		setSize(star1.getWidth() * 7, star1.getHeight());
		// Fixed step between star origins, so neighbouring stars overlap when the image is wider
		// than 19.
		int x = 19;
		star1.setPosition(0, 0);
		star2.setPosition(star1.getX() + x, 0);
		star3.setPosition(star2.getX() + x, 0);
		star4.setPosition(star3.getX() + x, 0);
		star5.setPosition(star4.getX() + x, 0);
		star6.setPosition(star5.getX() + x, 0);

		// Children draw in the order added, so where stars overlap, each later star draws over the
		// one before it.
		addActor(star1);
		addActor(star2);
		addActor(star3);
		addActor(star4);
		addActor(star5);
		addActor(star6);
	}

	/**
	 * Lights the first numStar stars from the left and dims the rest; for example, 3 makes star1
	 * to star3 lit and star4 to star6 unlit. Only 0 through 6 have their own case.
	 */
	public void setNumStar(int numStar) {
		switch (numStar) {
		case 0:
			star1.setDrawable(sao_toi);
			star2.setDrawable(sao_toi);
			star3.setDrawable(sao_toi);
			star4.setDrawable(sao_toi);
			star5.setDrawable(sao_toi);
			star6.setDrawable(sao_toi);
			break;
		case 1:
			star1.setDrawable(sao_sang);
			star2.setDrawable(sao_toi);
			star3.setDrawable(sao_toi);
			star4.setDrawable(sao_toi);
			star5.setDrawable(sao_toi);
			star6.setDrawable(sao_toi);
			break;
		case 2:
			star1.setDrawable(sao_sang);
			star2.setDrawable(sao_sang);
			star3.setDrawable(sao_toi);
			star4.setDrawable(sao_toi);
			star5.setDrawable(sao_toi);
			star6.setDrawable(sao_toi);
			break;
		case 3:
			star1.setDrawable(sao_sang);
			star2.setDrawable(sao_sang);
			star3.setDrawable(sao_sang);
			star4.setDrawable(sao_toi);
			star5.setDrawable(sao_toi);
			star6.setDrawable(sao_toi);
			break;
		case 4:
			star1.setDrawable(sao_sang);
			star2.setDrawable(sao_sang);
			star3.setDrawable(sao_sang);
			star4.setDrawable(sao_sang);
			star5.setDrawable(sao_toi);
			star6.setDrawable(sao_toi);
			break;
		case 5:
			star1.setDrawable(sao_sang);
			star2.setDrawable(sao_sang);
			star3.setDrawable(sao_sang);
			star4.setDrawable(sao_sang);
			star5.setDrawable(sao_sang);
			star6.setDrawable(sao_toi);

			break;
		case 6:
			star1.setDrawable(sao_sang);
			star2.setDrawable(sao_sang);
			star3.setDrawable(sao_sang);
			star4.setDrawable(sao_sang);
			star5.setDrawable(sao_sang);
			star6.setDrawable(sao_sang);

			break;
		// Reached for negative values and for values above 6, and both cases light all six stars.
		default:
			star1.setDrawable(sao_sang);
			star2.setDrawable(sao_sang);
			star3.setDrawable(sao_sang);
			star4.setDrawable(sao_sang);
			star5.setDrawable(sao_sang);
			star6.setDrawable(sao_sang);
			break;
		}

	}

}
