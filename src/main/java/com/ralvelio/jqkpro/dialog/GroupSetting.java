/*
 * Builds a settings popup with three on/off switches for sound, vibration and accepting game
 * invitations, a title and a close button. Each switch writes its state into the BaseInfo flags
 * when it changes. Sound and vibration are also saved through mainGame.myPref, while the
 * invitation switch only updates BaseInfo. initGroup sets all three switches from BaseInfo once.
 * show re-applies only the invitation switch each time the popup opens.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.SlideButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.items.MyImage;

public class GroupSetting extends BaseGroup {
	private SlideButton btnAmthanh , btnRung, btnNhanLoiMoi;
	private MyButton btnExit;
	private Label lbl_setting, lbl_amthanh, lbl_nhan_loi_moi, lbl_rung;
	private Image bkg, t_amthanh, t_rung;

	public GroupSetting(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	@Override
	public void show() {
		// Only the invitation switch is refreshed here; the sound and vibration switches keep the
		// state set in initGroup or by the user.
		super.show();
		if (BaseInfo.gI().isNhanLoiMoiChoi) {
			btnNhanLoiMoi.setOn();
		} else {
			btnNhanLoiMoi.setOff();
		}
	}

	@Override
	public void initGroup() {



		bkg = new Image(ResourceManager.shared().bkg_popup);
		addActor(bkg);
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		btnExit = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("Button_x_cam")) {

			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		// The close button sits 10 px in from the right edge of bkg and 7 px below its top.
		btnExit.setPosition(bkg.getX() + bkg.getWidth() - btnExit.getWidth()
				- 10, bkg.getY() + bkg.getHeight() - btnExit.getHeight() - 7);
		addActor(btnExit);

		lbl_setting = new Label("CÀI ĐẶT", ResourceManager.shared().style_font_vang);
		lbl_setting.setAlignment(Align.center);
		lbl_setting.setPosition(bkg.getX(Align.center)
				- lbl_setting.getWidth() / 2, bkg.getY(Align.top)
				- lbl_setting.getHeight() / 2 - 20);
		addActor(lbl_setting);

		// The two bars have fixed positions: the first at y 215, the second placed 80 px plus its
		// own height below the first.
		t_amthanh = new MyImage("thanhsetting");
		addActor(t_amthanh);
		t_amthanh.setPosition(getX(Align.center) - t_amthanh.getWidth() / 2,
				215);

		t_rung = new MyImage("thanhsetting");
		t_rung.setPosition(t_amthanh.getX(), t_amthanh.getY() - t_rung.getHeight() - 80);
		addActor(t_rung);

		lbl_amthanh = new Label("Âm thanh", ResourceManager.shared().lblStyleTahoma20);
		lbl_amthanh.setColor(Color.WHITE);

		lbl_rung = new Label("Chế độ rung", ResourceManager.shared().lblStyleTahoma20);
		lbl_rung.setColor(Color.WHITE);

		lbl_nhan_loi_moi = new Label("Nhận lời mời chơi", ResourceManager.shared().lblStyleTahoma20);
		lbl_nhan_loi_moi.setColor(Color.WHITE);


		btnAmthanh = new SlideButton(ResourceManager.shared().atlasThanbai.findRegion("button_bat"),
				ResourceManager.shared().atlasThanbai.findRegion("Button_tat"),
				ResourceManager.shared().atlasThanbai.findRegion("Button_ctrl"),
				ResourceManager.shared().atlasThanbai.findRegion("ButtonctrlOff"), "Bật", "Tắt") {

			@Override
			public void precessChanged() {
				if (btnAmthanh.isOn()) {
					BaseInfo.gI().isAmThanh = true;
				} else {
					BaseInfo.gI().isAmThanh = false;
				}
				// The new sound state is saved, not only kept in memory.
				mainGame.myPref.putAmthanh(BaseInfo.gI().isAmThanh);
			}
		};
		addActor(btnAmthanh);
		// The switch's right edge is 90 px in from the right of bkg, 50 px above its vertical
		// middle. The next two switches stack below it with gaps of 32 and 38 px.
		btnAmthanh.setPosition(bkg.getX(Align.right)
				- btnAmthanh.getWidth() - 90, bkg.getY() + bkg.getHeight() / 2 + 50);

		btnRung =  new SlideButton(ResourceManager.shared().atlasThanbai.findRegion("button_bat"),
				ResourceManager.shared().atlasThanbai.findRegion("Button_tat"),
				ResourceManager.shared().atlasThanbai.findRegion("Button_ctrl"),
				ResourceManager.shared().atlasThanbai.findRegion("ButtonctrlOff"), "Bật", "Tắt") {

			@Override
			public void precessChanged() {
				if (btnRung.isOn()) {
					BaseInfo.gI().isRung = true;
				} else {
					BaseInfo.gI().isRung = false;
				}
				mainGame.myPref.putRung(BaseInfo.gI().isRung);
			}
		};
		addActor(btnRung);
		btnRung.setPosition(btnAmthanh.getX(), btnAmthanh.getY(Align.bottom) - btnRung.getHeight() - 32);

		btnNhanLoiMoi = new SlideButton(ResourceManager.shared().atlasThanbai.findRegion("button_bat"),
				ResourceManager.shared().atlasThanbai.findRegion("Button_tat"),
				ResourceManager.shared().atlasThanbai.findRegion("Button_ctrl"),
				ResourceManager.shared().atlasThanbai.findRegion("ButtonctrlOff"), "Bật", "Tắt") {

			@Override
			public void precessChanged() {
				// Unlike sound and vibration, this choice is not written to myPref here.
				if (btnNhanLoiMoi.isOn()) {
					BaseInfo.gI().isNhanLoiMoiChoi = true;
				} else {
					BaseInfo.gI().isNhanLoiMoiChoi = false;
				}
			}
		};
		addActor(btnNhanLoiMoi);
		btnNhanLoiMoi.setPosition(btnRung.getX(), btnRung.getY() - btnNhanLoiMoi.getHeight() - 38);

		// Each caption starts 100 px from the left of bkg and is vertically centered on its
		// switch, using its preferred height.
		lbl_amthanh.setPosition(bkg.getX() + 100, btnAmthanh.getY(Align.center) -  + lbl_amthanh.getPrefHeight() / 2);
		lbl_rung.setPosition(lbl_amthanh.getX(), btnRung.getY(Align.center) -   lbl_rung.getPrefHeight() / 2);
		lbl_nhan_loi_moi.setPosition(lbl_rung.getX(), btnNhanLoiMoi.getY(Align.center)  - lbl_nhan_loi_moi.getPrefHeight() / 2);



		// The switches start from the stored BaseInfo flags, so they match the current settings
		// when the popup first appears.
		if (BaseInfo.gI().isAmThanh) {
			btnAmthanh.setOn();
		} else {
			btnAmthanh.setOff();
		}
		if (BaseInfo.gI().isRung) {
			btnRung.setOn();
		} else {
			btnRung.setOff();
		}
		if (BaseInfo.gI().isNhanLoiMoiChoi) {
			btnNhanLoiMoi.setOn();
		} else {
			btnNhanLoiMoi.setOff();
		}


		// The labels are added last so they are drawn above the bars and switches.
		addActor(lbl_rung);
		addActor(lbl_amthanh);
		addActor(lbl_nhan_loi_moi);

	}

}
