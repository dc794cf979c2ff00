package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvelio.jqkpro.IPlatform;
import com.ralvelio.jqkpro.network.NetworkUtil;

/**
 * Signal icon at the table: four rising bars, lit green while the link to the server is up and
 * grey, with the first bar red, once it has dropped. The bars follow the actor's size. The
 * platform gives no signal reading, so the link state of NetworkUtil is what it shows.
 */
public class StrengthNetwork extends Group {
	private static final int BARS = 4;
	private static Texture white;
	private final Image[] bars = new Image[BARS];
	private boolean connected;

	public StrengthNetwork(IPlatform ui) {
		// One 1x1 white texture is shared by every instance; each bar tints it with its own
		// colour.
		if (white == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			white = new Texture(pixmap);
			pixmap.dispose();
		}
		for (int i = 0; i < BARS; i++) {
			bars[i] = new Image(white);
			addActor(bars[i]);
		}
		setTouchable(Touchable.disabled);
		setSize(30, 24);
		setOrigin(getWidth() / 2, getHeight() / 2);
		// Colours the bars now: act repaints only on a change and connected starts false, so
		// without this a dropped link would leave them untinted white.
		update(NetworkUtil.GI().connected);
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		float step = getWidth() / BARS;
		for (int i = 0; i < BARS; i++) {
			// At the default 30x24: step 7.5, each bar 5.25 wide at x 0, 7.5, 15 and 22.5, with
			// heights 6, 12, 18 and 24.
			bars[i].setBounds(i * step, 0, step * 0.7f, getHeight() * (i + 1) / BARS);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		boolean now = NetworkUtil.GI().connected;
		// Repaints only when the link state flips, not every frame.
		if (now != connected) {
			update(now);
		}
	}

	private void update(boolean connected) {
		this.connected = connected;
		for (int i = 0; i < BARS; i++) {
			bars[i].setColor(connected ? Color.GREEN : (i == 0 ? Color.RED : Color.GRAY));
		}
	}
}
