package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.statics.Res;

/**
 * The in-game keyboard on MainScreen.stageKeyboard. It slides up from the bottom of the 800x480
 * screen and types at the cursor of the bound MyTextField; a field along its top shows what is
 * typed. Two pages: letters (mode 0) and digits with signs (mode 1, e.g. phone numbers).
 * It closes with its action key (Res.onClickDone = true), or with a tap outside it, the back key
 * or onHide (Res.onClickDone = false); then the owner is put back and the listener runs.
 * MainGame.isShowKeyboard follows isShow.
 */
public class Keyboard extends Group {
	private static final float W = 800, H = 480;
	/**
	 * The panel is 240 high, half the screen.
	 */
	private static final float KEY_H = 48, TOP_H = 48, PANEL_H = KEY_H * 4 + TOP_H;
	private static final String[] LETTERS = { "qwertyuiop", "asdfghjkl", "zxcvbnm" };
	private static final String[] SIGNS = { "1234567890", "@#$%&*-+()", "!\"':;/?_" };

	private final MainGame game;
	private final Group panel = new Group();
	private final Group letters, signs;
	private final MyTextField preview;
	private final TextButton popup;
	private final TextButton actionKey;
	private final TextButton[] letterKeys;

	private MyTextField target;
	private ChildScrListener listener;
	private boolean isShow;
	private boolean upper;
	/** A tap outside asked to close; it closes once the touch is over, see act. */
	private boolean closing;
	private int idleFrames;
	/** The panel moved up so that its field stays above the keyboard, and where it was. */
	private Group lifted;
	private float liftedFromY, liftedToY;

