package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;

/**
 * Image button with an optional centred label. It is sized to its image, and the image, the
 * disabled image and the label follow later size changes. Subclasses supply precessClicked, which
 * a click runs with the click sound and a vibration, unless the button is disabled or the click
 * ends a pan. A disabled button stays touchable, so listeners added from outside still hear it.
 */
public abstract class MyButton extends Group {
	public int type_btn;
	private Image image;
	private Image imageDisable;
	private Label label;
	private boolean disable;
	/** The owner plays the click feedback in its own listener (the shop buttons). */
	private boolean silent;

	/** Image only; the name is a region of atlasThanbai. */
	public MyButton(String regionName) {
		this(findRegion(regionName));
	}

	/** The owner gives the click feedback itself when silent is true. */
	public MyButton(String regionName, boolean silent) {
		this(findRegion(regionName));
		// Set after the listener is added. That still works, because the listener reads silent on
		// every click.
		this.silent = silent;
	}

	/** Image only, with the actor name (callers read it back with getName). */
	public MyButton(String regionName, String name) {
		this(findRegion(regionName), name);
	}

	public MyButton(TextureRegion region, String name) {
		this(region);
		setName(name);
	}

	public MyButton(TextureRegion region) {
		image = new Image(region);
		// The button takes the region's own size.
		setSize(image.getWidth(), image.getHeight());
		addActor(image);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (disable) {
					return;
				}
				// A drag or pan sets MainGame.isPan; it swallows one click, as in MyGameButton.
				if (MainGame.isPan) {
					MainGame.isPan = false;
					return;
				}
				if (!silent) {
					BaseInfo.gI().startClickButtonAudio();
					BaseInfo.gI().Vibrate();
				}
				precessClicked();
			}
		});
	}

	public MyButton(String text, TextureRegion region) {
		this(text, region, ResourceManager.shared().fonttahoma18, Color.WHITE);
	}

	public MyButton(String text, TextureRegion region, Color color) {
		this(text, region, ResourceManager.shared().fonttahoma18, color);
	}

	public MyButton(String text, String regionName, BitmapFont font) {
		this(text, findRegion(regionName), font, Color.WHITE);
	}

	public MyButton(String text, String regionName, BitmapFont font, Color color) {
		this(text, findRegion(regionName), font, color);
	}

	public MyButton(String text, TextureRegion region, BitmapFont font, Color color) {
		this(region);
		createLabel(text, font, color);
	}

	private static TextureRegion findRegion(String regionName) {
		return ResourceManager.shared().atlasThanbai.findRegion(regionName);
	}

	private void createLabel(String text, BitmapFont font, Color color) {
		// With a white style colour, the label shows exactly the colour set on it.
		label = new Label(text, new Label.LabelStyle(font, Color.WHITE));
		label.setColor(color);
		label.setAlignment(Align.center);
		// The label takes no touches, so they reach the button.
		label.setTouchable(Touchable.disabled);
		// The label fills the button, so Align.center centres the text on it.
		label.setSize(getWidth(), getHeight());
		addActor(label);
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		// sizeChanged already runs during the constructor, before the label or disabled image
		// exist.
		if (image != null) {
			image.setSize(getWidth(), getHeight());
		}
		if (imageDisable != null) {
			imageDisable.setSize(getWidth(), getHeight());
		}
		if (label != null) {
			label.setSize(getWidth(), getHeight());
		}
	}

	public abstract void precessClicked();

	/**
	 * A disabled button runs no precessClicked. It shows its disabled image when it has one;
	 * otherwise, when dim is true, its image is greyed.
	 */
	public void setDisabled(boolean disabled, boolean dim) {
		this.disable = disabled;
		if (imageDisable != null) {
			imageDisable.setVisible(disabled);
			image.setVisible(!disabled);
			// Clears any grey left from an earlier dimmed state.
			image.setColor(Color.WHITE);
		} else {
			image.setColor(disabled && dim ? Color.GRAY : Color.WHITE);
		}
	}

	public void setDisabled(boolean disabled) {
		setDisabled(disabled, true);
	}

	public boolean getdisable() {
		return disable;
	}

	/** The image shown instead of the main one while the button is disabled. */
	public void setImgDisable(TextureRegionDrawable drawable) {
		if (imageDisable == null) {
			imageDisable = new Image(drawable);
			imageDisable.setSize(getWidth(), getHeight());
			imageDisable.setTouchable(Touchable.disabled);
			// Drawn above the main image and below a label added before it.
			addActorAfter(image, imageDisable);
		} else {
			imageDisable.setDrawable(drawable);
		}
		// Re-applies the current state so the new image shows at once if the button is disabled.
		setDisabled(disable, false);
	}

	public Image getImageDisable() {
		return imageDisable;
	}

	public Image getImage() {
		return image;
	}

	/** Swaps the main image to a region of atlasThanbai; callers resize the button themselves. */
	public void changeImage(String regionName) {
		// The size stays as it was.
		image.setDrawable(new TextureRegionDrawable(findRegion(regionName)));
	}

	public void setText(String text) {
		if (label == null) {
			// The label is created on first use, with the default font and white.
			createLabel(text, ResourceManager.shared().fonttahoma18, Color.WHITE);
		} else {
			label.setText(text);
		}
	}

	public String getText() {
		return label == null ? "" : label.getText().toString();
	}

	public void setLabelColor(Color color) {
		if (label != null) {
			label.setColor(color);
		}
	}

	public void setAlign(int align) {
		if (label != null) {
			label.setAlignment(align);
		}
	}
}
