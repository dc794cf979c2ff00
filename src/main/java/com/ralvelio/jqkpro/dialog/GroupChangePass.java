/*
 * Change-password form: initGroup() builds a popup with three masked text fields for the old, new
 * and repeated password, their labels, and OK and Cancel buttons. Tapping a field attaches the
 * screen's shared on-screen keyboard to that field. OK checks that all fields are filled, that the
 * old value equals the password stored in BaseInfo and that the new and repeated values match. It
 * then builds an SMS from the configured syntax, the user id and both passwords, and asks for
 * confirmation before passing the message to mainGame.ui.onSendSMS. Cancel only hides the dialog.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.MyTextField;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.statics.Res;

public class GroupChangePass extends BaseGroup {
	private MyTextField txtOldPass, txtNewPass, txtConfirm;
	private MyButton btnOK, btnCancel;
	private Label lblOldPass, lblNewPass, lblConfirm;

	public GroupChangePass(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	@Override
	public void initGroup() {

		Image bkg = new Image(ResourceManager.shared().bkg_popup);

		// The background is 50 px wider and 10 px shorter than the popup image, and the group
		// adopts that size.
		bkg.setSize(bkg.getWidth() + 50, bkg.getHeight() - 10);
		addActor(bkg);
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		Label lblTitle = new Label("ĐỔI MẬT KHẨU", ResourceManager.shared().style_font_vang);
		lblTitle.setTouchable(Touchable.disabled);
		lblTitle.setColor(Color.WHITE);
		lblTitle.setPosition(bkg.getX(Align.center) - lblTitle.getWidth() / 2,
				bkg.getY(Align.top) - lblTitle.getHeight() / 2 - 20);
		addActor(lblTitle);

		lblOldPass = new Label("Mật khẩu cũ:", ResourceManager.shared().lblStyleTahoma20);
		lblOldPass.setColor(Color.WHITE);
		addActor(lblOldPass);

		lblNewPass = new Label("Mật khẩu mới:", ResourceManager.shared().lblStyleTahoma20);
		lblNewPass.setColor(Color.WHITE);
		// These label positions are provisional; once the fields are placed, all three labels are
		// moved to line up with their fields.
		lblNewPass.setPosition(lblOldPass.getX(), lblOldPass.getY() - 80);
		addActor(lblNewPass);

		lblConfirm = new Label("Nhập lại:", ResourceManager.shared().lblStyleTahoma20);
		lblConfirm.setColor(Color.WHITE);
		lblConfirm.setPosition(lblNewPass.getX(), lblNewPass.getY() - 80);
		addActor(lblConfirm);

		// A single style object is shared by all three fields, so the padding changes below apply
		// to every one of them.
		MyTextField.TextFieldStyle textFieldStyle = new MyTextField.TextFieldStyle(
				ResourceManager.shared().fonttahoma16, Color.WHITE,
				new TextureRegionDrawable(
						ResourceManager.shared().atlasThanbai.findRegion("focus")),
				new TextureRegionDrawable(
						ResourceManager.shared().atlasThanbai.findRegion("Viet_thong_tin")),
				new TextureRegionDrawable(
						ResourceManager.shared().atlasThanbai.findRegion("Viet_thong_tin")));
		// Zero top padding and 20 px left padding on the background drawable shift the text to the
		// right inside each field.
		textFieldStyle.background.setTopHeight(0);
		textFieldStyle.background.setLeftWidth(20);

		txtOldPass = new MyTextField("", textFieldStyle);
		txtOldPass.setSize(220, 35);
		// The old-password field anchors the column at (220, 220). The other two stack below it
		// with 10 px gaps: the new field at y = 220 - 35 - 10 = 175, and the repeat field at 130.
		txtOldPass.setPosition(220, 220);
		txtOldPass.setMessageText("  Mật khẩu cũ");
		txtOldPass.setPasswordMode(true);
		txtOldPass.setPasswordCharacter('*');
		// Each click adds the keyboard, binds it to this field with its title, then shows it; the
		// dismiss callbacks passed in have empty bodies.
		txtOldPass.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mainGame.mainScreen.keyboard.onAddKeyBoard();
				mainGame.mainScreen.keyboard.onSetTextField(txtOldPass, false, "Mật khẩu cũ");

				// Only this field passes "Next" as the first argument to keyboard.onShow; the
				// other two fields pass an empty string.
				mainGame.mainScreen.keyboard.onShow("Next", true, GroupChangePass.this, new ChildScrListener() {
					@Override
					public void onChildScrDismiss() {

					}
				});
			}
		});
		addActor(txtOldPass);

		txtNewPass = new MyTextField("", textFieldStyle);
		txtNewPass.setSize(220, 35);
		txtNewPass.setPosition(txtOldPass.getX(), txtOldPass.getY() - txtNewPass.getHeight() - 10);
		txtNewPass.setMessageText("  Mật khẩu mới");
		txtNewPass.setPasswordMode(true);
		txtNewPass.setPasswordCharacter('*');
		txtNewPass.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mainGame.mainScreen.keyboard.onAddKeyBoard();
				mainGame.mainScreen.keyboard.onSetTextField(txtNewPass, false, "Mật khẩu mới");

				mainGame.mainScreen.keyboard.onShow("", true, GroupChangePass.this, new ChildScrListener() {
					@Override
					public void onChildScrDismiss() {
					}
				});
			}
		});
		addActor(txtNewPass);

		txtConfirm = new MyTextField("", textFieldStyle);
		txtConfirm.setPosition(txtNewPass.getX(), txtNewPass.getY() - txtNewPass.getHeight() - 10);
		txtConfirm.setSize(220, 35);
		txtConfirm.setMessageText("  Nhập lại");
		txtConfirm.setPasswordMode(true);
		txtConfirm.setPasswordCharacter('*');
		txtConfirm.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mainGame.mainScreen.keyboard.onAddKeyBoard();
				mainGame.mainScreen.keyboard.onSetTextField(txtConfirm, false, "Nhập lại");

				mainGame.mainScreen.keyboard.onShow("", true, GroupChangePass.this, new ChildScrListener() {
					@Override
					public void onChildScrDismiss() {
					}
				});
			}
		});
		// Labels sit at x = 70 and are centred vertically on their fields, now that the fields'
		// positions are final.
		lblOldPass.setPosition(70, txtOldPass.getY(Align.center) - lblOldPass.getHeight() / 2);
		lblNewPass.setPosition(lblOldPass.getX(), txtNewPass.getY(Align.center) - lblNewPass.getHeight() / 2);
		lblConfirm.setPosition(lblOldPass.getX(), txtConfirm.getY(Align.center) - lblConfirm.getHeight() / 2);

		addActor(txtConfirm);

		btnOK = new MyButton("Đồng ý", "Buton_mau_xanh", ResourceManager.shared().fonttahoma22,
				Color.WHITE) {
			@Override
			public void precessClicked() {
				// The empty check comes first, so the comparisons below only run when all three
				// fields hold text.
				if (txtOldPass.getText().toString().equals("") || txtNewPass.getText().toString().equals("")
						|| txtConfirm.getText().toString().equals("")) {
					mainGame.mainScreen.dialogThongBao.onShow("Bạn hãy nhập đủ thông tin");
				} else if (!(txtOldPass.getText().toString().equals(BaseInfo.gI().pass))) {
					mainGame.mainScreen.dialogThongBao.onShow("Mật khẩu cũ không đúng!");
				} else if (!(txtNewPass.getText().toString().equals(txtConfirm.getText().toString()))) {
					mainGame.mainScreen.dialogThongBao.onShow("Mật khẩu không giống nhau!");
				} else {
					// The message joins the syntax, user id, old password and new password with
					// single spaces; for example, syntax "X", id 5, "a" and "b" give "X 5 a b".
					final String sms = BaseInfo.gI().SMS_CHANGE_PASS_SYNTAX + " " + BaseInfo.gI().mainInfo.userID + " "
							+ txtOldPass.getText().toString() + " " + txtNewPass.getText().toString();

					mainGame.mainScreen.dialogConfirm.onShow("Bạn muốn gửi tin nhắn để đổi mật khẩu?", "",
							new ChildScrListener() {
								@Override
								public void onChildScrDismiss() {
									// The confirm dialog's answer is read from the shared
									// Res.onClickOk flag when it is dismissed, and only a true
									// value sends the SMS.
									if (Res.onClickOk) {
										mainGame.ui.onSendSMS(sms, BaseInfo.gI().SMS_CHANGE_PASS_NUMBER);
									}
								}
							});
					// This form hides right after the confirmation is requested, without waiting
					// for the answer.
					dialog.onHide();
				}
			}
		};
		addActor(btnOK);

		btnCancel = new MyButton("Hủy", "button_mau_cam", ResourceManager.shared().fonttahoma22,
				Color.WHITE) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		addActor(btnCancel);

		// OK's right edge sits 10 px left of the background's centre, and Cancel starts 30 px
		// right of OK's right edge. Both are at y = 35.
		btnOK.setPosition(bkg.getX(Align.center) - btnOK.getWidth() - 10, 35);
		btnCancel.setPosition(btnOK.getX(Align.right) + 30, btnOK.getY());

	}

}