	public Keyboard(MainGame game) {
		this.game = game;
		setSize(W, H);
		ResourceManager rm = ResourceManager.shared();

		Image bkg = new Image(rm.skinKeyboard.newDrawable("default_btn_special_key_normal", new Color(0.12f, 0.12f, 0.14f, 1)));
		bkg.setSize(W, PANEL_H);
		// Taps between the keys stop here instead of reaching the stages below.
		bkg.addListener(new ClickListener());
		panel.addActor(bkg);
		panel.setSize(W, PANEL_H);

		preview = new MyTextField("", rm.txtStyleKeyBoard);
		preview.setPasswordCharacter('*');
		preview.setBounds(5, KEY_H * 4 + 4, W - 10, TOP_H - 8);
		// Display only. Typing goes to the target field, and act copies the field's text back
		// here.
		preview.setTouchable(Touchable.disabled);
		panel.addActor(preview);

		letters = new Group();
		// 26 letter keys, filled by the three addRow calls below.
		int n = LETTERS[0].length() + LETTERS[1].length() + LETTERS[2].length();
		letterKeys = new TextButton[n];
		int k = 0;
		k = addRow(letters, LETTERS[0], 0, W, KEY_H * 3, k);
		// Every letter key ends up 80 wide: 800/10, 720/9 and 560/7.
		k = addRow(letters, LETTERS[1], 40, W - 80, KEY_H * 2, k);
		addRow(letters, LETTERS[2], 120, W - 240, KEY_H, k);
		// Shift and Delete take the 120-wide ends of the third row, which starts at 120.
		TextButton shiftKey = specialKey(letters, "Shift", 0, KEY_H, 120);
		shiftKey.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				BaseInfo.gI().startKeyboardNormal();
				setUpper(!upper);
			}
		});
		deleteKey(letters);
		pageKey(letters, "?123", true);

		signs = new Group();
		// -1 keeps the sign keys out of letterKeys, so Shift leaves them as they are.
		addRow(signs, SIGNS[0], 0, W, KEY_H * 3, -1);
		addRow(signs, SIGNS[1], 0, W, KEY_H * 2, -1);
		addRow(signs, SIGNS[2], 120, W - 240, KEY_H, -1);
		deleteKey(signs);
		pageKey(signs, "ABC", false);

		for (Group page : new Group[] { letters, signs }) {
			// Bottom row: page key 0-120, comma 120-200, space 200-560, dot 560-640, action key
			// 640-800.
			charKey(page, ",", 120, 80);
			TextButton space = specialKey(page, " ", 200, 0, 360);
			space.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					BaseInfo.gI().startKeyboardSpase();
					type(" ");
				}
			});
			charKey(page, ".", 560, 80);
			panel.addActor(page);
		}

		actionKey = new TextButton("", rm.styleSpecialKeyboard);
		// The action key sits outside both pages, so it shows on either page.
		actionKey.setBounds(640, 0, 160, KEY_H);
		actionKey.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				BaseInfo.gI().startKeyboardNormal();
				hide(true);
			}
		});
		panel.addActor(actionKey);

		popup = new TextButton("", rm.stylePopupkeyboard);
		// Not touchable, so the key under the finger keeps the touch.
		popup.setTouchable(Touchable.disabled);
		popup.setVisible(false);
		panel.addActor(popup);

		// Starts below the screen; show slides it up.
		panel.setY(-PANEL_H);
		addActor(panel);
		setVisible(false);

		// A touch that hits no key lands on this full-screen group: it closes the keyboard but is
		// not handled, so it still reaches the stages below.
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Only a touch that hits no key has this group itself as its target.
				if (isShow && event.getTarget() == Keyboard.this) {
					closing = true;
					idleFrames = 0;
				}
				return false;
			}
		});
	}

	/** Adds one row of character keys spread over width; letter keys are kept for Shift. */
	private int addRow(Group page, String chars, float x, float width, float y, int k) {
		float w = width / chars.length();
		for (int i = 0; i < chars.length(); i++) {
			TextButton key = charKey(page, chars.substring(i, i + 1), x + i * w, w);
			key.setY(y);
			if (k >= 0) {
				letterKeys[k++] = key;
			}
		}
		return k;
	}

	/** A key that types its own label; while pressed, the popup key shows the label above it. */
	private TextButton charKey(Group page, String ch, float x, float w) {
		final TextButton key = new TextButton(ch, ResourceManager.shared().styleNormalKeyboard);
		key.setBounds(x + 2, 2, w - 4, KEY_H - 4);
		key.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				popup.setText(key.getText().toString());
				popup.setSize(key.getWidth() * 1.3f, KEY_H * 1.4f);
				popup.setPosition(key.getX() + key.getWidth() / 2 - popup.getWidth() / 2, key.getY() + key.getHeight());
				popup.setVisible(true);
				popup.toFront();
				// The super call lets ClickListener track the press, so clicked still fires.
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				popup.setVisible(false);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				BaseInfo.gI().startKeyboardNormal();
				type(key.getText().toString());
				// Shift applies to one character only.
				if (upper) {
					setUpper(false);
				}
			}
		});
		page.addActor(key);
		return key;
	}

	private TextButton specialKey(Group page, String text, float x, float y, float w) {
		TextButton key = new TextButton(text, ResourceManager.shared().styleSpecialKeyboard);
		key.setBounds(x + 2, y + 2, w - 4, KEY_H - 4);
		page.addActor(key);
		return key;
	}

	private void deleteKey(Group page) {
		specialKey(page, "Xóa", W - 120, KEY_H, 120).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				BaseInfo.gI().startKeyboardDelete();
				delete();
			}
		});
	}

	private void pageKey(Group page, String text, final boolean toSigns) {
		specialKey(page, text, 0, 0, 120).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				BaseInfo.gI().startKeyboardNormal();
				setPage(toSigns ? 1 : 0);
			}
		});
	}

	private void setPage(int mode) {
		signs.setVisible(mode == 1);
		letters.setVisible(mode != 1);
	}

	private void setUpper(boolean upper) {
		this.upper = upper;
		for (TextButton key : letterKeys) {
			String s = key.getText().toString();
			key.setText(upper ? s.toUpperCase() : s.toLowerCase());
		}
	}

	/** Puts s in place of the selection, or at the cursor. */
	private void type(String s) {
		if (target == null) {
			return;
		}
		String text = target.getText();
		int from = target.getCursorPosition(), to = from;
		if (target.getSelection().length() > 0) {
			// The selection can run either way from the cursor.
			from = Math.min(target.getSelectionStart(), target.getCursorPosition());
			to = Math.max(target.getSelectionStart(), target.getCursorPosition());
		}
		// setText keeps to the field's max length and filter.
		target.setText(text.substring(0, from) + s + text.substring(to));
		target.setCursorPosition(from + s.length());
	}

	/** Removes the selection, or the character before the cursor. */
	private void delete() {
		if (target == null) {
			return;
		}
		String text = target.getText();
		int cursor = target.getCursorPosition();
		if (target.getSelection().length() > 0) {
			type("");
		} else if (cursor > 0) {
			target.setText(text.substring(0, cursor - 1) + text.substring(cursor));
			target.setCursorPosition(cursor - 1);
		}
	}

	/** Puts the keyboard on MainScreen.stageKeyboard, above anything else there. */
	public void onAddKeyBoard() {
		Stage stage = game.mainScreen.stageKeyboard;
		if (getStage() != stage) {
			// The back-key listener is added only when the keyboard joins this stage.
			stage.addActor(this);
			// The back key closes an open keyboard before the stages below see it.
			stage.getRoot().addListener(new InputListener() {
				@Override
				public boolean keyDown(InputEvent event, int keycode) {
					if (isShow && (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE)) {
						hide(false);
						// Returning true consumes the key, so the stages below never see it.
						return true;
					}
					return false;
				}
			});
		}
		toFront();
	}

	/**
	 * Binds the field the keys type into; hint is shown in the preview while it is empty. With
	 * selectAll, the field's text is selected, so the first key replaces it.
	 */
	public void onSetTextField(MyTextField target, boolean selectAll, String hint) {
		this.target = target;
		preview.setMessageText(hint);
		// The preview hides what is typed whenever the field does.
		preview.setPasswordMode(target.isPasswordMode());
		preview.setText(target.getText());
		preview.setCursorPosition(preview.getText().length());
		if (target.getStage() != null) {
			// With focus, the field shows its cursor and takes hardware keys.
			target.getStage().setKeyboardFocus(target);
		}
		if (selectAll) {
			target.selectAll();
		} else {
			target.setCursorPosition(target.getText().length());
		}
	}

	public void onShow(String action, boolean lift, Group owner, ChildScrListener listener) {
		show(action, lift, owner, 0, listener);
	}

	/** text is always true at the callers: the letter page. */
	public void onShow(String action, boolean lift, Group owner, boolean text, ChildScrListener listener) {
		show(action, lift, owner, text ? 0 : 1, listener);
	}

	/** mode 0 opens the letter page, mode 1 the digit page. */
	public void onShow(String action, boolean lift, Group owner, int mode, ChildScrListener listener) {
		show(action, lift, owner, mode, listener);
	}

	/**
	 * Slides the keyboard up. With lift, the owner is moved up until the bound field clears the
	 * keyboard; it goes back on hide. Opening on another field while shown dismisses the first
	 * listener without done.
	 */
	private void show(String action, boolean lift, Group owner, int mode, ChildScrListener l) {
		closing = false;
		if (isShow && listener != null && listener != l) {
			Res.onClickDone = false;
			ChildScrListener old = listener;
			// Cleared before the call, so a hide inside that listener finds nothing to dismiss
			// again.
			listener = null;
			old.onChildScrDismiss();
		}
		// Restores any earlier lift first, so lifts never stack.
		putOwnerBack();
		listener = l;
		actionKey.setText(action.length() > 0 ? action : "Xong");
		setPage(mode);
		setUpper(false);
		isShow = true;
		MainGame.isShowKeyboard = true;
		setVisible(true);
		toFront();
		// Cancels a running hide slide, whose closing run would otherwise make the keyboard
		// invisible after it is shown.
		panel.clearActions();
		panel.addAction(Actions.moveTo(0, 0, 0.2f));
		if (lift && owner != null && target != null) {
			float y = target.localToStageCoordinates(new Vector2(0, 0)).y;
			// Example: a field at y 100 lifts the owner by 240 + 10 - 100 = 150, putting the field
			// at 250.
			if (y < PANEL_H + 10) {
				lifted = owner;
				liftedFromY = owner.getY();
				liftedToY = liftedFromY + PANEL_H + 10 - y;
				owner.setY(liftedToY);
			}
		}
	}

	public void onHide() {
		hide(false);
	}

	public boolean isShow() {
		return isShow;
	}

	private void hide(boolean done) {
		closing = false;
		// A second call does nothing and runs no listener.
		if (!isShow) {
			return;
		}
		isShow = false;
		MainGame.isShowKeyboard = false;
		putOwnerBack();
		popup.setVisible(false);
		// Focus is dropped only if the field still holds it.
		if (target != null && target.getStage() != null && target.getStage().getKeyboardFocus() == target) {
			target.getStage().setKeyboardFocus(null);
		}
		panel.clearActions();
		// The keyboard becomes invisible only after the slide down ends.
		panel.addAction(Actions.sequence(Actions.moveTo(0, -PANEL_H, 0.2f), Actions.run(new Runnable() {
			@Override
			public void run() {
				setVisible(false);
			}
		})));
		// Set before the listener runs, because the listener reads it.
		Res.onClickDone = done;
		ChildScrListener l = listener;
		listener = null;
		if (l != null) {
			l.onChildScrDismiss();
		}
	}

	/** Moves a lifted owner back, unless something else has moved it since. */
	private void putOwnerBack() {
		// Example: an owner lifted from 20 to 170 goes back to 20 only while it still sits at 170.
		if (lifted != null && lifted.getY() == liftedToY) {
			lifted.setY(liftedFromY);
		}
		lifted = null;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Follows the field, also when it is typed into from a hardware keyboard.
		if (target != null && !preview.getText().equals(target.getText())) {
			preview.setText(target.getText());
			preview.setCursorPosition(preview.getText().length());
		}
		// Closing waits until the outside touch has been released for two frames, so a dialog's
		// hide request from that same tap still finds the keyboard shown and is dropped.
		if (closing) {
			if (Gdx.input.isTouched()) {
				idleFrames = 0;
			} else if (++idleFrames > 1) {
				hide(false);
			}
		}
	}
}
