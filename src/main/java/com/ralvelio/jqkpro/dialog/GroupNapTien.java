/*
 * Builds and drives a top-up panel with three tabs: scratch card, SMS and in-app purchase.
 * initGroup must run before onShow: it creates the background, close button and three tab buttons,
 * then the card form via initThecao, the SMS tiles via initSMS and a GroupInapp. onShow reads the
 * shared BaseInfo flags isCharging and isHidexuchip, plus the country code, to choose which tab
 * buttons and panels are visible. Each tab button's click shows its own panel, hides the others
 * and disables itself so it shows its selected image. The card form checks its input and sends
 * message 108 through NetworkUtil; SMS tiles ask for confirmation through dialogConfirm before
 * passing a syntax and port to mainGame.ui.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.MyTextField;
import com.ralvelio.jqkpro.actor.TextNoti2;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.items.MyImage;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.network.NetworkUtil;
import com.ralvelio.jqkpro.object.SMS9029;
import com.ralvelio.jqkpro.object.TyGia;
import com.ralvelio.jqkpro.statics.Res;

import java.util.ArrayList;

/**
 * Extends BaseGroup, which receives the MainGame and the owning dialog; btnClose hides that dialog
 * through onHide.
 */
public class GroupNapTien extends BaseGroup {

	private MyButton btn_napSMS, btn_thecao, btn_inapp;
	private Label lblMenhGia, the_10k, the_20k, the_50k, the_100k, the_200k, the_300k, the_500k, note;
	private Image bkg, bkg_menhgia;
	MyTextField txtMaThe, txtSeri;
	public GroupInapp groupInapp;
	/**
	 * Tab ids accepted by onShow. Any other value, such as 3, falls to the default branch: it
	 * changes no panel visibility, but the card form is still refreshed and cleared.
	 */
	public final static int TAB_THE_CAO = 1;

	public final static int TAB_SMS = 2;
	public final static int TAB_IAP = 4;
	/**
	 * Visibility flags read by hideTab: index 0 is the card button, 1 the SMS button and 5 the
	 * in-app button. onShow rewrites 0, 1, 3 and 4 from server flags, and every slot in the
	 * non-zero-country branch.
	 */
	public boolean[] isTab = new boolean[] { false, false, true, true, true, true };

