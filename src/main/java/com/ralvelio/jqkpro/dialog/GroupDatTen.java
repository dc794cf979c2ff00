/*
 * Builds a rename popup that shows the current display name, takes a new name through an on-screen
 * keyboard, and checks it before passing it to SendData.onChangeName. Each time the popup opens,
 * show refreshes the current name from BaseInfo and clears the input. On OK, doReName either sends
 * the name or shows a message through the main screen's notice dialog, and the popup is hidden in
 * both cases. checkName supplies the numeric codes that doReName turns into those messages.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.MyTextField;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class GroupDatTen extends BaseGroup {
	private MyTextField txtnewName;
	private MyButton btnOk, btnCancel;
	private Label lblcurrentName, currentName, newName;

	public GroupDatTen(MainGame game, BaseDialog dialog) {
		super(game, dialog);
	}

	@Override
	public void show() {
		// Runs the base show first, then refreshes the fields so that text typed during an earlier
		// opening does not remain.
		super.show();
		currentName.setText(BaseInfo.gI().mainInfo.displayname);

		txtnewName.setText("");
	}

	@Override
	public void initGroup() {
		Image bkg = new Image(ResourceManager.shared().bkg_popup);
		bkg.setSize(bkg.getWidth(), bkg.getHeight() * 0.8f);
		addActor(bkg);
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		Label lblTitle = new Label("ĐỔI TÊN", ResourceManager.shared().style_font_vang);
		lblTitle.setTouchable(Touchable.disabled);
		lblTitle.setColor(Color.WHITE);
		lblTitle.setPosition(bkg.getX(Align.center) - lblTitle.getWidth() / 2, bkg.getY(Align.top) - lblTitle.getHeight() / 2 -25);
		lblTitle.setAlignment(Align.center);
		lblTitle.setWrap(true);
		addActor(lblTitle);

		lblcurrentName = new Label("Tên hiện tại: ", ResourceManager.shared().lblStyleTahoma20);
		lblcurrentName.setColor(Color.WHITE);
		// Rows are placed at fixed y values: the current-name row at 185 and the input box 30
		// below it. The new-name caption is centred on the box.
		lblcurrentName.setPosition(bkg.getX() + 60, 185);
		addActor(lblcurrentName);
		currentName = new Label("", ResourceManager.shared().lblStyleTahoma20);
		currentName.setColor(Color.WHITE);
		currentName.setPosition(lblcurrentName.getX(Align.right) + 10,
				lblcurrentName.getY() + lblcurrentName.getHeight() / 2 - currentName.getHeight() / 2);
		addActor(currentName);		

		newName = new Label("Tên mới:", ResourceManager.shared().lblStyleTahoma20);
		newName.setColor(Color.WHITE);
		addActor(newName);

		txtnewName = new MyTextField("", ResourceManager.shared().txtStyleTaoBan);
		txtnewName.setSize(200, 35);
		txtnewName.setPosition(currentName.getX(), currentName.getY() -30 -  txtnewName.getHeight());
		newName.setPosition(lblcurrentName.getX(), txtnewName.getY(Align.center) - newName.getHeight()/2);

		txtnewName.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mainGame.mainScreen.keyboard.onAddKeyBoard();
				// Binds the on-screen keyboard to this text field before showing it. The dismiss
				// callback passed to onShow does nothing.
				mainGame.mainScreen.keyboard.onSetTextField(txtnewName, false, "Ten moi");

				mainGame.mainScreen.keyboard.onShow("", false, GroupDatTen.this, new ChildScrListener() {

					@Override
					public void onChildScrDismiss() {
					}
				});
			}
		});
		addActor(txtnewName);
		
		btnOk = new MyButton ( "ĐỔI TÊN", "Buton_mau_xanh", ResourceManager.shared().fonttahoma22, Color.WHITE ) {
			@Override
			public void precessClicked() {
				doReName();
				// Hides the popup right after doReName even when the check fails, so any notice
				// dialog appears on its own.
				dialog.onHide();
			}
		};
		btnOk.setWidth(btnOk.getWidth() + 20);
		addActor(btnOk);
		btnCancel = new MyButton("Hủy", "button_mau_cam", ResourceManager.shared().fonttahoma22, Color.WHITE) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		addActor(btnCancel);
		btnOk.setPosition(bkg.getX(Align.center) - btnOk.getWidth() - 10, 25);
		btnCancel.setPosition(btnOk.getX() + btnOk.getWidth() + 8, btnOk.getY());

	}

	private void doReName() {
		String newName = txtnewName.getText();

		String info = "";
		// Checks run in order: empty input first, then checkName codes -1, -3 and -4. checkName
		// has no side effects, so each of its up to three calls returns the same code.
		if (newName.equals(""))
			info = "Nhập vào tên mới";
		else if (checkName(newName) == -1) {
			info = "Tên không được chứa ký tự đặc biệt!";
		} else if (checkName(newName) == -3) {
			info = "Tên phải nhiều hơn 4 và ít hơn 20 ký tự";
		} else if (checkName(newName) == -4) {
			info = "Tên không hợp lệ!";
		} else
			SendData.onChangeName(newName);
		if (info.length() > 0) {
			mainGame.mainScreen.dialogThongBao.onShow(info);
			return;
		}
		
	}

	private int checkName(String username) {
		// Accepts lengths from 4 to 20 inclusive. This test runs first, so a short name that
		// contains symbols reports -3, not -1.
		if (username.length() > 20 || username.length() < 4) return -3; 
		for (int i = 0; i < username.length(); i++) {
			char c = username.charAt(i);
			// Only ASCII digits and letters pass, so accented letters or spaces return -1.
			if (('0' <= c && c <= '9') || ('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z')) {

			} else
				return -1;
		}
		// all characters identical
		boolean isTrung = true;
		for (int i = 0; i < username.length() - 1; i++) {
			char c1 = username.charAt(i);
			char c2 = username.charAt(i + 1);
			if (c1 != c2) {
				isTrung = false;
				break;
			}
		}
		if (isTrung) return -4; 
		// ascending run of consecutive digits starting with 0 or 1
		boolean isLT = false;
		// Rejects names made only of digits that start at 0 or 1 and rise by one at each step,
		// such as 0123 or 12345. A run like 1235 fails the step test and is accepted.
		if (username.charAt(0) == '0' || username.charAt(0) == '1') {
			isLT = true;
			for (int i = 0; i < username.length() - 1; i++) {
				char c1 = username.charAt(i);
				char c2 = username.charAt(i + 1);
				if (!('0' <= c1 && c1 <= '9')) {
					isLT = false;
					break;
				}
				if (!('0' <= c2 && c2 <= '9')) {
					isLT = false;
					break;
				}
				if (Integer.parseInt("" + c1) != (Integer.parseInt("" + c2) - 1)) {
					isLT = false;
					break;
				}
			}
			if (isLT) return -4;
		}
		// Returns 1 for a valid name. doReName sends the name for any code other than -1, -3 and
		// -4.
		return 1;
	}

}
