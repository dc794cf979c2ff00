package com.ralvelio.jqkpro.items;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.controller.ResourceManager;

/**
 * Dao cu: an item thrown from one seat at another. It idles at the thrower, flies to the target,
 * plays its impact frames there, then hides and calls finish().
 * <p>
 * idItem 0..6 = bia, ca chua, dep, hoa hong, luu dan, trung, shit (the order the frames are
 * loaded in); other ids wrap.
 */
public abstract class DaocuGroup extends Group {

	public static final int NUM_ITEM = 7;
	public static final String[] NAME_ITEM = { "Bia", "Cà chua", "Dép", "Hoa hồng", "Lựu đạn", "Trứng", "Phân" };

	protected MainGame game;
	protected int idItem;
	protected ABSUser from;
	private Image img;
	private TextureRegion[] idle, hit;

	public DaocuGroup(MainGame game, int idItem, int n, ABSUser from) {
		this.game = game;
		this.idItem = idItem;
		this.from = from;
		TextureRegion[][] f = getFrames(idItem);
		idle = f[0];
		hit = f[1];
		img = new Image(idle[0]);
		addActor(img);
		showFrame(idle[0]);
		setTouchable(Touchable.disabled);
		// Starts at the thrower's position.
		setPosition(from.getX(), from.getY());
	}

	/** {idle or flying frames, impact frames} of an item */
	public static TextureRegion[][] getFrames(int idItem) {
		ResourceManager r = ResourceManager.shared();
		// The double modulo maps any id, negative ones too, into 0..6. For example, -1 gives 6 and
		// 9 gives 2.
		switch (((idItem % NUM_ITEM) + NUM_ITEM) % NUM_ITEM) {
		case 0:
			return new TextureRegion[][] { r.bia, r.bia_chuc };
		case 1:
			return new TextureRegion[][] { r.ca_chua, r.ca_chua_vo };
		case 2:
			return new TextureRegion[][] { r.dep, r.dep_nem };
		case 3:
			return new TextureRegion[][] { r.hoa_hong, r.hoa_hong_bay };
		case 4:
			return new TextureRegion[][] { r.luu_dan, r.luu_dan_no };
		case 5:
			return new TextureRegion[][] { r.trung, r.trung_vo };
		default:
			// The impact plays the shit frames followed by the shit_hot frames; shit_nem is used
			// while idle and in flight.
			TextureRegion[] s = new TextureRegion[r.shit.length + r.shit_hot.length];
			System.arraycopy(r.shit, 0, s, 0, r.shit.length);
			System.arraycopy(r.shit_hot, 0, s, r.shit.length, r.shit_hot.length);
			return new TextureRegion[][] { r.shit_nem, s };
		}
	}

	/** the frame centred on this group's position */
	private void showFrame(TextureRegion region) {
		// A null frame leaves the previous one on screen.
		if (region == null)
			return;
		img.setDrawable(new TextureRegionDrawable(region));
		img.setSize(region.getRegionWidth(), region.getRegionHeight());
		img.setPosition(-img.getWidth() / 2, -img.getHeight() / 2);
		// The origin is the image centre, so scaling or rotation stays in place.
		img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
	}

	private Action frames(TextureRegion[] f, float dt) {
		// Each frame is shown for dt, so the sequence lasts the frame count × dt.
		SequenceAction s = Actions.sequence();
		for (final TextureRegion t : f) {
			s.addAction(Actions.run(new Runnable() {
				@Override
				public void run() {
					showFrame(t);
				}
			}));
			s.addAction(Actions.delay(dt));
		}
		return s;
	}

	public void moveTo(ABSUser to) {
		// A repeat throw restarts from the thrower instead of continuing an old flight.
		clearActions();
		setVisible(true);
		setPosition(from.getX(), from.getY());
		// With 3 idle frames the item idles 0.45 s, then flies for 0.72 s: the parallel lasts as
		// long as the 3 × 3 × 0.08 s frame loop, longer than the 0.7 s move.
		addAction(Actions.sequence(
				frames(idle, 0.15f),
				Actions.parallel(Actions.moveTo(to.getX(), to.getY(), 0.7f, Interpolation.sineOut),
						Actions.repeat(3, frames(idle, 0.08f))),
				frames(hit, 0.08f),
				Actions.delay(0.5f),
				Actions.fadeOut(0.3f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						// hidden, not removed: the stage adds its items again on every throw
						setVisible(false);
						// Alpha is restored after the fade-out so the next throw is visible.
						getColor().a = 1;
						finish();
					}
				})));
	}

	/**
	 * Called once the item is hidden at the end of each throw.
	 */
	public abstract void finish();
}
