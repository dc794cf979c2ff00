/*
 * Builds a confirmation popup with a title, a wrapping message and two buttons. The layout is
 * built once in initGroup, and show adjusts it for each message. Each button records the choice in
 * the static Res flags, calls the matching public listener if one is assigned, and then hides the
 * owning dialog. Callers therefore either read Res afterwards or assign clickOK or clickCancel
 * before the user clicks.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.statics.Res;

public class GroupConfirm extends BaseGroup {
	Image bkg;
	private Label lbl;
	private Label lblTitle;
	private MyButton btnOK;
	private MyButton btnClose;
	/**
	 * Optional callbacks. Each one is checked for null before it is called, so leaving one
	 * unassigned only skips the notification.
	 */
	public ChildScrListener clickCancel, clickOK;
	

	public GroupConfirm(MainGame game, BaseDialog dialog) {
		super(game, dialog);

	}

	public void show(final String text, final String title) {
		// The layout work is posted to run on the application thread in a later frame, not inside
		// this call. The message text is set there before its preferred height is read.
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				lbl.setText(text);
				// An empty title falls back to the default heading.
				if (title.equals("")) {
					lblTitle.setText("THÔNG BÁO");
				} else {
					lblTitle.setText(title);
				}
				// background grows with the message height
				bkg.setSize(bkg.getWidth(), 180 + lbl.getPrefHeight());
				bkg.setY(getHeight() / 2 - bkg.getHeight() / 2);
				lblTitle.setPosition(0, bkg.getY(Align.top) - lblTitle.getHeight() / 2 - 20);
				lbl.setY(getHeight() / 2 + 10);
				// The buttons sit 25 above the recomputed background bottom, so they move down as
				// the message grows.
				btnOK.setY(bkg.getY() + 25);
				btnClose.setY(btnOK.getY());
			}
		});

	}

	@Override
	public void initGroup() {
		
		bkg = new Image(ResourceManager.shared().bkg_popup);
		bkg.setOrigin(Align.center);
		addActor(bkg);
		// The group takes the unscaled popup image size. Later, show changes only the background's
		// height and leaves the group's size unchanged.
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		lblTitle = new Label("THÔNG BÁO", ResourceManager.shared().style_font_vang);
		lblTitle.setWidth(getWidth());
		lblTitle.setAlignment(Align.center);
		lblTitle.setWrap(true);
		addActor(lblTitle);
		lbl = new Label("", ResourceManager.shared().lblStyleTahoma18);
		lbl.setWidth(getWidth() - 80);

		lbl.setPosition(bkg.getX() + bkg.getWidth() / 2 - lbl.getWidth() / 2, getHeight() / 2 + 10);
		lbl.setAlignment(Align.center, Align.top | Align.left);
		lbl.setWrap(true);
		addActor(lbl);

		btnOK = new MyButton("btnDongy") {
			@Override
			public void precessClicked() {
				Res.onClickOk = true;
				if (clickOK != null) {
					clickOK.onChildScrDismiss();
				}
				dialog.onHide();
			}
		};

		btnOK.setPosition(getWidth() / 2 - btnOK.getWidth() / 2 - 60, 25);

		
		addActor(btnOK);

		btnClose = new MyButton("btnHuy") {
			@Override
			public void precessClicked() {
				Res.onClickOk = false;
				Res.onClickCancel = true;
				if (clickCancel != null)
					clickCancel.onChildScrDismiss();
				dialog.onHide();
			}
		};
		

		btnClose.setPosition(btnOK.getX() + btnOK.getWidth() + 50, btnOK.getY());
		

		addActor(btnClose);
	}

}
