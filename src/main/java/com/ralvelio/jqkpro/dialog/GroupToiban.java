/*
 * Shows a small dialog where the player types a table number and asks the server to join that
 * table as a viewer. Typing goes through the main screen's on-screen keyboard, which each text
 * field opens when tapped. The OK button checks the input and reports problems through the main
 * screen's notice dialog. On success it sends the request with an empty password, shows the
 * waiting dialog and closes itself.
 */
package com.ralvelio.jqkpro.dialog;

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

public class GroupToiban extends BaseGroup {
	private MyButton btnOk, btnHuy, btnClose;
	private Label lblToiban, lbl_tenban, lbl_matkhau;
	private MyTextField txt_matkhau,txt_tenban;
	public GroupToiban(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	/**
	 * Every component is created and positioned against the box image, which also sets the group's
	 * size.
	 */
	@Override
	public void initGroup() {
		Image bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("box"));
		
		addActor(bkg);
		
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		// create components
		btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("Button_x_cam")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
			
		};
		btnOk = new MyButton("Tới bàn", ResourceManager.shared().atlasThanbai.findRegion("Button_Tao_ban")) {
			
			@Override
			public void precessClicked() {
				// While the on-screen keyboard is open the tap is ignored, so a half-typed value
				// is never submitted.
				if(mainGame.mainScreen.keyboard.isShow()){
					return;
				}else if (txt_tenban.getText().equals("")) {
					// The notice is only opened if it is not already showing, so repeated taps on
					// an empty field do not reopen it.
					if(!mainGame.mainScreen.dialogThongBao.isShowing){
						mainGame.mainScreen.dialogThongBao.onShow("Bạn chưa nhập tên bàn");
					}
					return;
				}
				else if(!BaseInfo.gI().checkNumber(txt_tenban.getText())){
					mainGame.mainScreen.dialogThongBao.onShow("Nhập sai!");
					return;
				}
				// Any exception while parsing or sending shows the invalid-table notice instead,
				// and the dialog stays open with the text unchanged.
				try {
					SendData.onJoinTableForView(Integer.parseInt(txt_tenban.getText()), "");
					mainGame.mainScreen.dialogWaitting.onShow();
					dialog.onHide();
				} catch (Exception e) {
					mainGame.mainScreen.dialogThongBao.onShow( "Tên bàn không hợp lệ");
				}
			}
			};
			// Clears both fields before hiding, so the next opening starts empty.
			btnHuy = new MyButton("Hủy", ResourceManager.shared().button_xanh) {
				
				@Override
				public void precessClicked() {
					txt_matkhau.setText("");
					txt_tenban.setText("");
					dialog.onHide();
				}
			};
			lblToiban = new Label("Tới Bàn Chơi", ResourceManager.shared().lblStyleTahoma22);
			lblToiban.setTouchable(Touchable.disabled);
			lblToiban.setWidth(bkg.getWidth());
			lblToiban.setAlignment(Align.center);
			
			lbl_tenban = new Label("Tên bàn: ", ResourceManager.shared().lblStyleTahoma22);
			lbl_matkhau = new Label("Mật khẩu", ResourceManager.shared().lblStyleTahoma22);
			
			txt_matkhau = new MyTextField("", ResourceManager.shared().txtStyleTaoBan);
			
			txt_matkhau.setPasswordMode(true);
			txt_matkhau.setPasswordCharacter('*');
			txt_tenban = new MyTextField("", ResourceManager.shared().txtStyleTaoBan);
			
			txt_matkhau.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					mainGame.mainScreen.keyboard.onAddKeyBoard();
					mainGame.mainScreen.keyboard.onSetTextField(txt_matkhau, true, "");
					// Points the shared keyboard at this field and shows it over this group; the
					// dismiss callback is empty, so nothing happens on this side when the keyboard
					// closes.
					mainGame.mainScreen.keyboard.onShow("", true, GroupToiban.this, true, new ChildScrListener() {
						
						@Override
						public void onChildScrDismiss() {
						}
					});
				}
			});
			txt_tenban.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					mainGame.mainScreen.keyboard.onAddKeyBoard();
					mainGame.mainScreen.keyboard.onSetTextField(txt_tenban, true, "");
					mainGame.mainScreen.keyboard.onShow("", true, GroupToiban.this, true, new ChildScrListener() {
						
						@Override
						public void onChildScrDismiss() {
						}
					});
				}
			});
			
			txt_tenban.setSize(200, txt_tenban.getHeight());
			lblToiban.setPosition(bkg.getX() + bkg.getWidth() / 2 - lblToiban.getWidth() / 2, bkg.getY()
					+ bkg.getHeight() - lblToiban.getHeight() - 10);
			
			lbl_matkhau.setPosition(bkg.getX()+20, bkg.getY()+70);
			txt_matkhau.setSize(200, 40);
			txt_matkhau.setPosition(lbl_matkhau.getX()+lbl_matkhau.getWidth()+10, lbl_matkhau.getY()-txt_matkhau.getHeight()/4);
			
			btnClose.setPosition(bkg.getX() + bkg.getWidth() - btnClose.getWidth() - 87, bkg.getY() + bkg.getHeight() - btnClose.getHeight() - 75);
			// Puts the OK button's right edge on the box's horizontal centre, with Cancel 25 px to
			// its right, so the pair sits just off centre.
			btnOk.setPosition(bkg.getX() + bkg.getWidth()/2 -btnOk.getWidth(), bkg.getY() + 30);
			btnHuy.setPosition(btnOk.getX() + btnOk.getWidth()+25, btnOk.getY());
			lbl_tenban.setPosition(btnOk.getX()+10, bkg.getY(Align.center));
			// Starts at the label's right edge and sits a quarter of its own height lower, so the
			// text lines up with the label.
			txt_tenban.setPosition(lbl_tenban.getX(Align.right), lbl_tenban.getY()-txt_tenban.getHeight()/4);
			
			addActor(btnClose);
			addActor(btnOk);
			addActor(btnHuy);
			addActor(txt_tenban);
			addActor(lblToiban);
			addActor(lbl_tenban);
	}

}
