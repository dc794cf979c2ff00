package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;

/**
 * Notice with a single OK button. OK runs clickOK (when set) and closes the dialog; it is the only
 * way out when the dialog was opened with clickHide false ("Mất kết nối!").
 */
public class GroupThongBao extends BaseGroup {
	private Image bkg;
	private Label lblTitle, lbl;
	private MyButton btnOK;
	public ChildScrListener clickOK;

	public GroupThongBao(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	@Override
	public void initGroup() {
		bkg = new Image(ResourceManager.shared().bkg_popup2);
		bkg.setSize(460, 220);
		addActor(bkg);
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		lblTitle = new Label("THÔNG BÁO", ResourceManager.shared().style_font_vang);
		lblTitle.setWidth(getWidth());
		lblTitle.setAlignment(Align.center);
		addActor(lblTitle);

		lbl = new Label("", ResourceManager.shared().lblStyleTahoma18);
		lbl.setWidth(getWidth() - 80);
		lbl.setX(40);
		lbl.setAlignment(Align.center, Align.center);
		lbl.setWrap(true);
		addActor(lbl);

		btnOK = new MyButton("btnDongy") {
			@Override
			public void precessClicked() {
				onOK();
			}
		};
		btnOK.setX(getWidth() / 2 - btnOK.getWidth() / 2);
		addActor(btnOK);
		// Places the title, text and button once for the empty text.
		layoutText();
	}

	private void onOK() {
		// Cleared first, so a listener that opens a new notice keeps its own clickOK.
		ChildScrListener listener = clickOK;
		clickOK = null;
		if (listener != null)
			listener.onChildScrDismiss();
		// The listener runs before the hide.
		dialog.onHide();
	}

	/**
	 * Fills the text only; the pop-in comes from BaseDialog.onShow. Posted, as callers include
	 * network callbacks.
	 */
	public void show(final String message) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				lbl.setText(message);
				layoutText();
			}
		});
	}

	/**
	 * The timed form counts as pressing OK when the time runs out, so its listener still runs
	 * (e.g. "Tạo bàn thành công" closes the create-table dialog). Pressing OK earlier clears the
	 * pending call through hide().
	 */
	@Override
	public void show(float timeShow) {
		super.show(timeShow);
		// Fires 0.5 s after timeShow; for example, timeShow 2 means 2.5 s.
		addAction(Actions.delay(0.5f + timeShow, Actions.run(new Runnable() {
			@Override
			public void run() {
				// Cleared before the call, as in onOK, so a listener runs at most once for each
				// time it is set.
				ChildScrListener listener = clickOK;
				clickOK = null;
				if (listener != null)
					listener.onChildScrDismiss();
			}
		})));
	}

	/**
	 * The background grows with the message and stays centred on the group.
	 */
	private void layoutText() {
		// The height matches the wrapped text so the centring below uses the real text height.
		lbl.setHeight(lbl.getPrefHeight());
		// The background is never shorter than the group (220). Below that it is the text plus 170
		// for title and button; 90 px of text gives 260.
		bkg.setHeight(Math.max(getHeight(), 170 + lbl.getPrefHeight()));
		// A taller background grows equally above and below the group.
		bkg.setY(getHeight() / 2 - bkg.getHeight() / 2);
		lblTitle.setPosition(0, bkg.getY(Align.top) - lblTitle.getHeight() - 18);
		btnOK.setY(bkg.getY() + 25);
		float top = lblTitle.getY() - 5;
		float bottom = btnOK.getY() + btnOK.getHeight() + 5;
		// The text is centred in the gap between the title and the OK button.
		lbl.setY((top + bottom) / 2 - lbl.getHeight() / 2);
	}
}
