/*
 * Builds an invitation popup with three ways out: accept, close, and decline-all. Accept and close
 * record the result in Res.onClickOk, call the matching public listener if one is assigned, and
 * hide the dialog. Decline-all also turns off the BaseInfo invitation flag, and it calls neither
 * listener. show replaces only the label text, right away, and recomputes no layout, so the popup
 * keeps the size set in initGroup.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.statics.Res;

public class GroupConfirm3 extends BaseGroup {
	private Label lbl;
	private Label lblTitle;
	private MyButton btnOK,btnCancelAll;
	private MyButton btnClose;
	public ChildScrListener clickCancel,clickOK;

	public GroupConfirm3(MainGame game, BaseDialog dialog) {
		super(game, dialog);

	}

	public void show(final String text) {
		
				lbl.setText(text);
	}
			

	@Override
	public void initGroup() {
		Image bkg = new Image(ResourceManager.shared().bkg_popup);
		// The popup is 50 units shorter than the source image, and the group size is taken from
		// this reduced height.
		bkg.setSize(bkg.getWidth(),bkg.getHeight() - 50);
		addActor(bkg);
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		lblTitle = new Label("MỜI CHƠI", ResourceManager.shared().style_font_vang);
		lblTitle.setWidth(getWidth());
		lblTitle.setPosition(0, bkg.getY(Align.top) - lblTitle.getHeight() / 2 - 20);
		lblTitle.setAlignment(Align.center);
		lblTitle.setWrap(true);
		addActor(lblTitle);
		lbl = new Label("", ResourceManager.shared().lblStyleTahoma18);
		lbl.setWidth(getWidth() - 40);
		lbl.setColor(Color.WHITE);
		lbl.setPosition(bkg.getX() + bkg.getWidth() / 2 - lbl.getWidth() / 2, getHeight() / 2);
		lbl.setAlignment(Align.center);
		lbl.setWrap(true);
		addActor(lbl);

		btnOK = new MyButton("btnDongy") {
			@Override
			public void precessClicked() {
				Res.onClickOk = true;
				if (clickOK != null)
				clickOK.onChildScrDismiss();
				dialog.onHide();
			}
		};
		// Centres the accept button at two thirds of the width, shifted 20 to the right. The
		// decline-all button later reuses its y.
		btnOK.setPosition(getWidth()*2/3-btnOK.getWidth()/2+20, 20);
		addActor(btnOK);
			btnClose = new MyButton("Button_x_cam") {
				@Override
				public void precessClicked() {
					Res.onClickOk = false;
					if (clickCancel != null)
						clickCancel.onChildScrDismiss();
					dialog.onHide();
				}
			};
			// Pins the close button to the top-right corner, 10 from the right edge and 7 below
			// the top.
			btnClose.setPosition(getWidth() - btnClose.getWidth() - 10, bkg.getY(Align.top) - btnClose.getHeight() - 7);
			addActor(btnClose);
		
		// declines this invitation and stops accepting further invitations
		btnCancelAll = new MyButton("btnHuyTatCa") {
			@Override
			public void precessClicked() {
				Res.onClickOk = false;
				BaseInfo.gI().isNhanLoiMoiChoi = false;
				dialog.onHide();
			}
		};
		btnCancelAll.setPosition(80, btnOK.getY());
		addActor(btnCancelAll);
	}
}
