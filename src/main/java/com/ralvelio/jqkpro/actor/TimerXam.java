package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.ProgressCircle;
import com.ralvelio.jqkpro.stagegame.casino.XamStage;

/**
 * The "bao sam" badge: during the declare prompt a ring and the seconds left run down on it; at 0
 * the stage is told the time is up. After the prompt it stays as the declarer's badge.
 */
public class TimerXam extends Group {

	private XamStage stage;
	private Image bkg;
	private ProgressCircle ring;
	private Label lblTime;
	private boolean active;
	private float timeTotal, timeLeft;

	public TimerXam(XamStage stage) {
		this.stage = stage;
		bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("timebaoxam"));
		addActor(bkg);
		setSize(bkg.getWidth(), bkg.getHeight());
		ring = new ProgressCircle(ResourceManager.shared().atlasThanbai.findRegion("timer_circle"), new PolygonSpriteBatch());
		// Made 6 px larger and moved by -3, the ring stands 3 px out from the badge on every side.
		ring.setSize(getWidth() + 6, getHeight() + 6);
		ring.setPosition(-3, -3);
		ring.setTouchable(Touchable.disabled);
		ring.setColor(Color.GREEN);
		addActor(ring);
		lblTime = new Label("", ResourceManager.shared().lblStyleTahoma20);
		lblTime.setAlignment(Align.center);
		lblTime.setSize(getWidth(), getHeight());
		lblTime.setTouchable(Touchable.disabled);
		addActor(lblTime);
		// Starts with no countdown, so the ring and the seconds are hidden.
		setDeActive();
	}

	/** starts a countdown of this many seconds and takes touches again */
	public void setActive(int seconds) {
		// Negative seconds count as 0, and 0 starts no countdown, so timeTotal is never 0 in the
		// division in act.
		timeTotal = timeLeft = Math.max(seconds, 0);
		active = timeTotal > 0;
		ring.setVisible(active);
		lblTime.setVisible(active);
		ring.setPercentage(0);
		lblTime.setText("" + seconds);
		setTouchable(Touchable.enabled);
	}

	/** stops the countdown; the badge stays as it is shown */
	public void setDeActive() {
		active = false;
		ring.setVisible(false);
		lblTime.setVisible(false);
	}

	public boolean isActive() {
		return active;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!active)
			return;
		timeLeft -= delta;
		// Deactivated before the stage is told, so hetGioBaoXam is called once per countdown.
		if (timeLeft <= 0) {
			setDeActive();
			stage.hetGioBaoXam();
			return;
		}
		// With 10 s total and 7 s left this gives 30%; the ring turns red past 75%, the last 2.5 s
		// of 10.
		float percent = (timeTotal - timeLeft) * 100 / timeTotal;
		ring.setPercentage(percent);
		ring.setColor(percent > 75 ? Color.RED : Color.GREEN);
		// Rounded up, so 0.4 s left shows 1, and 0 is never shown while the countdown runs.
		lblTime.setText("" + (int) Math.ceil(timeLeft));
	}
}
