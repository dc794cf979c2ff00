/*
 * Builds, in initGroup, a form with a bet slider, a masked password field and create and cancel
 * buttons. onShow loads the bet levels of the current room tier into listBet and resets the form,
 * so it must run before the form is used. Both the slider's change listener and onShow display
 * getBet, the level at the slider's index. Tạo bàn sends that bet and the password text to the
 * server without closing the dialog.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.MyTextField;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.ListBetMoney;

import java.util.ArrayList;

/**
 * Create-table form: a slider over the bet levels of the current room tier and an optional
 * password. The dialog stays open until the server answers (onCreateTable closes it on success).
 */
public class GroupTaoBan extends BaseGroup {
	private Slider slider;
	private Label lblMoney;
	private MyTextField txtPass;
	/**
	 * Bet levels of the tier chosen in onShow, one per slider step. It is null before the first
	 * onShow, and getBet then returns 0.
	 */
	private ArrayList<Long> listBet;

	public GroupTaoBan(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	@Override
	public void initGroup() {
		Image bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("box"));
		bkg.setSize(460, 320);
		addActor(bkg);
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);

		Label title = new Label("TẠO BÀN", ResourceManager.shared().style_font_vang);
		title.setWidth(getWidth());
		title.setAlignment(Align.center);
		title.setPosition(0, getHeight() - 60);
		addActor(title);

		MyButton btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("Button_x_cam")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		btnClose.setPosition(getWidth() - btnClose.getWidth() - 10, getHeight() - btnClose.getHeight() - 7);
		addActor(btnClose);

		Label lblCuoc = new Label("Mức cược:", ResourceManager.shared().lblStyleTahoma20);
		lblCuoc.setPosition(50, 205);
		addActor(lblCuoc);
		Image bkgMoney = new Image(ResourceManager.shared().atlasThanbai.findRegion("Button_so4"));
		bkgMoney.setSize(180, 35);
		bkgMoney.setPosition(200, lblCuoc.getY(Align.center) - bkgMoney.getHeight() / 2);
		addActor(bkgMoney);
		lblMoney = new Label("0", ResourceManager.shared().lblStyleTahoma20);
		lblMoney.setColor(Color.WHITE);
		lblMoney.setSize(bkgMoney.getWidth(), bkgMoney.getHeight());
		lblMoney.setAlignment(Align.center);
		lblMoney.setPosition(bkgMoney.getX(), bkgMoney.getY());
		addActor(lblMoney);

		// One slider step per bet level.
		slider = new Slider(0, 1, 1, false, ResourceManager.shared().skinThanbai, "taoban-horizontal");
		slider.setWidth(340);
		slider.setPosition(getWidth() / 2 - slider.getWidth() / 2, 155);
		slider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				lblMoney.setText(BaseInfo.formatMoney(getBet()));
			}
		});
		addActor(slider);

		Label lblPass = new Label("Mật khẩu:", ResourceManager.shared().lblStyleTahoma20);
		lblPass.setPosition(50, 100);
		addActor(lblPass);
		txtPass = new MyTextField("", ResourceManager.shared().txtStyleTaoBan);
		txtPass.setPasswordMode(true);
		txtPass.setPasswordCharacter('*');
		txtPass.setMessageText("Không bắt buộc");
		txtPass.setSize(180, 40);
		txtPass.setPosition(200, lblPass.getY(Align.center) - txtPass.getHeight() / 2);
		txtPass.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mainGame.mainScreen.keyboard.onAddKeyBoard();
				mainGame.mainScreen.keyboard.onSetTextField(txtPass, true, "");
				// The keyboard is shown with no action on dismiss: the typed text stays in txtPass
				// and is read only when Tạo bàn is pressed.
				mainGame.mainScreen.keyboard.onShow("", true, GroupTaoBan.this, true, new ChildScrListener() {
					@Override
					public void onChildScrDismiss() {
					}
				});
			}
		});
		addActor(txtPass);

		MyButton btnOk = new MyButton("Tạo bàn", ResourceManager.shared().atlasThanbai.findRegion("Button_Tao_ban")) {
			@Override
			public void precessClicked() {
				// Nothing is sent while the on-screen keyboard is still open, or before onShow has
				// loaded any bet levels. An empty password is sent as empty text.
				if (mainGame.mainScreen.keyboard.isShow() || listBet == null || listBet.isEmpty())
					return;
				SendData.onCreateTable(getBet(), txtPass.getText());
			}
		};
		btnOk.setPosition(getWidth() / 2 - btnOk.getWidth() - 12, 25);
		addActor(btnOk);

		MyButton btnHuy = new MyButton("Hủy", ResourceManager.shared().button_xanh) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		btnHuy.setPosition(getWidth() / 2 + 12, btnOk.getY(Align.center) - btnHuy.getHeight() / 2);
		addActor(btnHuy);
	}

	/**
	 * Resets the form to the lowest bet of the current room tier (BaseInfo.loaiphong 1..3) and an
	 * empty password.
	 */
	public void onShow() {
		int size = ListBetMoney.gI().sizeListBet();
		// The tier index loaiphong-1 is clamped into the loaded tiers: with 3 tiers, loaiphong 5
		// picks index 2 and loaiphong 0 picks index 0.
		listBet = size == 0 ? new ArrayList<Long>()
				: ListBetMoney.gI().getBet(Math.min(Math.max(BaseInfo.gI().loaiphong - 1, 0), size - 1));
		// The maximum is kept at 1 or more: with one bet level the range is 0..1 and getBet maps
		// the value 1 back to index 0. With 4 levels the range is 0..3.
		slider.setRange(0, Math.max(listBet.size() - 1, 1));
		slider.setValue(0);
		// Set directly, because setValue(0) raises no change event when the slider was already at
		// 0.
		lblMoney.setText(BaseInfo.formatMoney(getBet()));
		txtPass.setText("");
	}

	private long getBet() {
		if (listBet == null || listBet.isEmpty())
			return 0;
		// Clamping to the last level covers the value 1 of a single-level list.
		return listBet.get(Math.min((int) slider.getValue(), listBet.size() - 1));
	}
}
