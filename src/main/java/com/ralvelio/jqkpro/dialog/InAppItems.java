/*
 * A tappable purchase tile for the in-app store. It shows a background image, a "+ first" amount
 * label and a "second USD" price label. A press scales the tile up to 1.1 and a release scales it
 * back to 1. A completed click calls the subclass's click().
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ResourceManager;

public abstract class InAppItems extends Group {

	Image back;
	public Label coin,price;

	public InAppItems(TextureRegion image, String first, String second) {

		back = new Image(image);
		addActor(back);
		// The tile is 10 px wider than its image, and the centred origin makes the press scaling
		// grow around the middle.
		setSize(back.getWidth() + 10, back.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		// The group is still at (0,0) here, so getX(Align.center) is just half the width; the
		// image and both labels are centred on that value.
		back.setPosition(getX(Align.center), getY(Align.center), Align.center);
		
		coin = new Label("+ " + first, ResourceManager.shared().lblStyleTahoma22);
		coin.setPosition( getX(Align.center)-coin.getPrefWidth()/2,50 );
		addActor(coin);
		coin.setColor(Color.BLUE);
		
		price = new Label(second + " USD",ResourceManager.shared().lblStyleTahoma20);
		price.setColor(Color.WHITE);
		price.setPosition(getX(Align.center)-price.getPrefWidth()/2, 15);
		addActor(price);
		

		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				click();
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The tile grows on press, and touchUp restores it whether or not the release
				// counts as a click.
				setScale(1.1f);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				setScale(1f);
			}
		});

	}

	public abstract void click();

}
