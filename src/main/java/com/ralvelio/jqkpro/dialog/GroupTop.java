/*
 * Builds a two-tab leaderboard panel. initGroup sets up the background, the back button and the
 * two tab buttons, and caches the row textures. It must run before show or createScollPane,
 * because both read bkg, the tab buttons and the cached regions. Pressing a tab disables that tab,
 * re-enables the other one and rebuilds the list, from BaseInfo.gI().topVip with type 1 or from
 * topDG with type 2. createScollPane turns each PlayerTop into one row button, lays the rows out
 * in two columns of a Table and wraps it in a scroll pane that scrolls only vertically.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.base.HttpImageNew;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.PlayerTop;

import java.util.ArrayList;

public class GroupTop extends BaseGroup {
	private MyButton btnClose;
	private MyButton btn_topDG;
	private MyButton btn_topVip;
	private ScrollPane scrollPane;
	Image bkg;
	/**
	 * Both regions are cached in initGroup; regionTrongsuot is the background of every row button
	 * that createScollPane builds.
	 */
	TextureRegion regionTrongsuot,regionRowBk;
	/**
	 * Holds the row buttons of the list now shown, in ranking order; each createScollPane call
	 * clears and refills it before reading it to fill the table.
	 */
	ArrayList<MyButton> listBtn = new ArrayList<MyButton>();

	public GroupTop(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);

	}

	/**
	 * Opens on the VIP tab: marks it as the selected, disabled button and fills the list from
	 * BaseInfo.gI().topVip, passing type on so the row icons follow it.
	 */
	public void show(ArrayList<PlayerTop> top,int type) {
				
		btn_topVip.setDisabled(true, true);
		btn_topDG.setDisabled(false, true);
		createScollPane(BaseInfo.gI().topVip,type);
		
	}

	@Override
	public void initGroup() {
		// The background image sets the group's size, and the centred origin makes any scaling
		// happen around the middle of the panel.
		bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("bkgTop"));
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		addActor(bkg);
		bkg.setPosition(getWidth() / 2 - bkg.getWidth() / 2, getHeight() / 2 - bkg.getHeight() / 2);

		btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("Button_Back")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};

		// Pins the back button to the background's top-left corner, 5 px below its top edge.
		btnClose.setPosition(bkg.getX(), bkg.getY() + bkg.getHeight() - btnClose.getHeight() - 5);

		addActor(btnClose);

		// Disabling the tab it just selected keeps it from being pressed again and shows its
		// disabled image, while the other tab becomes pressable.
		btn_topVip = new MyButton("", ResourceManager.shared().atlasThanbai.findRegion("top_vip1"),
				ResourceManager.shared().fonttahoma18, Color.WHITE) {
			@Override
			public void precessClicked() {
				btn_topVip.setDisabled(true, true);
				btn_topDG.setDisabled(false, true);
				createScollPane(BaseInfo.gI().topVip,1);
			}
		};
		
		btn_topVip.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("btn_vip")));
		// The tabs sit on either side of the background's horizontal centre with a 2 px gap each,
		// and their tops are 25 px below the top of the group.
		btn_topVip.setPosition(bkg.getX(Align.center) - btn_topVip.getWidth() - 2, getHeight() - btn_topVip.getHeight() - 25);
		addActor(btn_topVip);

		btn_topDG = new MyButton("", ResourceManager.shared().atlasThanbai.findRegion("top_daigia1"),
				ResourceManager.shared().fonttahoma18, Color.WHITE) {

			@Override
			public void precessClicked() {
				btn_topVip.setDisabled(false, true);
				btn_topDG.setDisabled(true, true);
				createScollPane(BaseInfo.gI().topDG,2);
			}
		};
		
		btn_topDG.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("top_daigia")));
		btn_topDG.setPosition(bkg.getX(Align.center)  + 2, btn_topVip.getY());
		addActor(btn_topDG);
		
		
		regionTrongsuot = ResourceManager.shared().atlasThanbai.findRegion("btn_trongsuot");
		regionRowBk = ResourceManager.shared().atlasThanbai.findRegion("row_bk");
	}

	/**
	 * Rebuilds the list from top; type 1 gives VIP-style rows and any other value gives the
	 * rich-list style.
	 */
	public void createScollPane(ArrayList<PlayerTop> top,int type) {
		mainGame.removeActor(scrollPane);
		listBtn.clear();
		Table table = new Table();
		table.align(Align.topLeft);
		for (int i = 0; i < top.size(); i++) {			

			MyButton sothu = new MyButton("btn_trongsuot") {
				@Override
				public void precessClicked() {

				}
			};

			MyButton btn = new MyButton("", regionTrongsuot, ResourceManager.shared().fonttahoma18, Color.WHITE) {
				@Override
				public void precessClicked() {
				}
			};

			// Each row is half the background's width and 85 px tall, so two rows fit side by
			// side.
			btn.setSize(bkg.getWidth() / 2, 85);
			
			Image khungAva = new Image(ResourceManager.shared().atlasThanbai.findRegion("bg_avatar_kb"));
			// Starts on the first built-in avatar; the picture is set below.
			Image avatar = new Image(ResourceManager.shared().avatars[0]);
			// A non-empty linkFBA makes HttpImageNew request the picture into avatar, with
			// avatars[0] kept if the request throws; otherwise idAvatar indexes avatars directly,
			// except that 100 maps to index 60.
			if (!top.get(i).linkFBA.equals("")) {
				try {
					new HttpImageNew().requestAvata(null, top.get(i).linkFBA, avatar,"");
				} catch (Exception e) {
					avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[0]));
					e.printStackTrace();
				}
			}else{
				if(top.get(i).idAvatar == 100 ){
					avatar.setDrawable(new TextureRegionDrawable(
							ResourceManager.shared().avatars[60]));
				}else{
					avatar.setDrawable(new TextureRegionDrawable(
							ResourceManager.shared().avatars[top.get(i).idAvatar]));
				}
				
			}
			
			Image line = new Image(ResourceManager.shared().atlasThanbai.findRegion("lineden"));
			line.setWidth(445);
			
			avatar.setSize(khungAva.getWidth() - 9, khungAva.getHeight() - 9);
			// The rank image is looked up by 1-based position, so the third row uses region "s3".
			Image stt = new Image(ResourceManager.shared().atlasThanbai.findRegion("s" + (i + 1)));
			
			
			Image icon = new Image(ResourceManager.shared().atlasThanbai.findRegion("icon_top"));
			Image vip = new Image(ResourceManager.shared().atlasThanbai.findRegion("vip_top"));
			
			// For type 1 every row gets icon_top2 and no VIP badge; otherwise the first three rows
			// get icon_top1, the rest keep icon_top, and the badge is hidden when level is 0 or
			// less.
			if(type == 1){
				icon.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("icon_top2")));
				vip.setVisible(false);
			}else{
				if (i  < 3) {
					icon.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("icon_top1")));
				}
				if(top.get(i).level <= 0)
					vip.setVisible(false);
			}
			
			Label lblName = new Label(top.get(i).name, ResourceManager.shared().lblStyleTahoma20);
			
			// Names longer than 10 characters keep their first 10 plus "...", so "PlayerNumberOne"
			// shows as "PlayerNumb...".
			if(lblName.getText().length > 10)
				lblName.setText(lblName.getText().substring(0, 10)+"...");
			lblName.setColor(Color.YELLOW);
			lblName.setTouchable(Touchable.disabled);
			Label lblMoney = new Label("" + top.get(i).money,
					ResourceManager.shared().lblStyleTahoma14);
			lblMoney.setColor(Color.valueOf("DEF0C4"));
			lblMoney.setTouchable(Touchable.disabled);
			Label lblVip = new Label("VIP " + top.get(i).level,
					ResourceManager.shared().lblStyleTahoma14);
			lblVip.setColor(Color.valueOf("DEF0C4"));
			lblVip.setTouchable(Touchable.disabled);
			Label so = new Label("", ResourceManager.shared().lblStyleTahoma14);
			so.setWidth(sothu.getWidth());
			so.setAlignment(Align.center);
			lblVip.setColor(Color.WHITE);
			lblVip.setTouchable(Touchable.disabled);

			sothu.addActor(so);
			so.setY(sothu.getY() + 9);
			btn.setTouchable(Touchable.disabled);
			khungAva.setTouchable(Touchable.disabled);
			avatar.setTouchable(Touchable.disabled);
			lblName.setTouchable(Touchable.disabled);
			lblMoney.setTouchable(Touchable.disabled);
			lblVip.setTouchable(Touchable.disabled);
			sothu.setTouchable(Touchable.disabled);
			// Each piece is placed relative to the previous one: rank at (15,30), icon 5 px to its
			// right, avatar frame 10 px further, avatar centred in the frame, then name, money and
			// VIP level stacked to the right of the frame, each overlapping the one above by 3 px.
			stt.setPosition(15, 30);
			icon.setPosition(stt.getX(Align.right) + 5, 10);
			khungAva.setPosition(icon.getX(Align.right) + 10, 8);
			avatar.setPosition(khungAva.getX(Align.center) - avatar.getWidth() / 2 + 1,
					khungAva.getY(Align.center) - avatar.getHeight() / 2 + 1);
			vip.setPosition(khungAva.getX() - vip.getWidth() / 2 + 5, khungAva.getY(Align.top) - vip.getHeight() / 2 - 5);
			lblName.setPosition(khungAva.getX(Align.right) + 10, khungAva.getY(Align.top) - lblName.getHeight() + 2);
			lblMoney.setPosition(lblName.getX(), lblName.getY() - lblMoney.getHeight() + 3);
			lblVip.setPosition(lblName.getX(), lblMoney.getY() - lblVip.getHeight() + 3);
			sothu.setPosition(khungAva.getX() - 10, khungAva.getY(Align.top) - 20);
			btn.addActor(stt);
			btn.addActor(icon);
			btn.addActor(khungAva);
			btn.addActor(avatar);
			btn.addActor(vip);
			btn.addActor(lblName);
			btn.addActor(lblMoney);
			btn.addActor(lblVip);
			btn.addActor(sothu);
			btn.addActor(line);
			listBtn.add(btn);
		}		

		// Two columns: first half of the ranking on the left (with the extra row of an odd count),
		// second half on the right
		int half = (listBtn.size() + 1) / 2;
		// With 7 rows, half is 4: table rows pair 0 with 4, 1 with 5 and 2 with 6, and the last
		// row holds only 3, since 3 + 4 is not below 7.
		for (int i = 0; i < half; i++) {
			table.add(listBtn.get(i));
			if (i + half < listBtn.size())
				table.add(listBtn.get(i + half)).padLeft(35);
			table.row();
		}

		scrollPane = new ScrollPane(table, ResourceManager.shared().skinThanbai);
		// Horizontal scrolling is off. The pane is 63 px shorter than the background, which leaves
		// the top strip with the tabs and back button uncovered.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setSize(bkg.getWidth() - 5, bkg.getHeight() - 63);
		scrollPane.setPosition(bkg.getX() + 5, bkg.getY());
		addActor(scrollPane);
		// Raised to the front so it draws over the background added earlier.
		scrollPane.toFront();

	}
}
