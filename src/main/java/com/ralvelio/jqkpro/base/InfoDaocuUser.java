/*
 * Builds a grid of item buttons, COLS per row, over a background sized to fit. It places the grid
 * beside a seat using two pieces of state: the anchor set by setPosition(x, y) and the side set by
 * setPosition(int). Either call reruns layout with the other's last value. A tap on a button sends
 * a buy-item request for that item aimed at the seat player's nick, then closes the seat's panel.
 * onShow fades the popup in on top of its siblings, or hides it at once.
 */
package com.ralvelio.jqkpro.base;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.items.DaocuGroup;

/**
 * Item popup beside a seat: one button per item; a tap throws that item at the seat's player.
 * setPosition(x, y) gives the seat centre in stage coordinates, setPosition(int) the side the
 * popup opens to: 1 right, 2 below, 3 left, 4 above (0, the default, above as well).
 */
public class InfoDaocuUser extends Group {

	private static final int CELL = 48, COLS = 4;

	private ABSUser user;
	/** distance from the seat centre to the popup */
	private float offset;
	private float anchorX, anchorY;
	private int placement;

	public InfoDaocuUser(MainGame game, ABSUser user, int size) {
		this.user = user;
		this.offset = size / 2f;
		// Ceiling division: with 10 items, (10 + 3) / 4 = 3 rows, giving a 202 x 154 popup with a
		// 5-pixel margin on every side.
		int rows = (DaocuGroup.NUM_ITEM + COLS - 1) / COLS;
		setSize(COLS * CELL + 10, rows * CELL + 10);
		Image bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("khung_chua_to"));
		bkg.setSize(getWidth(), getHeight());
		addActor(bkg);
		for (int i = 0; i < DaocuGroup.NUM_ITEM; i++) {
			final int idItem = i;
			TextureRegion region = DaocuGroup.getFrames(i)[0][0];
			Image btn = new Image(new TextureRegionDrawable(region));
			// Scales down, never up, to fit a 42-pixel square: a 64 x 32 frame gets s = min(1, 42
			// / 64) = 0.65625 and becomes 42 x 21, then is centred in its 48-pixel cell.
			float s = Math.min(1f, (CELL - 6f) / Math.max(region.getRegionWidth(), region.getRegionHeight()));
			btn.setSize(region.getRegionWidth() * s, region.getRegionHeight() * s);
			int col = i % COLS, row = i / COLS;
			btn.setPosition(5 + col * CELL + (CELL - btn.getWidth()) / 2,
					getHeight() - 5 - (row + 1) * CELL + (CELL - btn.getHeight()) / 2);
			btn.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					throwItem(idItem);
				}
			});
			addActor(btn);
		}
	}

	private void throwItem(int idItem) {
		String nick = InfoDaocuUser.this.user.getName();
		// Nothing is sent while only viewing or when the seat has no nick, but the seat's panel
		// closes either way.
		if (nick != null && nick.length() > 0 && !BaseInfo.gI().isView) {
			SendData.onBuyItem(idItem, nick);
		}
		user.setVisibleDuoi(false, false, false);
		user.bkgFull.setVisible(false);
	}

	@Override
	public void setPosition(float x, float y) {
		anchorX = x;
		anchorY = y;
		layout();
	}

	public void setPosition(int placement) {
		this.placement = placement;
		layout();
	}

	private void layout() {
		float x, y;
		switch (placement) {
		case 1:
			x = anchorX + offset;
			y = anchorY - getHeight() / 2;
			break;
		case 2:
			x = anchorX - getWidth() / 2;
			y = anchorY - offset - getHeight();
			break;
		case 3:
			x = anchorX - offset - getWidth();
			y = anchorY - getHeight() / 2;
			break;
		default:
			x = anchorX - getWidth() / 2;
			y = anchorY + offset;
			break;
		}
		super.setPosition(x, y);
	}

	public void onShow(boolean show) {
		clearActions();
		if (show) {
			toFront();
			setVisible(true);
			getColor().a = 0;
			addAction(Actions.fadeIn(0.15f));
		} else {
			getColor().a = 1;
			setVisible(false);
		}
	}
}
