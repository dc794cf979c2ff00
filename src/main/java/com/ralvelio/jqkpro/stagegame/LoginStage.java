/*
 * Builds the login stage: a background image plus a group sc that holds the version label, the
 * hotline button, two hidden credential fields and the login, guest, Facebook, back and settings
 * buttons. The stage starts in a chooser state, where the three login buttons show and the fields
 * are hidden. The first press of the account-login button switches to a form state by showing the
 * fields and hiding the guest and Facebook buttons, and a second press submits. The back button
 * and setLai return to the chooser state. Each login path sets typeLogin and isClickLogin before
 * handing the request to screen.game.ui.
 */
package com.ralvelio.jqkpro.stagegame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.MyTextField;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.items.MyImage;
import com.ralvelio.jqkpro.network.NetworkUtil;
import com.ralvelio.jqkpro.screens.LoadingScreen;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.GameStage;
import com.ralvelio.jqkpro.statics.Res;

public class LoginStage extends GameStage {
	/**
	 * typeLogin is set to 0 by the guest button, 1 by the account button and 2 by the Facebook
	 * button; isClickLogin becomes true on any of these clicks and is not reset in this class.
	 */
	public int typeLogin = 0;
	public boolean isClickLogin = false;
	/**
	 * sc is passed to the on-screen keyboard as its group whenever a text field is tapped.
	 */
	public Group sc;
	private MyImage bg;
	private Label lblTengame;
	private MyTextField txtUsername;
	private MyTextField txtPassword;
	private MyButton btnBack;
	private MyButton btnChoiNgay;
	private MyButton btnLogin;
	private MyButton btnLoginFB;
	private MyButton btnNumPhone;
	private MyButton btnSetting;
	public LoginStage(final MainScreen screen) {
		super(screen);
		bg = new MyImage(ResourceManager.shared().login_bg);
		// Resets the shared screen offset to the origin before the layout below uses the fixed 800
		// by 480 space.
		BaseInfo.screenX = 0f;
		BaseInfo.screenY = 0;
		sc = new Group();

		lblTengame = new Label("Version: " + Res.version, ResourceManager.shared().lblStyleTahoma18);
		txtUsername = new MyTextField("", ResourceManager.shared().txtStyleLogin);
		txtUsername.next(false);
		txtUsername.setMessageText("  Tên đăng nhập");
		// Prefills the field from saved preferences; an empty saved name leaves the hint text
		// showing.
		if (screen.game.myPref.getUsername().length() > 0) {
			txtUsername.setText(screen.game.myPref.getUsername());
		}
		txtUsername.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Each tap attaches the keyboard, binds it to this field and shows it with a
				// "Next" key; the dismiss callback does nothing.
				screen.keyboard.onAddKeyBoard();
				screen.keyboard.onSetTextField(txtUsername, true, "  Tên đăng nhập");
				screen.keyboard.onShow("Next", false, sc, true, new ChildScrListener() {

					@Override
					public void onChildScrDismiss() {
					}
				});
			}
		});
		txtPassword = new MyTextField("", ResourceManager.shared().txtStyleLogin);
		txtPassword.setPasswordCharacter('*');
		txtPassword.setPasswordMode(true);
		txtPassword.setMessageText("  Mật khẩu");
		if (screen.game.myPref.getPassword().length() > 0) {
			txtPassword.setText(screen.game.myPref.getPassword());
		}
		txtPassword.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				screen.keyboard.onAddKeyBoard();
				screen.keyboard.onSetTextField(txtPassword, true, "  Mật khẩu");
				// Same flow as the username field, but with an empty key label and the second
				// argument true; the field itself masks input with '*'.
				screen.keyboard.onShow("", true, sc, true, new ChildScrListener() {

					@Override
					public void onChildScrDismiss() {
					}
				});
			}
		});
		btnBack = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("btnQuayLai")) {

			@Override
			public void precessClicked() {
				// The fields' visibility marks the state: hidden fields mean the chooser state, so
				// back offers to quit; otherwise back returns to the chooser state exactly as
				// setLai does.
				if (txtUsername.isVisible() == false) {
					screen.dialogConfirm.onShow("Bạn có muốn thoát game?", "THOÁT GAME", new ChildScrListener() {

						@Override
						public void onChildScrDismiss() {
							// Quits only when the confirm dialog closed with OK: it closes the
							// network connection, disposes the asset manager if game exists, then
							// exits the app.
							if (Res.onClickOk) {
								NetworkUtil.GI().close();
								if (screen.game != null) {
									screen.game.manager.dispose();
								}
								Gdx.app.exit();
							}
						}
					});
				} else {
					btnLogin.setVisible(true);
					btnLoginFB.setVisible(true);
					btnChoiNgay.setVisible(true);
					txtUsername.setVisible(false);
					txtPassword.setVisible(false);
				}
			}
		};
		btnChoiNgay = new MyButton("choingay") {

			@Override
			public void precessClicked() {
				// Shows the waiting dialog, then starts a guest login through game.ui.
				screen.dialogWaitting.onShow();
				screen.game.ui.onLoginDuKhach();
				typeLogin = 0;
				isClickLogin = true;
				BaseInfo.gI();
				BaseInfo.isLoginFB = false;
			}
		};
		btnLogin = new MyButton("dangnhapdangky") {

			@Override
			public void precessClicked() {
				typeLogin = 1;
				isClickLogin = true;
				// In the chooser state this click only reveals the form; it submits only once the
				// fields are visible.
				if (txtUsername.isVisible()) {
					if (txtUsername.getText().length() > 0 && txtPassword.getText().length() > 0) {
						// Both fields must be non-empty, and the name needs at least 6 characters:
						// "abcde" (5) shows a notice, while "abcdef" (6) proceeds.
						if (txtUsername.getText().length() < 6) {
							screen.dialogThongBao.onShow("Tên đăng nhập phải lớn hơn 5 ký tự", null);
						} else {
							screen.dialogWaitting.onShow();
							BaseInfo.gI().username = txtUsername.getText();
							BaseInfo.gI().pass = txtPassword.getText();
							// Credentials are copied into BaseInfo, then sent to onLogin with type
							// byte 0 and an empty last argument; they are saved to preferences
							// after the request starts.
							screen.game.ui.onLogin(BaseInfo.gI().username, BaseInfo.gI().pass, (byte) 0, "");

							BaseInfo.gI();
							BaseInfo.isLoginFB = false;
							// luu username, mat khau xuong dien thoai de lan sau
							// khong can nhap lai nua
							screen.game.myPref.putUsername(txtUsername.getText());
							screen.game.myPref.putPassword(txtPassword.getText());
						}

					} else {
						screen.dialogThongBao.onShow("Bạn chưa nhập tên đăng nhập hoặc mật khẩu", null);
					}
				} else {
					btnChoiNgay.setVisible(false);
					btnLoginFB.setVisible(false);
					txtUsername.setVisible(true);
					txtPassword.setVisible(true);
				}
			}
		};
		btnLoginFB = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("face")) {

			@Override
			public void precessClicked() {
				// The Facebook path sets isLoginFB before starting its request, while the guest
				// and account paths clear it after starting theirs.
				BaseInfo.isLoginFB = true;
				screen.dialogWaitting.onShow();
				screen.game.ui.onLoginFacebook();
				typeLogin = 2;
				isClickLogin = true;
			}
		};
		btnNumPhone = new MyButton("", ResourceManager.shared().atlasThanbai.findRegion("btn_trongsuot"),
				ResourceManager.shared().fonttahoma18, Color.WHITE) {

			@Override
			public void precessClicked() {

			}
		};
		// Gives the button a size of 230 by 38. The next line places it at x 550 (800 - 230 - 20)
		// and y 442 (480 - 38), so the version label sits 20 below it at (550, 422).
		btnNumPhone.setSize(222 + 8, 30 + 8);
		btnNumPhone.setPosition(800 - btnNumPhone.getWidth() - 20, 480 - btnNumPhone.getHeight());
		btnNumPhone.setAlign(Align.left);
		lblTengame.setPosition(btnNumPhone.getX(), btnNumPhone.getY() - 20);
		btnSetting = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("caidat")) {

			@Override
			public void precessClicked() {
				// Opens settings only if the dialog isn't already showing, so repeated taps don't
				// open it again.
				if (screen.dialogSetting.isShowing == false) {
					screen.dialogSetting.onShow();
				}
			}
		};
		// Right-aligns the login button 10 from the edge, near the vertical center of the loading
		// screen's background. The guest and Facebook buttons stack below it with 20 gaps, and the
		// Facebook button is shifted 5 to the right.
		btnLogin.setPosition(800 - btnLogin.getWidth() - 10, LoadingScreen.bkg.getY(Align.center)
				+ btnLogin.getHeight() / 2 + 20);
		btnChoiNgay.setPosition(btnLogin.getX(), btnLogin.getY(Align.bottom) - btnChoiNgay.getHeight() - 20);
		btnLoginFB.setPosition(btnChoiNgay.getX() + 5, btnChoiNgay.getY() - btnLoginFB.getHeight() - 20);

		btnBack.setPosition(10, 480 - btnBack.getHeight() - 10);
		btnSetting.setPosition(btnBack.getX(Align.right) + 10, btnBack.getY());
		// The fields are 5 narrower than the login button and centered under it, 10 below it; the
		// password field sits 10 below the username field.
		txtUsername.setWidth(btnLogin.getWidth() - 5);
		txtUsername.setHeight(40);
		txtPassword.setWidth(btnLogin.getWidth() - 5);
		txtPassword.setHeight(40);
		txtUsername.setPosition(btnLogin.getX(Align.center) - txtUsername.getWidth() / 2, btnLogin.getY(Align.bottom)
				- txtUsername.getHeight() - 10);
		txtPassword.setPosition(txtUsername.getX(), txtUsername.getY() - txtUsername.getHeight() - 10);
		// Starts in the chooser state.
		txtPassword.setVisible(false);
		txtUsername.setVisible(false);
		// bg goes on the stage before sc, so it is drawn behind every control.
		addActor(bg);
		sc.addActor(lblTengame);
		sc.addActor(btnNumPhone);
		sc.addActor(txtUsername);
		sc.addActor(txtPassword);
		sc.addActor(btnLogin);
		sc.addActor(btnLoginFB);
		sc.addActor(btnChoiNgay);
		sc.addActor(btnBack);
		sc.addActor(btnSetting);
		addActor(sc);
		// Loads the vibration and sound flags from preferences into BaseInfo.
		BaseInfo.gI().isRung = screen.game.myPref.getRung();
		BaseInfo.gI().isAmThanh = screen.game.myPref.getAmthanh();
	}

	@Override
	public void draw() {
		super.draw();
		// Sets the hotline text after the stage has been drawn, so the button shows the current
		// Res.TXT_PhoneNumber from the following frame on.
		if (btnNumPhone.getText() != "Hotline: " + Res.TXT_PhoneNumber) {
			btnNumPhone.setText("Hotline: " + Res.TXT_PhoneNumber);
		}
	}

	@Override
	public boolean keyDown(int keyCode) {
		// The device back key asks to quit in either state, unlike the on-screen back button, and
		// the method returns false, so the key event is not reported as handled.
		if (keyCode == Input.Keys.BACK) {
			screen.login.setPos();
			screen.dialogConfirm.onShow("Bạn có muốn thoát game?", "THOÁT GAME", new ChildScrListener() {

				@Override
				public void onChildScrDismiss() {
					if (Res.onClickOk) {
						NetworkUtil.GI().close();
						if (screen.game != null) {
							screen.game.manager.dispose();
						}
						Gdx.app.exit();
					}
				}
			});
		}
		return false;
	}

	/**
	 * Returns to the chooser state and keeps whatever text the fields already hold.
	 */
	public void setLai() {
		btnLogin.setVisible(true);
		btnLoginFB.setVisible(true);
		btnChoiNgay.setVisible(true);
		txtUsername.setVisible(false);
		txtPassword.setVisible(false);
	}

	public void setPos() {
	}
}
