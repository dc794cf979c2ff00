/*
 * Shows a player's profile in a popup with two panes that swap visibility: a personal pane
 * (avatar, gender icon, VIP stars, name, ID, coins, last-login text and action buttons) and a
 * history pane listing per-game win/loss counts in a vertical scroll pane. initGroup builds the
 * background, title, close button and both panes once. onShow(MainInfo) then fills them for one
 * player, so it must run after initGroup. Which edit buttons appear depends on mainScreen's game
 * state, whether the friend dialog is open, and the login type. Win and loss counts arrive as
 * comma-separated strings whose entries are paired by index and parsed by InfoThangthua.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.base.HttpImageNew;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.LevelVip;
import com.ralvelio.jqkpro.object.MainInfo;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.statics.GameID;

public class GroupThongTin extends BaseGroup {
	private MyButton btnClose, btnCanhan, btnThongtin, btnDoiten, btnChangPass, btnSuaAnh, btnThanhTich;
	private Group gr_canhan, gr_thongtin;
	private Label lblXu, lblBaner;
	private ScrollPane scrollThangthua;

	public Image avata;
	public Label lblName, lblID, lblXephang, lblQuyenloi;
	public Label lblEmail;
	private Image gioitinh;
	public Image khungavata;
	private MyButton VIP;
	
	/**
	 * Both drawables are built during field initialization, so atlasThanbai must already be loaded
	 * when this group is constructed; onShow later puts one of them on the VIP button.
	 */
	TextureRegionDrawable vip1 = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("vip1")) ;
	TextureRegionDrawable vip2 = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("vip2")) ;

	public LevelVip levelVip;

	private Image bkg;

	public GroupThongTin(final MainGame game, BaseDialog dialog) {
		super(game, dialog);
	}

	/**
	 * Every call resets to the personal pane, rebuilds the history list and overwrites all labels.
	 * Earlier contents never carry over between players.
	 */
	public void onShow(MainInfo info) {
		gr_canhan.setVisible(true);
		gr_thongtin.setVisible(false);
		btnThanhTich.setVisible(true);
		// Rename, change-password and change-avatar buttons appear only in MENU or ROOM state with
		// the friend dialog closed. While that dialog is open, the history button is hidden as
		// well.
		if (mainGame.mainScreen.stateGame == MainScreen.StateGame.MENU || mainGame.mainScreen.stateGame == MainScreen.StateGame.ROOM) {
			if (!mainGame.mainScreen.dialogKetBan.isShowing){
				btnDoiten.setVisible(true);
				// Only typeLogin 1 offers a password change; any other login type hides the
				// button.
				if (mainGame.mainScreen.login.typeLogin == 1){
					btnChangPass.setVisible(true);
				} else {
					btnChangPass.setVisible(false);
				}
				btnSuaAnh.setVisible(true);
				
			}else{
				btnDoiten.setVisible(false);
				btnChangPass.setVisible(false);
				btnSuaAnh.setVisible(false);
				btnThanhTich.setVisible(false);
			}
		} else{
			btnDoiten.setVisible(false);
			btnChangPass.setVisible(false);
			btnSuaAnh.setVisible(false);
		}

		if (info.nick.equals(BaseInfo.gI().mainInfo.nick))
			lblEmail.setVisible(true);
		else
			lblEmail.setVisible(false);

		// A non-empty link goes to HttpImageNew.requestAvata. If that call throws, the built-in
		// avatars[0] is shown instead. An empty link selects avatars[info.idAvata], which must be
		// a valid index into that array.
		if (!info.link_Avatar.equals("")) {
			avata.setVisible(true);
			try {
				new HttpImageNew().requestAvata(null, info.link_Avatar, avata, info.nick);
			} catch (Exception e) {
				avata.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[0]));
				e.printStackTrace();
			}
		} else {

			avata.setVisible(true);
			avata.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[info.idAvata]));
		}
		System.out.println("VIp player: " + info.isVIP);

		levelVip.setNumStar(info.isVIP);
		String name;
		// Names are cut to 12 characters plus "...": a 15-character name becomes its first 12
		// characters followed by the dots, 15 characters in all.
		if (info.displayname.length() > 12)
			name = info.displayname.substring(0, 12) + "...";
		else
			name = info.displayname;
		lblName.setText("Tên: " + name);
		lblID.setText("ID: " + info.userID);
		createScollThangthua(info.soLanThang, info.soLanThua);
		lblXu.setText("Xu: " + BaseInfo.formatMoney(info.money));

		lblQuyenloi.setText("Quyền lợi: " );
		lblXephang.setText("Xếp hạng: " );
		lblEmail.setText("Đăng nhập gần nhất : " +BaseInfo.gI().mainInfo.dangnhapgannhat);
		// A gender value of 0 picks the "nu" region; every other value picks "nam".
		if (info.gioitinh == 0) {
			gioitinh.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("nu")));
		} else {
			gioitinh.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("nam")));
		}
		if(BaseInfo.gI().mainInfo.isVIP>0){
			
			
			VIP.getImage().setDrawable(vip2);
		}else{
			VIP.getImage().setDrawable(vip1);
		}
	}

	/**
	 * The popup background is stretched to 110% width and 95% height, and the group takes that
	 * size. Its origin is centred, so scale or rotate actions pivot on the middle of the popup.
	 */
	@Override
	public void initGroup() {
		bkg = new Image(ResourceManager.shared().bkg_popup);
		bkg.setSize(bkg.getWidth() * 1.1f, bkg.getHeight() * 0.95f);
		addActor(bkg);
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2f, getHeight() / 2f);
		Label title = new Label("THÔNG TIN NGƯỜI CHƠI", ResourceManager.shared().style_font_vang);
		title.setWidth(bkg.getWidth());
		title.setTouchable(Touchable.disabled);
		title.setAlignment(Align.center);
		title.setColor(Color.YELLOW);
		title.setPosition(0, bkg.getY(Align.top) - title.getHeight() / 2f - 20);
		addActor(title);

		gr_canhan = new Group();
		gr_thongtin = new Group();

		// The two tab buttons only toggle the panes, so exactly one of gr_canhan and gr_thongtin
		// is visible after a click.
		btnCanhan = new MyButton("Thông Tin", "Buton_mau_xanh", ResourceManager.shared().fonttahoma24, Color.WHITE) {
			@Override
			public void precessClicked() {
				gr_canhan.setVisible(true);
				gr_thongtin.setVisible(false);
			}
		};
		btnCanhan.setSize(140, 40);
		btnThongtin = new MyButton("Lịch Sử", "button_mau_cam", ResourceManager.shared().fonttahoma24, Color.WHITE) {
			@Override
			public void precessClicked() {

				gr_canhan.setVisible(false);
				gr_thongtin.setVisible(true);
			}
		};
		btnThongtin.setSize(140, 40);
		btnCanhan.setPosition(bkg.getX() + btnCanhan.getWidth() - 37, bkg.getY(Align.top) - btnCanhan.getHeight());
		btnThongtin.setPosition(btnCanhan.getX(Align.right) + 20, btnCanhan.getY());

		btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("Button_x_cam")) {
			@Override
			public void precessClicked() {
				// Closing hides the owning dialog passed to the constructor rather than removing
				// this group.
				dialog.onHide();
			}
		};
		// Places the close button 10 px from the right edge, just below the top of the background.
		btnClose.setPosition(getWidth() - btnClose.getWidth() - 10, bkg.getY(Align.top) - btnClose.getHeight() - 7);

		addActor(btnClose);

		// The panes are added after the close button, so scene2d draws them on top of it and
		// hit-tests them first wherever they overlap.
		addActor(gr_canhan);
		addActor(gr_thongtin);
		initGroupCanhan();
		initGroupThongtin();
	}

	private void initGroupCanhan() {
		gr_canhan.setSize(bkg.getWidth(), bkg.getHeight() - 50);
		gr_canhan.setPosition(bkg.getX(), bkg.getY());

		khungavata = new Image(ResourceManager.shared().atlasThanbai.findRegion("khungAvatarMenu"));

		gioitinh = new Image(ResourceManager.shared().skinThanbai.getDrawable("nam"));
		avata = new Image(ResourceManager.shared().avatars[0]);
		// The avatar is 90% of the frame's size, minus a further 40 px in height, leaving room for
		// the VIP strip at the bottom of the frame.
		avata.setSize(khungavata.getWidth() * 0.9f, khungavata.getHeight() * 0.9f - 40);

		lblName = new Label("", ResourceManager.shared().lblStyleTahoma20);
		lblName.setSize(200, 25);
		lblName.setColor(Color.WHITE);
		// In MENU or ROOM state, tapping the name opens the rename dialog if it is not already
		// showing. It then hides this dialog; in other states the tap does nothing.
		lblName.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				if (mainGame.mainScreen.stateGame == MainScreen.StateGame.MENU || mainGame.mainScreen.stateGame == MainScreen.StateGame.ROOM) {
					if (!mainGame.mainScreen.dialogDatTen.isShowing)
						mainGame.mainScreen.dialogDatTen.onShow();
					dialog.onHide();
				}
			}
		});
		// Hides dialogThongTin through mainScreen rather than through the dialog field, then opens
		// the rename dialog unless it is already showing.
		btnDoiten = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("btnDT")) {
			@Override
			public void precessClicked() {
				mainGame.mainScreen.dialogThongTin.onHide();
				if (!mainGame.mainScreen.dialogDatTen.isShowing)
					mainGame.mainScreen.dialogDatTen.onShow();
			}
		};

		lblXu = new Label("", ResourceManager.shared().lblStyleTahoma20);
		lblXu.setColor(Color.YELLOW);

		

		Image img_xu = new Image(ResourceManager.shared().atlasThanbai.findRegion("xu_vip"));
		Image img_chip = new Image(ResourceManager.shared().atlasThanbai.findRegion("xu_free"));

		// The info dialog is hidden before the state check, so outside MENU or ROOM a click just
		// closes it without opening the password dialog.
		btnChangPass = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("btnDMK")) {
			@Override
			public void precessClicked() {
				mainGame.mainScreen.dialogThongTin.onHide();
				if (mainGame.mainScreen.stateGame == MainScreen.StateGame.MENU || mainGame.mainScreen.stateGame == MainScreen.StateGame.ROOM) {
					mainGame.mainScreen.dialogChangePass.onShow();
				}
			}
		};
		btnThanhTich = new MyButton("btnThanhTich") {
			@Override
			public void precessClicked() {
				gr_canhan.setVisible(false);
				gr_thongtin.setVisible(true);
			}
		};
		// This dialog is hidden only when the avatar dialog actually opens, so a click while that
		// dialog is already showing changes nothing.
		btnSuaAnh = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("btnCSA")) {
			@Override
			public void precessClicked() {
				if (mainGame.mainScreen.stateGame == MainScreen.StateGame.MENU || mainGame.mainScreen.stateGame == MainScreen.StateGame.ROOM) {
					if (!mainGame.mainScreen.dialogAvatar.isShowing) {
						mainGame.mainScreen.dialogAvatar.onShow();
						dialog.onHide();
					}
				}
			}
		};
		lblID = new Label("", ResourceManager.shared().lblStyleTahoma20);
		lblID.setColor(Color.WHITE);
		lblXephang = new Label("", ResourceManager.shared().lblStyleTahoma20);
		lblXephang.setColor(Color.WHITE);
		lblQuyenloi = new Label("", ResourceManager.shared().lblStyleTahoma20);
		lblQuyenloi.setColor(Color.WHITE);
		levelVip = new LevelVip();
		levelVip.setScale(1.1f);
		lblEmail = new Label("Email: ", ResourceManager.shared().lblStyleTahoma20);
		lblEmail.setWidth(300);
		lblEmail.setAlignment(Align.left);
		lblEmail.setWrap(true);
		// The VIP button has an empty click handler; it serves as a badge whose image onShow
		// swaps.
		VIP = new MyButton("vip1") {
			@Override
			public void precessClicked() {
			}
		};

		// setposition
		khungavata.setPosition(bkg.getX() + 33, bkg.getY(Align.top) - 80 - khungavata.getHeight());
		// Centres the avatar on the frame and lifts it 20 px, matching the 40 px taken off its
		// height.
		avata.setPosition(khungavata.getX(Align.center), khungavata.getY(Align.center) + 20, Align.center);
		VIP.setPosition(khungavata.getX(), khungavata.getY());
		levelVip.setPosition(VIP.getX() + 18, VIP.getY() + 7);
		gioitinh.setPosition(avata.getX(Align.right) - gioitinh.getWidth() - 2, avata.getY(Align.top) - 2 - gioitinh.getHeight());
		btnSuaAnh.setPosition(khungavata.getX() + 10, khungavata.getY() - btnSuaAnh.getHeight() - 10);
		btnChangPass.setPosition(btnSuaAnh.getX(), btnSuaAnh.getY() - btnSuaAnh.getHeight() - 7);
		

		// The text column starts 35 px right of the avatar frame. ID sits 20 px below the name,
		// coins 30 px below ID, and the last-login text 65 px below the coins.
		lblName.setPosition(khungavata.getX() + khungavata.getWidth() + 35, khungavata.getY() + khungavata.getHeight() - 55);
		btnDoiten.setPosition(lblName.getX() + lblName.getWidth() + 20, lblName.getY()-7);

		lblID.setPosition(lblName.getX(), lblName.getY() - 20);
		
		lblXephang.setPosition(lblID.getX(), lblID.getY() - 25);
		
		lblXu.setPosition(lblID.getX(), lblID.getY() - 30);
		lblEmail.setPosition(lblXu.getX(), lblXu.getY() - 65);
		// Keeps the history button in the text column but on the same row as the change-password
		// button.
		btnThanhTich.setPosition(lblEmail.getX(), btnChangPass.getY());

		lblQuyenloi.setPosition(lblXephang.getX(), lblXephang.getY() - 105);
		
		img_xu.setPosition(lblXu.getX() - img_xu.getWidth() - 5,  lblXu.getY() - 12);
		img_chip.setPosition(lblXu.getX() - img_chip.getWidth() - 5,  lblXu.getY() - 12);


		// add
		gr_canhan.addActor(khungavata);
		gr_canhan.addActor(lblXu);
		gr_canhan.addActor(avata);
		gr_canhan.addActor(gioitinh);
		gr_canhan.addActor(lblName);
		
		gr_canhan.addActor(btnChangPass);
		gr_canhan.addActor(btnThanhTich);
		gr_canhan.addActor(btnSuaAnh);
		gr_canhan.addActor(btnDoiten);
		
		gr_canhan.addActor(lblID);
		gr_canhan.addActor(lblEmail);
		gr_canhan.addActor(VIP);
		gr_canhan.addActor(levelVip);
	}

	private void initGroupThongtin() {
		// The history pane is 30 px narrower than the background; its header sits 40 px below the
		// pane's top.
		gr_thongtin.setSize(bkg.getWidth() - 30, bkg.getHeight() - 50);
		gr_thongtin.setPosition(bkg.getX(), bkg.getY());

		// The runs of spaces push the two header words over the game-name and count columns of the
		// rows below.
		lblBaner = new Label(  "                Game                          Thắng / Thua                  ", ResourceManager.shared().lblStyleTahoma20);
		lblBaner.setAlignment(Align.center);
		lblBaner.setColor(Color.WHITE);
		lblBaner.setWidth(gr_thongtin.getWidth());
		lblBaner.setPosition(2, gr_thongtin.getHeight() - 40);

		gr_thongtin.addActor(lblBaner);

	}

	/**
	 * Passes the previous scroll pane (null on the first call) to mainGame.removeActor, then
	 * builds a new table with one row per win entry.
	 */
	private void createScollThangthua(String thang, String thua) {
		mainGame.removeActor(scrollThangthua);
		// Win and loss entries are matched by position: "a-5,b-3" with "a-2,b-7" yields rows "5 /
		// 2" and "3 / 7".
		String[] listThang = thang.split(",");
		String[] listThua = thua.split(",");

		Table table = new Table();
		table.pad(0).defaults().expandY().space(2);

		try {
			for (int i = 0; i < listThang.length; i++) {

				InfoThangthua info = new InfoThangthua();
				info.setInfo(listThang[i], listThua[i]);
				table.row();

				Group group = new Group();
				Image img = new Image(ResourceManager.shared().atlasThanbai.findRegion("thong_tin_nguoi_choi"));
				img.setSize(img.getWidth()-10, img.getHeight());
				Label namegame = new Label("TLMN", ResourceManager.shared().lblStyleTahoma20);
				Label lblinfo = new Label("1/1", ResourceManager.shared().lblStyleTahoma20);
				lblinfo.setWidth(200);
				lblinfo.setAlignment(Align.center);
				lblinfo.setColor(Color.WHITE);
				namegame.setText(info.namegame);
				namegame.setColor(Color.WHITE);
				lblinfo.setText(info.infoThangthua);
				
				namegame.setPosition(120, 10);
				// The fifth row's count label sits 5 px further left than the others.
				if(i==4){
					lblinfo.setPosition(275, 10);
				}else{
					lblinfo.setPosition(280, 10);
				}

				group.addActor(img);
				group.addActor(namegame);
				group.addActor(lblinfo);
				// The row group takes the image's size so the Table can lay it out; a bare Group
				// would otherwise report zero size.
				group.setSize(img.getWidth(), img.getHeight());
				table.add(group);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		scrollThangthua = new ScrollPane(table, ResourceManager.shared().skinThanbai);
		// Only vertical scrolling is allowed; the pane is 65 px shorter than gr_thongtin so the
		// header stays clear.
		scrollThangthua.setScrollingDisabled(true, false);
		scrollThangthua.setSize(gr_thongtin.getWidth(), gr_thongtin.getHeight() - 65);
		scrollThangthua.setPosition(15, 10);

		gr_thongtin.addActor(scrollThangthua);

	}

	@Override
	public void act(float delta) {
		// Only delegates to the base class, so actions on this group and its children still run.
		super.act(delta);

	}

	/**
	 * Turns one win entry and its matching loss entry into a display name and a "wins / losses"
	 * string.
	 */
	class InfoThangthua {
		String infoThangthua;
		String namegame;

		public InfoThangthua() {

		}

		// entries have the form "<gameId>-<count>"
		public void setInfo(String thang, String thua) {
			// Integer.parseInt throws on a non-numeric id, and a missing "-" makes split(...)[1]
			// throw. createScollThangthua catches both. An id not in the switch keeps the name
			// "Game".
			int idGame = Integer.parseInt(thang.split("-")[0]);
			namegame = "Game";
			switch (idGame) {
			case GameID.PHOM:
				namegame = "Phỏm";
				break;
			case GameID.TLMN:
				namegame = "Tiến lên";
				break;
			case GameID.XITO:
				namegame = "Xì tố";
				break;
			case GameID.MAUBINH:
				namegame = "Mậu binh";
				break;
			case GameID.BACAY:
				namegame = "Ba cây";
				infoThangthua=" "+ thang.split("-")[1] + " / " + thua.split("-")[1];
				break;
			case GameID.LIENG:
				namegame = "Liêng";
				break;
			case GameID.SAM:
				namegame = "Sâm";
				break;
			case GameID.POKER:
				namegame = "Poker";
				break;
			}
			// This assignment replaces the one made in the switch, so BACAY rows get two leading
			// spaces. Entries "X-10" and "X-4" for any other id give "10 / 4".
			if(idGame ==GameID.BACAY){
				infoThangthua="  "+ thang.split("-")[1] + " / " + thua.split("-")[1];
			}else{
				infoThangthua = thang.split("-")[1] + " / " + thua.split("-")[1];
				
			}
		}

	}

}
