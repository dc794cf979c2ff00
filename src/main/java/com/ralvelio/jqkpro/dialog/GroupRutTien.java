/*
 * Shows a withdraw dialog where the player picks an amount with a slider and then joins a table,
 * accepts an invitation or requests money. show must follow initGroup, because it writes to the
 * label and slider created there. show clamps the allowed range to the player's current money. The
 * slider keeps tienchon and the amount label in step. The withdraw button reads tienchon and the
 * auto-withdraw checkbox, stores them in BaseInfo, sends one request chosen by type, and then
 * hides the dialog.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.moibanbefb.CheckBoxHS;

public class GroupRutTien extends BaseGroup {

	Label lblSotien;
	Label currentMoney;
	MyButton btnRut, btnClose;
	Image img_txt;
	Label lblauto;
	private Slider slider;
	int trongban;
	int type;
	int idgame, idtable, idroom;
	/**
	 * The bounds given to the slider, after both have been clamped to the player's money.
	 */
	long tienmax;
	long tienmin = 0;
	boolean isTuDongRutTien;
	/**
	 * The amount sent to the server. It starts at the minimum and then follows the slider.
	 */
	long tienchon;

	Label lblRuttien;

	long tien = 0;

	public GroupRutTien(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	public void show(long min, long max, int type, int id, int room_id,
			int gameid, int trongban) {
		tien = 0;
		tien = BaseInfo.gI().mainInfo.money;
		// Both bounds are capped by the player's money. With money 3000, min 100 and max 5000, the
		// range is 100 to 3000. With money 500, min 1000 and max 5000, both bounds become 500, so
		// only 500 can be chosen.
		max = max > tien ? tien : max;

		min = tien < min ? tien : min;

		tienmin = min;
		tienmax = max;

		currentMoney.setText(BaseInfo.formatMoney(min));
		// The clamped bounds are also stored in BaseInfo, next to the local fields.
		BaseInfo.gI().currentMinMoney = min;
		BaseInfo.gI().currentMaxMoney = max;
		this.type = type;
		idtable = id;
		idroom = room_id;
		idgame = gameid;
		this.trongban = trongban;
		max = max > tien ? tien : max;
		tienchon = min;
		// The slider is null until initGroup has run. Here its placeholder range of 0 to 1000 is
		// replaced and the knob is reset to the minimum.
		if (slider != null) {
			slider.setRange(min, max);
			slider.setValue(min);
		}
	}

	@Override
	public void initGroup() {
		float w = 482;
		Image bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("box"));
		bkg.setSize(w, 368);
		addActor(bkg);
		setSize(bkg.getWidth(), bkg.getHeight() + 30);
		setOrigin(getWidth() / 2, getHeight() / 2);

		img_txt = new Image(ResourceManager.shared().atlasThanbai.findRegion("Viet_thong_tin"));
		img_txt.setSize(250, img_txt.getHeight());
		addActor(img_txt);

		// At build time tienmin is still 0; show overwrites this text later.
		currentMoney = new Label("$" + BaseInfo.formatMoney(tienmin), ResourceManager.shared().lblStyleTahoma20);
		currentMoney.setWidth(img_txt.getWidth());
		currentMoney.setAlignment(Align.center);
		addActor(currentMoney);
		isTuDongRutTien = false;
		CheckBoxHS cb = new CheckBoxHS("") {

			@Override
			public void click() {
				// The checkbox only flips a local flag, which is read only when the withdraw
				// button is pressed.
				isTuDongRutTien = !isTuDongRutTien;
			}
		};
		addActor(cb);

		lblauto = new Label("Tự động rút tiền khi hết", ResourceManager.shared().lblStyleTahoma20);
		lblauto.setColor(Color.WHITE);
		addActor(lblauto);

		btnRut = new MyButton("RÚT TIỀN", ResourceManager.shared().button_xanh) {

			@Override
			public void precessClicked() {

				// soTienRut is updated only when auto-withdraw is on; turning it off just clears
				// tuDongRutTien.
				if (isTuDongRutTien) {
					BaseInfo.gI().tuDongRutTien = true;
					BaseInfo.gI().soTienRut = tienchon;
				} else {
					BaseInfo.gI().tuDongRutTien = false;
				}
				// type 0 shows the waiting dialog and joins table idtable, through onJoinTable
				// when trongban is 1 and onJoinTablePlay otherwise. type 1 accepts an invitation,
				// with the ids narrowed to byte and short. type 2 requests tienchon. Any other
				// type sends nothing but still hides the dialog.
				switch (type) {
				case 0:
					mainGame.mainScreen.dialogWaitting.onShow();
					if (trongban == 1) {
						SendData.onJoinTable(BaseInfo.gI().mainInfo.nick, idtable, "", tienchon);
					} else {
						SendData.onJoinTablePlay(BaseInfo.gI().mainInfo.nick, idtable, "", tienchon);
					}
					break;
				case 1:
					SendData.onAcceptInviteFriend((byte) idgame, (short) idtable, tienchon);
					break;
				case 2:
					SendData.onSendGetMoney(tienchon);
					break;
				default:
					break;
				}
				dialog.onHide();
			}
		};
		btnRut.setWidth(btnRut.getWidth() + 30);

		lblRuttien = new Label("RÚT TIỀN", ResourceManager.shared().style_font_vang);
		lblRuttien.setColor(Color.WHITE);
		lblRuttien.setWidth(bkg.getWidth());
		lblRuttien.setAlignment(Align.center);
		lblRuttien.setPosition(bkg.getX(), bkg.getY() + bkg.getHeight() - 70);
		addActor(lblRuttien);

		lblSotien = new Label("Số tiền: ", ResourceManager.shared().lblStyleTahoma20);
		lblSotien.setColor(Color.WHITE);

		// Centers the label plus amount-box pair on bkg: the label sits half the box width left of
		// center, and the box and amount text are then placed from the label.
		lblSotien.setPosition(bkg.getX(Align.center) - img_txt.getWidth() / 2 - lblSotien.getWidth() / 2,
				bkg.getY(Align.top) - 140);

		img_txt.setPosition(lblSotien.getX(Align.right), lblSotien.getY(Align.center) - img_txt.getHeight() / 2);

		currentMoney.setPosition(img_txt.getX(Align.center) - currentMoney.getWidth() / 2,
				img_txt.getY(Align.center) - currentMoney.getHeight() / 2);

		addActor(lblSotien);

		// The range of 0 to 1000 with step 1 only applies until show sets the real bounds.
		slider = new Slider(0, 1000, 1, false, ResourceManager.shared().skinThanbai, "taoban-horizontal");

		slider.setWidth(250 + lblSotien.getWidth());
		slider.setPosition(lblSotien.getX(), bkg.getY() + bkg.getHeight() / 2 - 30);
		slider.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {

				// The amount chosen is the one the label shows.
				tienchon = (long) (slider.getValue());
				currentMoney.setText(BaseInfo.formatMoney((long) slider.getValue()));
			}
		});
		addActor(slider);

		// The checkbox and its caption sit 15 px under the slider, and the caption is 10 px right
		// of the box.
		cb.setPosition(slider.getX() + 30, slider.getY() - cb.getHeight() - 15);

		lblauto.setPosition(cb.getX() + cb.getWidth() + 10, cb.getY() + 2);

		// The withdraw button ends 15 px past the horizontal center of bkg, and cancel is placed
		// 10 px to its right.
		btnRut.setPosition(bkg.getX() + bkg.getWidth() / 2 - btnRut.getWidth() + 15, bkg.getY() + 40);
		btnRut.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
			}
		});
		addActor(btnRut);

		btnClose = new MyButton("HỦY", ResourceManager.shared().button_cam) {

			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		btnClose.setPosition(btnRut.getX() + btnRut.getWidth() + 10, btnRut.getY());
		addActor(btnClose);



	}

}
