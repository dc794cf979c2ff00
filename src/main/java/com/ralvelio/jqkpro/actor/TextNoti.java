package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.stagegame.MenuStage;

/**
 * The menu's news ticker: one line of text that scrolls right to left through the
 * "khung_chua_loa" box and starts again from the right once it has left the box.
 */
public class TextNoti extends Group {
	private static final float SPEED = 60f;
	private final Label label;

	public TextNoti(MenuStage stage) {
		// The ticker is 10 px narrower than the box region and 28 px high.
		this(ResourceManager.shared().atlasThanbai.findRegion("khung_chua_loa").getRegionWidth() - 10, 28);
	}

	protected TextNoti(float width, float height) {
		setSize(width, height);
		label = new Label("", ResourceManager.shared().lblStyleTahoma18);
		label.setAlignment(Align.left);
		label.setHeight(height);
		// Starts just past the right edge, so the text scrolls in from the right.
		label.setX(width);
		addActor(label);
		setTouchable(Touchable.disabled);
	}

	/** May be called from the network thread, so the change is posted to the render thread. */
	public void setText(final String text) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				label.setText(text);
				// The width follows the text, so the wrap test in act waits until the whole line
				// has left.
				label.setWidth(label.getPrefWidth());
				label.setX(getWidth());
			}
		});
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// At 60 px/s, a 300 px line in a 400 px ticker takes (400 + 300) / 60, about 11.7 s, per
		// pass.
		label.setX(label.getX() - SPEED * delta);
		if (label.getX() + label.getWidth() < 0) {
			label.setX(getWidth());
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Only the part inside the box is drawn.
		batch.flush();
		// clipBegin is false when the clip area is empty, and then nothing is drawn.
		if (clipBegin()) {
			super.draw(batch, parentAlpha);
			// The label's draws must go out before clipEnd lifts the clip.
			batch.flush();
			clipEnd();
		}
	}
}