	public GroupNapTien(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	private Group gr_thecao, gr_napSMS, gr_menh_gia;

	private SelectBox<String> dropdown;
	/**
	 * Index of the chosen network in dropdown, sent as the card type. It starts at 0, matching the
	 * first item the SelectBox shows, and only the dropdown's change listener updates it.
	 */
	private int type = 0;
	/**
	 * Background region for every ItemsSMS tile; it must be loaded before any tile is built,
	 * because tiles read it in a field initializer.
	 */
	TextureRegion itemSmsRegion;
	private MyButton	btnClose;
	public TextNoti2 textNoti2;
	@Override
	public void initGroup() {
		// Loaded first because initSMS, called further down, builds ItemsSMS tiles whose bg field
		// uses this region.
		itemSmsRegion = ResourceManager.shared().atlasThanbai.findRegion("itemSMS");
		Texture img_background = new Texture(Gdx.files.internal("data/loading.jpg"));
		img_background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Image img_bkg = new Image(img_background);
		addActor(img_bkg);
		// The group takes the full loading image's size, so later placements, such as centring
		// bkg, are relative to that image.
		setSize(img_bkg.getWidth(), img_bkg.getHeight());
		setOrigin(Align.center);
		bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("bgNaptien"));
		addActor(bkg);
		// Centres the panel background horizontally, 40 units up. The tab buttons, card form, SMS
		// scroll pane and in-app group are all placed from bkg.
		bkg.setPosition(getWidth() / 2 - bkg.getWidth() / 2, 40);
		note = new Label("(Lưu ý: Nạp qua thẻ cào sẽ được nhiều Xu hơn)", ResourceManager.shared().lblStyleArial18);
		btnClose = new MyButton("backNaptien") {

			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		// Pins the close button near the top-left of a 480-high layout: y = 480 - button height -
		// 5.
		btnClose.setPosition(10, 480 - btnClose.getHeight() - 5);
		// The note sits 5 units right of the close button and is vertically centred on it.
		note.setPosition(btnClose.getX()+btnClose.getWidth()+5,btnClose.getY(Align.center)-note.getPrefHeight()/2);
		textNoti2 = new TextNoti2();
		textNoti2.setText("");
		textNoti2.setPosition(100, 0);
		addActor(textNoti2);
		btn_napSMS = new MyButton("btnSMS") {

			@Override
			public void precessClicked() {
				gr_thecao.setVisible(false);

				// The SMS panel only shows when isCharging is neither 0 nor 5, the same rule
				// onShow uses for isTab[1]. The button still becomes the selected tab either way.
				if (BaseInfo.gI().isCharging != 0 && BaseInfo.gI().isCharging != 5) {
					gr_napSMS.setVisible(true);
				} else {
					gr_napSMS.setVisible(false);
				}
				// Disabling the clicked tab shows its disabled image, set through setImgDisable,
				// as the selected look; the other two tabs are re-enabled.
				btn_napSMS.setDisabled(true, true);
				btn_thecao.setDisabled(false, true);
				btn_inapp.setDisabled(false, true);
				groupInapp.setVisible(false);
			}
		};
		btn_napSMS.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("btnSMS2")));
		btn_thecao = new MyButton("btnTHECAO") {

			@Override
			public void precessClicked() {
				// The card panel stays hidden when isCharging is 3 or 5, the same rule onShow
				// applies to isTab[0].
				if (BaseInfo.gI().isCharging == 3 || BaseInfo.gI().isCharging == 5) {
					gr_thecao.setVisible(false);
				} else {
					gr_thecao.setVisible(true);
				}
				gr_napSMS.setVisible(false);
				btn_napSMS.setDisabled(false, true);
				btn_thecao.setDisabled(true, true);
				btn_inapp.setDisabled(false, true);
				groupInapp.setVisible(false);
			}
		};
		btn_thecao.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("btnTHECAO2")));
		btn_inapp = new MyButton("btnIAP") {

			@Override
			public void precessClicked() {
				gr_thecao.setVisible(false);
				gr_napSMS.setVisible(false);
				btn_napSMS.setDisabled(false, true);
				btn_thecao.setDisabled(false, true);
				btn_inapp.setDisabled(true, true);
				groupInapp.setVisible(true);

			}
		};
		btn_inapp.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("btnIAP2")));
		// Tabs sit in a row on bkg's top edge: in-app at x 200, then card and SMS, each 3 units
		// right of the previous button.
		btn_inapp.setPosition(200, bkg.getY(Align.top));
		btn_thecao.setPosition(btn_inapp.getX() + btn_inapp.getWidth() + 3, btn_inapp.getY());
		btn_napSMS.setPosition(btn_thecao.getX() + btn_thecao.getWidth() + 3, btn_inapp.getY());
		// Records tab positions: slot 0 holds the card tab, 1 the SMS tab and 5 the in-app tab.
		// Slot 2 is set to the origin, and slots 3 and 4 keep the zero vector of a new Vector2.
		vector2s = new Vector2[6];
		for (int i = 0; i < vector2s.length; i++) {
			vector2s[i] = new Vector2();
		}
		vector2s[0].x = btn_thecao.getX();
		vector2s[0].y = btn_thecao.getY();
		vector2s[1].x = btn_napSMS.getX();
		vector2s[1].y = btn_napSMS.getY();
		vector2s[2].x = 0;
		vector2s[2].y = 0;

		vector2s[5].x = btn_inapp.getX();
		vector2s[5].y = btn_inapp.getY();
		gr_thecao = new Group();
		gr_napSMS = new Group();
		gr_menh_gia = new Group();
		// The groups must exist before initThecao and initSMS run, since both add children to
		// gr_thecao, gr_menh_gia and gr_napSMS.
		gr_thecao.setVisible(false);
		// Passing null keeps the placeholder rate labels; onShow calls this again with the
		// server's rate list.
		initThecao(null);
		initSMS();
		groupInapp = new GroupInapp(mainGame);
		addActor(groupInapp);
		groupInapp.setVisible(false);
		groupInapp.setPosition(bkg.getX() + bkg.getWidth() / 2 - groupInapp.getWidth() / 2, bkg.getY() + 20);
		// Actors added later draw on top, so the tab buttons and the card and SMS panels render
		// over groupInapp and the background.
		addActor(btnClose);
		addActor(btn_napSMS);
		addActor(btn_thecao);
		addActor(btn_inapp);
		addActor(gr_napSMS);
		addActor(gr_thecao);

	}

	/**
	 * Text fields, the rate box background and the rate labels are only created when null. The
	 * repeat call from onShow therefore reuses them and just updates the rate text and positions.
	 */
	private void initThecao(ArrayList<TyGia> list_tygia) {
		if (txtSeri == null) {
			txtSeri = new MyTextField("", ResourceManager.shared().txtStyleTaoBan);
		}
		if (txtMaThe == null) {
			txtMaThe = new MyTextField("", ResourceManager.shared().txtStyleTaoBan);
		}
		gr_thecao.setSize(650, 300);
		gr_thecao.setPosition(bkg.getX(), bkg.getY());
		
		gr_thecao.addActor(gr_menh_gia);
		if (bkg_menhgia == null) {
			bkg_menhgia = new Image(ResourceManager.shared().atlasThanbai.findRegion("bkg_menh_gia_the_cao"));
		}
		if (lblMenhGia == null) {
			lblMenhGia = new Label("MỆNH GIÁ THẺ CÀO", ResourceManager.shared().lblStyleTahoma18);
			lblMenhGia.setColor(Color.WHITE);
		}
		if (the_10k == null) {
			the_10k = new Label("Nạp 10.000 vnđ = 500.000Xu", ResourceManager.shared().lblStyleTahoma14);
		}
		if (the_20k == null) {
			the_20k = new Label("Nạp 20.000 vnđ = 500.000Xu", ResourceManager.shared().lblStyleTahoma14);
		}
		if (the_50k == null) {
			the_50k = new Label("Nạp 50.000 vnđ = 500.000Xu", ResourceManager.shared().lblStyleTahoma14);
		}
		if (the_100k == null) {
			the_100k = new Label("Nạp 100.000 vnđ = 500.000Xu", ResourceManager.shared().lblStyleTahoma14);

		}
		if (the_200k == null) {

			the_200k = new Label("Nạp 200.000 vnđ = 500.000Xu", ResourceManager.shared().lblStyleTahoma14);
		}
		if (the_300k == null) {

			the_300k = new Label("Nạp 300.000 vnđ = 500.000Xu", ResourceManager.shared().lblStyleTahoma14);
		}
		if (the_500k == null) {
			the_500k = new Label("Nạp 500.000 vnđ = 500.000Xu", ResourceManager.shared().lblStyleTahoma14);
		}
		// A non-null list needs at least seven entries. Indexes 0 to 6 map in order to the 10k
		// through 500k labels, each shown as formatted menhgia + " VNĐ = " + formatted xu + " Xu".
		if (list_tygia != null) {

			the_10k.setText(BaseInfo.formatMoney(list_tygia.get(0).menhgia) + " VNĐ = " + BaseInfo.formatMoney(list_tygia.get(0).xu) + " Xu");
			the_20k.setText(BaseInfo.formatMoney(list_tygia.get(1).menhgia) + " VNĐ = " + BaseInfo.formatMoney(list_tygia.get(1).xu) + " Xu");
			the_50k.setText(BaseInfo.formatMoney(list_tygia.get(2).menhgia) + " VNĐ = " + BaseInfo.formatMoney(list_tygia.get(2).xu) + " Xu");
			the_100k.setText(BaseInfo.formatMoney(list_tygia.get(3).menhgia) + " VNĐ = " + BaseInfo.formatMoney(list_tygia.get(3).xu) + " Xu");
			the_200k.setText(BaseInfo.formatMoney(list_tygia.get(4).menhgia) + " VNĐ = " + BaseInfo.formatMoney(list_tygia.get(4).xu) + " Xu");
			the_300k.setText(BaseInfo.formatMoney(list_tygia.get(5).menhgia) + " VNĐ = " + BaseInfo.formatMoney(list_tygia.get(5).xu) + " Xu");
			the_500k.setText(BaseInfo.formatMoney(list_tygia.get(6).menhgia) + " VNĐ = " + BaseInfo.formatMoney(list_tygia.get(6).xu) + " Xu");
		}
		gr_menh_gia.setSize(bkg_menhgia.getWidth(), bkg_menhgia.getHeight());
		// Anchors the rate box to the right edge of the 650-wide form, pushed 110 units past it
		// and 35 units up.
		gr_menh_gia.setPosition(gr_thecao.getWidth() - gr_menh_gia.getWidth() + 110, 35);
		lblMenhGia.setWidth(gr_menh_gia.getWidth());
		lblMenhGia.setAlignment(Align.center);
		lblMenhGia.setPosition(0, gr_menh_gia.getY(Align.top) - lblMenhGia.getPrefHeight() - 25);
		
		// The seven rate lines step down 30 units each, starting 55 below the title, so the 500k
		// line ends 180 below the 10k line.
		the_10k.setPosition(7, lblMenhGia.getY() - 55);
		the_20k.setPosition(the_10k.getX(), the_10k.getY() - 30);
		the_50k.setPosition(the_20k.getX(), the_20k.getY() - 30);
		the_100k.setPosition(the_50k.getX(), the_50k.getY() - 30);
		the_200k.setPosition(the_100k.getX(), the_100k.getY() - 30);
		the_300k.setPosition(the_200k.getX(), the_200k.getY() - 30);
		the_500k.setPosition(the_300k.getX(), the_300k.getY() - 30);

		gr_menh_gia.addActor(bkg_menhgia);
		gr_menh_gia.addActor(the_10k);
		gr_menh_gia.addActor(the_20k);
		gr_menh_gia.addActor(the_50k);
		gr_menh_gia.addActor(the_100k);
		gr_menh_gia.addActor(the_200k);
		gr_menh_gia.addActor(the_300k);
		gr_menh_gia.addActor(the_500k);
		// Must run before txtMaThe and txtSeri are placed, because they copy dropdown's x and
		// width (160 and 300 on first creation).
		createSelectBox(gr_thecao);
		Label lblNhaMang = new Label("Chọn mạng", ResourceManager.shared().lblStyleTahoma18);
		lblNhaMang.setPosition(30, 250);
		gr_thecao.addActor(lblNhaMang);
		Label lblMaThe = new Label("Mã thẻ", ResourceManager.shared().lblStyleTahoma18);
		lblMaThe.setPosition(30, 188);
		gr_thecao.addActor(lblMaThe);
		Label lblSeri = new Label("Số Seri", ResourceManager.shared().lblStyleTahoma18);
		lblSeri.setPosition(30, 128);
		gr_thecao.addActor(lblSeri);
		txtMaThe.setPosition(dropdown.getX(), 180);
		txtMaThe.setSize(dropdown.getWidth(), 40);
		// Tapping the field attaches the shared in-game keyboard, binds it to this field and shows
		// it; the dismiss callback does nothing.
		txtMaThe.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mainGame.mainScreen.keyboard.onAddKeyBoard();
				mainGame.mainScreen.keyboard.onSetTextField(txtMaThe, false, "");
				mainGame.mainScreen.keyboard.onShow("", false, GroupNapTien.this, true, new ChildScrListener() {

					@Override
					public void onChildScrDismiss() {

					}
				});
			}
		});
		gr_thecao.addActor(txtMaThe);
		txtSeri.setPosition(dropdown.getX(), 120);
		txtSeri.setSize(dropdown.getWidth(), 40);
		txtSeri.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mainGame.mainScreen.keyboard.onAddKeyBoard();
				mainGame.mainScreen.keyboard.onSetTextField(txtSeri, false, "");
				mainGame.mainScreen.keyboard.onShow("", false, GroupNapTien.this, true, new ChildScrListener() {

					@Override
					public void onChildScrDismiss() {

					}
				});
			}
		});
		gr_thecao.addActor(txtSeri);
		MyButton btnNapxu = new MyButton("btnNapthe") {

			@Override
			public void precessClicked() {
				// The card code must be non-blank and at most 15 characters; the serial only needs
				// to be non-blank. Checks run in order, so only the first failure is shown.
				if (txtMaThe.getText().toString() == null || txtMaThe.getText().toString().trim().equals("")
						|| txtMaThe.getText().toString().length() > 15) {
					mainGame.mainScreen.dialogThongBao.onShow("Mã số thẻ không hợp lệ!", new ChildScrListener() {

						@Override
						public void onChildScrDismiss() {

						}
					});
				} else if (txtSeri.getText().toString().trim().equals("")) {
					mainGame.mainScreen.dialogThongBao.onShow("Bạn hãy nhập vào số Serial", new ChildScrListener() {

						@Override
						public void onChildScrDismiss() {

						}
					});
				} else if (type < 0) {
					mainGame.mainScreen.dialogThongBao.onShow("Loại thẻ không hợp lệ!", new ChildScrListener() {
						@Override
						public void onChildScrDismiss() {
						}

					});
				} else {
					// The request is sent without waiting: a processing notice appears at once,
					// and no reply is handled here.
					doRequestChargeMoneySimCard(BaseInfo.gI().mainInfo.nick, type, txtMaThe.getText().toString(),
							txtSeri.getText().toString());
					mainGame.mainScreen.dialogThongBao.onShow("Hệ thống đang xử lý!", new ChildScrListener() {

						@Override
						public void onChildScrDismiss() {

						}
					});

				}
			}
		};
		gr_thecao.addActor(btnNapxu);
		MyButton btn_tuchoi = new MyButton("btnHuy") {

			@Override
			public void precessClicked() {
				// Cancel clears both text fields but leaves the selected network type unchanged.
				txtMaThe.setText("");
				txtSeri.setText("");
			}
		};
		gr_thecao.addActor(btn_tuchoi);
		// The submit button starts two button widths left of bkg's centre, plus 20; cancel sits 5
		// units to its right at the same height.
		btnNapxu.setPosition(bkg.getX(Align.center) - btnNapxu.getWidth() * 2 + 20, 50);
		btn_tuchoi.setPosition(btnNapxu.getX(Align.right) + 5, btnNapxu.getY());
	}

	/**
	 * Replaces the text of the status line placed at (100, 0) along the bottom of the group.
	 */
	public void settextNoti(String tex){
		textNoti2.setText(tex);
	}

	// Sends the scratch-card top-up request (message 108) to the server.
	private void doRequestChargeMoneySimCard(String userName, int type, String cardCode, String series) {

		// The payload order is nick (UTF), card type as a short, card code, then serial; keep this
		// field order. Any exception, including a send failure, is swallowed, so the caller still
		// shows its notice.
		Message m = new Message((byte) 108);

		try {
			m.writer().writeUTF(userName);
			m.writer().writeShort(type);
			m.writer().writeUTF(cardCode);
			m.writer().writeUTF(series);
			NetworkUtil.GI().sendMessage(m);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the network picker: a SelectBox styled from atlas regions, with a non-touchable arrow
	 * image over its right end so taps pass through to the box beneath.
	 */
	private void createSelectBox(Group group) {
		Image btn = new MyImage("btnChonMang");
		btn.setTouchable(Touchable.disabled);
		ScrollPane.ScrollPaneStyle styleScroll = new ScrollPane.ScrollPaneStyle(
				new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("bkg_chon_mang")), null, null, null, null);
		List.ListStyle styleList = new List.ListStyle(ResourceManager.shared().fonttahoma18, Color.WHITE, Color.WHITE,
				new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("tab_homthu1")));
		SelectBox.SelectBoxStyle style = new SelectBox.SelectBoxStyle(ResourceManager.shared().fonttahoma18, Color.WHITE,
				new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("tab_chon_mang")), styleScroll, styleList);
		// The dropdown is created and wired only once; later calls only replace the item texts,
		// which gain a leading space.
		if (dropdown == null) {
			dropdown = new SelectBox<String>(style);
			dropdown.setPosition(160, 240);
			dropdown.setSize(300, 40);
			dropdown.setItems(new String[] { "Mobifone", "Vinaphone", "Viettel" });
			dropdown.setMaxListCount(8);
			dropdown.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					// The selected index (0, 1 or 2 for the three networks) becomes the card type
					// sent in message 108.
					type = dropdown.getSelectedIndex();
				}
			});
			group.addActor(dropdown);
			dropdown.setVisible(true);
		} else {
			dropdown.setItems(new String[] { " Mobifone", " Vinaphone", " Viettel" });
		}
		btn.setPosition(420, 248);
		group.addActor(btn);

	}

	/**
	 * Country code 0 works out tab visibility from isCharging and isHidexuchip, switches to the
	 * requested tab, refreshes the rates and clears the inputs. Any other country shows only the
	 * in-app tab.
	 */
	public void onShow(int tab) {
		if (mainGame.ui.getcountry()==0) {
			
			// Example: isCharging 3 hides the card tab but keeps SMS; 5 hides both; 0 keeps the
			// card tab and hides SMS.
			if (BaseInfo.gI().isCharging == 3 || BaseInfo.gI().isCharging == 5) {
				isTab[0] = false;
			} else {
				isTab[0] = true;
			}

			if (BaseInfo.gI().isCharging != 0 && BaseInfo.gI().isCharging != 5) {
				isTab[1] = true;
			} else {
				isTab[1] = false;
			}

			// isHidexuchip 0 gives isTab[3] false and [4] true; 1 gives [3] true and [4] false; 2
			// clears both; any other value sets both true.
			if (BaseInfo.gI().isHidexuchip == 0) {
				isTab[3] = false;

			} else {
				isTab[3] = true;
			}
			if (BaseInfo.gI().isHidexuchip == 1) {
				isTab[4] = false;
			} else {
				isTab[4] = true;
			}
			if (BaseInfo.gI().isHidexuchip == 2) {
				isTab[3] = false;
				isTab[4] = false;
			} else if (BaseInfo.gI().isHidexuchip == 0 || BaseInfo.gI().isHidexuchip == 1) {
			} else {
				isTab[3] = true;
				isTab[4] = true;
			}
			switch (tab) {
			case TAB_THE_CAO:
				// If the card tab is unavailable, the request falls back to the in-app panel and
				// marks its tab selected.
				if (BaseInfo.gI().isCharging == 3 || BaseInfo.gI().isCharging == 5) {
					gr_thecao.setVisible(false);
					btn_thecao.setVisible(false);
					groupInapp.setVisible(true);
					btn_inapp.setDisabled(true, true);
				} else {
					gr_thecao.setVisible(true);
					btn_thecao.setVisible(true);
					groupInapp.setVisible(false);
					btn_inapp.setDisabled(false, true);
				}
				gr_napSMS.setVisible(false);
				btn_thecao.setDisabled(true, true);
				btn_napSMS.setDisabled(false, true);
				break;
			case TAB_SMS:
				gr_thecao.setVisible(false);
				// Same fallback for SMS: when isCharging is 0 or 5, the SMS button is hidden and
				// the in-app panel is shown as selected.
				if (BaseInfo.gI().isCharging != 0 && BaseInfo.gI().isCharging != 5) {
					gr_napSMS.setVisible(true);
					btn_napSMS.setVisible(true);
					isTab[1] = true;
					groupInapp.setVisible(false);
					btn_inapp.setDisabled(false, true);
				} else {
					gr_napSMS.setVisible(false);
					btn_napSMS.setVisible(false);
					isTab[1] = false;
					groupInapp.setVisible(true);
					btn_inapp.setDisabled(true, true);
				}
				btn_thecao.setDisabled(false, true);
				btn_napSMS.setDisabled(true, true);

				break;

			case TAB_IAP:
				gr_thecao.setVisible(false);
				gr_napSMS.setVisible(false);
				btn_napSMS.setDisabled(false, true);
				btn_thecao.setDisabled(false, true);
				btn_inapp.setDisabled(true, true);

				groupInapp.setVisible(true);
			default:
				break;

			}
			// Rebuilds the card form with the server rates, then clears the fields. The list is
			// passed as is, so a null list keeps the earlier label text.
			initThecao(BaseInfo.gI().list_tygia);
			txtMaThe.setText("");
			txtSeri.setText("");
			// Runs last, so isTab decides the final visibility of all three tab buttons, after the
			// switch above.
			hideTab();
			
		} else {
			
			isTab[0] = false;
			isTab[1] = false;
			isTab[2] = false;
			
			isTab[3] = false;
			isTab[4] = false;
			isTab[5] = true;
			hideTab();
			gr_thecao.setVisible(false);
			gr_napSMS.setVisible(false);
			groupInapp.setVisible(true);
			btn_thecao.setDisabled(false, true);
			btn_napSMS.setDisabled(false, true);
			btn_inapp.setDisabled(true, true);
		}
	}

	private Vector2[] vector2s;

	/**
	 * Button visibility comes from isTab[0] for the card tab, [1] for the SMS tab and [5] for the
	 * in-app tab.
	 */
	public void hideTab() {
		btn_thecao.setVisible(isTab[0]);
		btn_napSMS.setVisible(isTab[1]);
		btn_inapp.setVisible(isTab[5]);
		for (int i = 0; i < isTab.length; i++) {
			if (isTab[i]) {
				switch (i) {

				default:
					break;
				}
			}
		}

	}

	private ScrollPane scrollSMS9029;

	/**
	 * Builds the SMS tile row: two fixed tiles for the 10k and 15k packages from BaseInfo, then
	 * one per SMS9029 entry, in a horizontally scrolling pane centred on bkg inside gr_napSMS.
	 * Each entry's name must parse as a long, otherwise Long.parseLong throws
	 * NumberFormatException.
	 */
	public void initSMS9029(final ArrayList<SMS9029> listSms9029) {
		if (scrollSMS9029 != null) {
			mainGame.removeActor(scrollSMS9029);
		}

		Table table = new Table();
		table.top();
		table.center();
		ItemsSMS btnSMS10 = new ItemsSMS("Nạp : " + BaseInfo.formatMoney(BaseInfo.gI().sms10) + "Xu", " Giá : 10.000") {
			public void click() {
				mainGame.mainScreen.dialogConfirm.onShow("Nhắn tin để nạp " + BaseInfo.formatMoney(BaseInfo.gI().sms10) + " Xu (phí 10k)?", "",
						new ChildScrListener() {

							@Override
							public void onChildScrDismiss() {
								if (Res.onClickOk) {
									// On confirm (Res.onClickOk), sends syntax10, a space and the
									// user id to port10 through the platform layer.
									mainGame.ui.onSendSMS(BaseInfo.gI().syntax10 + " " + BaseInfo.gI().mainInfo.userID, BaseInfo.gI().port10);
								}

							}
						});
			};
		};
		table.add(btnSMS10);

		ItemsSMS btnSMS15 = new ItemsSMS("Nạp : " + BaseInfo.formatMoney(BaseInfo.gI().sms15) + "Xu", " Giá : 15.000") {
			public void click() {
				mainGame.mainScreen.dialogConfirm.onShow("Nhắn tin để nạp " + BaseInfo.formatMoney(BaseInfo.gI().sms15) + " Xu (phí 15k)?", "",
						new ChildScrListener() {

							@Override
							public void onChildScrDismiss() {
								if (Res.onClickOk) {
									mainGame.ui.onSendSMS(BaseInfo.gI().syntax15 + " " + BaseInfo.gI().mainInfo.userID, BaseInfo.gI().port15);
								}

							}
						});
			};
		};
		table.add(btnSMS15);
		for (int i = 0; i < listSms9029.size(); i++) {
			// Final copy of the index for the click handler, so each tile reads its own list entry
			// when tapped later.
			final int x = i;
			ItemsSMS sms = new ItemsSMS("Nạp : " + BaseInfo.formatMoney(Long.parseLong(listSms9029.get(i).name)) + "Xu",
					" Giá : " + BaseInfo.formatMoney(listSms9029.get(x).money)) {
				public void click() {
					mainGame.mainScreen.dialogConfirm.onShow(
							"Nhắn tin để nạp " + BaseInfo.formatMoney(listSms9029.get(x).money) + " Xu(phí "
									+ BaseInfo.formatMoney(Long.parseLong(listSms9029.get(x).name)) + ")?",
							"", new ChildScrListener() {

								@Override
								public void onChildScrDismiss() {
									if (Res.onClickOk) {
										// The message text is syntax + "##" + user id. The port is
										// cast to int and turned into a string, so a port of 8.0
										// becomes "8".
										mainGame.ui.onSendSMS9029(listSms9029.get(x).syntax + "##" + BaseInfo.gI().mainInfo.userID,
												(int) listSms9029.get(x).port + "");
									}

								}
							});
				};
			};
			table.add(sms);

		}

		scrollSMS9029 = new ScrollPane(table);
		// setScrollingDisabled(false, true) allows horizontal scrolling only, so the tiles scroll
		// as a single row.
		scrollSMS9029.setScrollingDisabled(false, true);
		scrollSMS9029.setSize(bkg.getWidth() - 40, bkg.getHeight());
		scrollSMS9029.setPosition(bkg.getX(Align.center), bkg.getY(Align.center), Align.center);
		gr_napSMS.addActor(scrollSMS9029);

	}

	/**
	 * Same layout as initSMS9029 but with only the two fixed packages; initGroup calls it before
	 * any SMS9029 list is known.
	 */
	public void initSMS() {
		if (scrollSMS9029 != null) {
			mainGame.removeActor(scrollSMS9029);
		}

		Table table = new Table();
		table.top();
		table.center();
		ItemsSMS btnSMS10 = new ItemsSMS("Nạp : " + BaseInfo.formatMoney(BaseInfo.gI().sms10) + "Xu", " Giá : 10.000") {
			public void click() {
				mainGame.mainScreen.dialogConfirm.onShow("Nhắn tin để nạp " + BaseInfo.formatMoney(BaseInfo.gI().sms10) + " Xu (phí 10k)?", "",
						new ChildScrListener() {

							@Override
							public void onChildScrDismiss() {
								if (Res.onClickOk) {
									mainGame.ui.onSendSMS(BaseInfo.gI().syntax10 + " " + BaseInfo.gI().mainInfo.userID, BaseInfo.gI().port10);
								}

							}
						});
			};
		};
		table.add(btnSMS10);

		ItemsSMS btnSMS15 = new ItemsSMS("Nạp : " + BaseInfo.formatMoney(BaseInfo.gI().sms15) + "Xu", " Giá : 15.000") {
			public void click() {
				mainGame.mainScreen.dialogConfirm.onShow("Nhắn tin để nạp " + BaseInfo.formatMoney(BaseInfo.gI().sms15) + " Xu (phí 15k)?", "",
						new ChildScrListener() {

							@Override
							public void onChildScrDismiss() {
								if (Res.onClickOk) {
									mainGame.ui.onSendSMS(BaseInfo.gI().syntax15 + " " + BaseInfo.gI().mainInfo.userID, BaseInfo.gI().port15);
								}

							}
						});
			};
		};
		table.add(btnSMS15);

		scrollSMS9029 = new ScrollPane(table);
		scrollSMS9029.setScrollingDisabled(false, true);
		scrollSMS9029.setSize(bkg.getWidth() - 40, bkg.getHeight());
		scrollSMS9029.setPosition(bkg.getX(Align.center), bkg.getY(Align.center), Align.center);
		gr_napSMS.addActor(scrollSMS9029);

	}

	// Tappable SMS top-up tile showing the coin amount and the price.
	abstract class ItemsSMS extends Group {
		/**
		 * Field initializers run before the constructor body, so the enclosing GroupNapTien must
		 * have set itemSmsRegion already.
		 */
		Image bg = new Image(itemSmsRegion);
		public Label coin, price;

		public ItemsSMS(final String xu, final String prices) {
			addActor(bg);
			setSize(bg.getWidth() + 20, bg.getHeight());
			setOrigin(Align.center);
			// The tile is still at x 0 while it is built, so getX(Align.center) equals half its
			// width; bg, coin and price are centred within the tile, which is 20 units wider than
			// the image.
			bg.setPosition(getX(Align.center), getY(Align.center), Align.center);

			coin = new Label("" + xu, ResourceManager.shared().lblStyleTahoma18);
			coin.setPosition(getX(Align.center) - coin.getPrefWidth() / 2, 53);
			addActor(coin);
			coin.setColor(Color.BLUE);

			price = new Label(prices + " VND", ResourceManager.shared().lblStyleTahoma16);
			price.setColor(Color.WHITE);
			price.setPosition(getX(Align.center) - price.getPrefWidth() / 2, 22);
			addActor(price);
			addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);

					click();

				}

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					// Press feedback scales the tile up 10% around its centre origin on touch down
					// and back to 1 on touch up; click() only runs for a completed click.
					setScale(1.1F);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);

					setScale(1);
				}

			});
		}

		/**
		 * Each tile supplies its own action; here that is a confirmation dialog followed by an SMS
		 * send.
		 */
		public abstract void click();
	}
}
