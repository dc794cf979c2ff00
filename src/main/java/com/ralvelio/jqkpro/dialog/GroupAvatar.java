/*
 * Avatar picker panel: initGroup() lays out a scaled popup background, a close button and a title,
 * then createScollPane() fills a four-column scrollable grid with one button per entry in
 * ResourceManager's avatars array. Each button carries its array index as its name. A click either
 * hands that index to the phone-entry dialog when it is showing, or stores it as the player's
 * avatar id and sends it with SendData.onUpdateAvata.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.statics.Res;

public class GroupAvatar extends BaseGroup {
	private Image bkg;
	private MyButton btnClose;
	private Label lblAvatar;
	private ScrollPane scrollPane;

	public GroupAvatar(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	@Override
	public void initGroup() {

		bkg = new Image(ResourceManager.shared().bkg_popup);
		// Scales the background by 1.2 in both dimensions; the group then takes this scaled size,
		// and everything below is positioned relative to it.
		bkg.setSize(bkg.getWidth() * 1.2f, bkg.getHeight() * 1.2f);
		bkg.setTouchable(Touchable.disabled);
		bkg.setWidth(bkg.getWidth());
		setSize(bkg.getWidth(), bkg.getHeight());
		// A centred origin makes any scale or rotation applied to the group pivot around its
		// middle.
		setOrigin(getWidth()/2, getHeight()/2);
		addActor(bkg);
		
		btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("Button_x_cam")) {
			@Override
			public void precessClicked() {
				// Clears the shared Res.onClickOk flag before hiding; confirm listeners elsewhere,
				// such as the one in GroupChangePass, read this flag.
				Res.onClickOk = false;
				dialog.onHide();
			}
		};
		// Places the close button 10 px in from the right edge and 7 px below the top of the
		// background.
		btnClose.setPosition(getWidth()-btnClose.getWidth()-10, bkg.getY(Align.top) - btnClose.getHeight() -7);
		addActor(btnClose);
		
		lblAvatar = new Label("CẬP NHẬT AVATAR", ResourceManager.shared().style_font_vang);
		lblAvatar.setColor(Color.WHITE);
		lblAvatar.setPosition(bkg.getX() + bkg.getWidth()/2 - lblAvatar.getWidth()/2, bkg.getY(Align.top) - lblAvatar.getHeight()/2 - 20);
		addActor(lblAvatar);
		
		createScollPane();
		
	}

	private void createScollPane() {
		Table table = new Table();
		table.pad(20).defaults().expandY().space(20);

		// Each iteration builds one framed avatar button for index i of the avatars array.
		for (int i = 0; i < ResourceManager.shared().avatars.length; i++) {
			// Starts a new table row at indices 0, 4, 8 and so on, so each row holds four avatars.
			if (i % 4 == 0)
				table.row();
			Group group = new Group();
			Image khung = new Image(ResourceManager.shared().atlasThanbai.findRegion("khungAvatarMenu"));
			khung.setSize(141, 94);
			
			// The button's name is its index as a string; the click handler parses it back with
			// Integer.parseInt to identify the chosen avatar.
			MyButton btnAvata = new MyButton(ResourceManager.shared().avatars[i], i+"") {
				@Override
				public void precessClicked() {
					// When the phone-entry dialog is open, the choice goes only to that dialog and
					// nothing is sent.
					if(mainGame.mainScreen.dialogNhapSDT.isShowing) {
						mainGame.mainScreen.dialogNhapSDT.setAva(Integer.parseInt(getName()));
						dialog.onHide();
					}else {
						// Picking the avatar already in use shows a notice and leaves the picker
						// open.
						if (BaseInfo.gI().mainInfo.idAvata == Integer.parseInt(getName())) {
							mainGame.mainScreen.dialogThongBao.onShow("Avata này hiện đang sử dụng, bạn hãy chọn avata khác!");
						} else {
							// The local id is updated before the request is sent, so mainInfo
							// reflects the new choice right away.
							BaseInfo.gI().mainInfo.idAvata = Integer.parseInt(getName());
							SendData.onUpdateAvata(Integer.parseInt(getName()));
							dialog.onHide();
						}	
					}
				}
			};

			group.setSize(khung.getWidth(), khung.getHeight());
			khung.setPosition(group.getWidth()/2 - khung.getWidth()/2, group.getHeight()/2 - khung.getHeight()/2);
			// The button is inset 5 px on each side of the 141 x 94 frame, which makes it 131 x
			// 84.
			btnAvata.setSize(khung.getWidth() - 10, khung.getHeight() - 10);
			btnAvata.setPosition(khung.getX() + 5, khung.getY()+5);
			group.addActor(khung);
			group.addActor(btnAvata);
			table.add(group);

		}

		scrollPane = new ScrollPane(table, ResourceManager.shared().skinThanbai);
		// Horizontal scrolling is disabled and vertical scrolling stays enabled, which suits the
		// fixed four-column width.
		scrollPane.setScrollingDisabled(true, false);
		// The viewport is 50 px narrower and 110 px shorter than the background. It is centred
		// horizontally and shifted 20 px down so it sits below the title.
		scrollPane.setSize(bkg.getWidth() - 50, bkg.getHeight() - 110);
		scrollPane.setPosition(getWidth() / 2 - scrollPane.getWidth() / 2,
				getHeight() / 2 - scrollPane.getHeight() / 2 - 20);
		addActor(scrollPane);
	}
}
