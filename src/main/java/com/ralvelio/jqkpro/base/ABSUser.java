/*
 * Represents one seat at a card table as a scene2d Group: the avatar frame, name and money labels,
 * a turn timer ring, host and ready markers, the hand of cards, a bet chip and the seat's popup
 * buttons. The main constructor builds these actors. It puts most of them inside the group but
 * puts bkgFull on the casino stage and the info popup, info button and chat bubble on the dialog
 * stage, then calls setPosition(pos) to place everything from the stage's positionPlayer table.
 * Server data arrives through CreateInfoPlayer, setMoney, setCardHand and setTurn, and act()
 * advances the turn timer every frame. Label text changes are mostly posted with
 * Gdx.app.postRunnable so they run on the render thread. Several methods here have empty bodies or
 * return null, so on a plain ABSUser they do nothing.
 */
package com.ralvelio.jqkpro.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.actor.Chip;
import com.ralvelio.jqkpro.actor.GroupChat;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.LevelVip;
import com.ralvelio.jqkpro.object.PlayerInfo;
import com.ralvelio.jqkpro.object.ProgressCircle;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.stagegame.casino.BaCayStage5;
import com.ralvelio.jqkpro.stagegame.casino.LiengStage5;
import com.ralvelio.jqkpro.stagegame.casino.MauBinhStage;
import com.ralvelio.jqkpro.stagegame.casino.PhomStage;
import com.ralvelio.jqkpro.stagegame.casino.PokerStage5;
import com.ralvelio.jqkpro.stagegame.casino.TLMNStage;
import com.ralvelio.jqkpro.stagegame.casino.XamStage;
import com.ralvelio.jqkpro.stagegame.casino.XiToStage;
import com.ralvelio.jqkpro.statics.GameID;
import com.ralvelio.jqkpro.statics.Res;
import com.ralvelio.jqkpro.utils.RTL;

/**
 * Base user on a game table
 */
public class ABSUser extends Group {
	
	/**
	 * Cleared to false in resetData.
	 */
	protected boolean isAllCardMo;
	
	/**
	 * Stage that owns this seat; supplies positionPlayer, players, nUsers, masterID and the screen
	 * with its dialogs.
	 */
	public CasinoStage casinoStage;
	public Image bkgFull;
	/**
	 * Local seat index used to pick the entry in casinoStage.positionPlayer (0 to 8); seat 0 is
	 * the local player, who gets their own profile dialog, sounds and a different hand setup.
	 */
	public int pos;
	public Image img_Avatar;
	public Label lbl_Name;
	public Label lbl_money;
	public Image img_KhungAvatar;
	public Image bg_levelvip;
	public LevelVip level;
	/**
	 * Ring drawn around the avatar while isTurn is true; act() sets its fill and colour.
	 */
	private ProgressCircle timer;
	public Image img_Master;
	/**
	 * Set to true by CreateInfoPlayer whether or not a remote avatar link is given.
	 */
	public boolean isUpdate_Avatar;
	public Image img_Ready;
	public Label lbl_sodiem;
	public Label lbl_sansang;
	public Image img_Boluot;
	public Image img_Xoay;
	public ArrayCard cardHand;
	public ArrayCard cardHand3Cay;
	public Card cardMauBinhfocus1;
	public Card cardMauBinhfocus2;
	public ArrayCard[] cardMauBinh; // arr cards focus mau binh
	public ArrayCard[] cardPhom; // phom card groups
	public int[] card_win = new int[3];
	public Label lbl_SoBai;
	public Image bkg_sobai;
	public MyButton btn_Invite;
	public MyButton btn_Duoi;
	public MyButton btn_Info;
	public MyButton btn_Vaoban;
	public Image imgUpbo;
	public GroupChat groupChat;
	public Chip chip;
	public int id_xepbai = 0;
	public int idAvata = -1;
	
	/**
	 * Shown in lbl_Name when not empty, truncated to len_name.
	 */
	public String displayname = "";
	/**
	 * Player nick returned by getName() and sent with kick and view-info requests.
	 */
	public String name = "";
	public int num_shit = 0;

	/**
	 * Signed, formatted change from the last money value, for example "+1.000" or "-250"; empty
	 * when unchanged.
	 */
	public String moneyFly;

	public int diem = 0;
	public String diemLieng = "";
	/**
	 * Last money value received; setMoney diffs the new value against it before overwriting it.
	 */
	public long folowMoney;

	/**
	 * Chip home position, recorded at the end of setPosition(int) and restored after flyMoney.
	 */
	protected float xChip;
	protected float yChip;

	public long moneyChip;

	public boolean isShowChip;

	/**
	 * Item and info popup for this seat; it lives on the dialog stage, not in this group.
	 */
	public InfoDaocuUser infoDaocuUser;

	public byte gender;
	
	/**
	 * Seat number as sent by the server (PlayerInfo.posServer), separate from the local pos.
	 */
	public int serverPos;

	protected boolean isTurn;
	public boolean isSit;
	private boolean isMaster;
	protected boolean isReady;
	protected boolean isPlaying;
	protected float heightTimerInit;
	protected float widthTimerInit;
	public int[][] cardhand_xepbai = null;
	
	public boolean isUserXepbai = false;
	
	public int[] allCardPhom;

	public float hTimer;
	protected Image ani_thang;
	protected Image action;

	public long timeSetChat;
	/**
	 * Mirrors the last isInfo passed to setVisibleDuoi; click handlers pass !isTouch so each tap
	 * toggles the popup.
	 */
	public boolean isTouch;
	public Image ani_thangtrang;

	public Image img_xepxong;

	public Vector2[] posCardXong;
	public Vector2[] posCardXep;

	public Image sap3chi;

	public Vector2[] posXepxong;
	public Vector2[] posChixep;

	public Image sp_typeCard;

	public Card cardMauBinhTouch;
	/**
	 * Maximum name length before lbl_Name is truncated with "...".
	 */
	public int len_name = 6;
	public Image img_Ghe;
	/**
	 * Reset to 0 in setExit.
	 */
	public int numBai;

	/**
	 * Contructor for user other on game
	 * 
	 * By mac dinh game binh thuong
	 * @param pos
	 */
	public ABSUser(int pos, CasinoStage casinoStage) {
		// Builds a full playing seat. Actors must all exist before setPosition(pos) at the end,
		// because it positions each of them.
		this.num_shit = 0;
		this.casinoStage = casinoStage;
		this.pos = pos;

		// Full-screen 800x480 click catcher added to the casino stage behind the popups; any tap
		// on it closes the kick, info and item popups. 800x480 matches the 400,240 centre used by
		// flyMoney and the deal animation.
		bkgFull = new Image(ResourceManager.shared().atlasThanbai.findRegion("bkgwaiting2"));
		bkgFull.setSize(800, 480);
		bkgFull.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				setVisibleDuoi(false, false, false);
				bkgFull.setVisible(false);
			}
		});
		casinoStage.addActor(bkgFull);
		bkgFull.setVisible(false);

		img_Avatar = new Image(ResourceManager.shared().avatars[0]);

		lbl_Name = new Label("", ResourceManager.shared().lblStyleTahoma14);
		lbl_money = new Label("", ResourceManager.shared().lblStyleTahoma14);

		// The five-seat stages use a different frame image and, below, different label offsets and
		// a fixed 84x70 avatar.
		if (casinoStage instanceof LiengStage5 || casinoStage instanceof PokerStage5 || casinoStage instanceof XiToStage || casinoStage instanceof BaCayStage5) {
			img_KhungAvatar = new Image(ResourceManager.shared().atlasThanbai.findRegion("khung_avata_table1"));
		} else {
			img_KhungAvatar = new Image(ResourceManager.shared().atlasThanbai.findRegion("khung_avata_table"));
		}

		bg_levelvip = new Image(ResourceManager.shared().atlasThanbai.findRegion("bgLevelvip"));
		bg_levelvip.setWidth(img_KhungAvatar.getWidth() - 8);
		level = new LevelVip();
		level.setScale(0.8f);

		// The frame is centred on the group origin, so the group position is the seat centre and
		// children are placed around (0,0).
		img_KhungAvatar.setPosition(-img_KhungAvatar.getWidth() / 2, -img_KhungAvatar.getHeight() / 2);

		// Avatar fills 90% of the frame width and 60% of its height, centred in the frame.
		img_Avatar.setSize(img_KhungAvatar.getWidth() * 0.9f, img_KhungAvatar.getHeight() * 0.6f);
		img_Avatar.setPosition(img_KhungAvatar.getX(Align.center) - img_Avatar.getWidth() / 2, img_KhungAvatar.getY(Align.center) - img_Avatar.getHeight() / 2);

		// The VIP level strip sits on the bottom edge of the avatar.
		bg_levelvip.setPosition(img_KhungAvatar.getX(Align.center) - bg_levelvip.getWidth() / 2, img_Avatar.getY());
		level.setPosition(bg_levelvip.getX() + 2, bg_levelvip.getY() + 3);

		lbl_Name.setSize(img_KhungAvatar.getWidth(), 20);
		lbl_money.setSize(img_KhungAvatar.getWidth(), 20);
		// Name sits just inside the top edge of the frame, money 3 px above its bottom edge.
		lbl_Name.setPosition(img_KhungAvatar.getX(Align.center) - lbl_Name.getWidth() / 2, img_KhungAvatar.getY(Align.top) - lbl_Name.getHeight());
		lbl_money.setPosition(lbl_Name.getX(), img_KhungAvatar.getY() + 3);
		if (casinoStage instanceof LiengStage5 || casinoStage instanceof PokerStage5 || casinoStage instanceof XiToStage || casinoStage instanceof BaCayStage5) {
			lbl_Name.setPosition(img_KhungAvatar.getX(Align.center) - lbl_Name.getWidth() / 2, img_KhungAvatar.getY(Align.top) - lbl_Name.getHeight() - 3);
			lbl_money.setPosition(lbl_Name.getX(), img_KhungAvatar.getY() + 5);

			img_Avatar.setSize(84, 70);
			img_Avatar.setPosition(img_KhungAvatar.getX(Align.center) - img_Avatar.getWidth() / 2, img_KhungAvatar.getY(Align.center) - img_Avatar.getHeight() / 2 - 1);
		}

		// Each seat's ring gets its own PolygonSpriteBatch.
		timer = new ProgressCircle(ResourceManager.shared().atlasThanbai.findRegion("timer_circle"), new PolygonSpriteBatch());

		// Viewers (isView) only toggle the info button. The local seat opens its own profile. For
		// another seat, every player's popups are closed first and then this seat's are toggled.
		// Kick is offered only with 4 or fewer users outside MAUBINH, and setVisibleDuoi also
		// drops it unless the local user is host.
		img_KhungAvatar.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (!BaseInfo.gI().isView) {
					if (ABSUser.this.pos == 0) {
						casinoStage.screen.dialogThongTin.onShow(BaseInfo.gI().mainInfo);
					} else {
						// Assumes players[0..nUsers-1] are all fully built seats, since each one's
						// infoDaocuUser and btn_Info are touched.
						for (int i = 0; i < casinoStage.nUsers; i++) {
							casinoStage.players[i].infoDaocuUser.setVisible(false);
							casinoStage.players[i].btn_Info.setVisible(false);
						}
						if (casinoStage.nUsers <= 4 && casinoStage.screen.game.gameID != GameID.MAUBINH) {
							setVisibleDuoi(!isTouch, !isTouch, !isTouch);
						} else {
							setVisibleDuoi(false, !isTouch, !isTouch);
						}
					}
				} else {
					setVisibleDuoi(false, !isTouch, false);
				}
			}
		});

		// Avatar and timer ignore touches so taps fall through to the frame's listener.
		img_Avatar.setTouchable(Touchable.disabled);
		timer.setTouchable(Touchable.disabled);
		timer.setColor(Color.valueOf("00ff48"));
		timer.setSize(img_KhungAvatar.getWidth() + 7, img_KhungAvatar.getHeight() + 7);
		img_Master = new Image(ResourceManager.shared().atlasThanbai.findRegion("chuphong")); // host
																								// room
		img_Ready = new Image(ResourceManager.shared().atlasThanbai.findRegion("ready"));
		lbl_Name.setAlignment(Align.center);
		lbl_Name.setTouchable(Touchable.disabled);
		lbl_sodiem = new Label("", ResourceManager.shared().lblStyleTahoma14);
		lbl_sodiem.setSize(img_KhungAvatar.getWidth(), 20);
		lbl_sodiem.setAlignment(Align.center);
		lbl_sodiem.setTouchable(Touchable.disabled);
		lbl_sodiem.setVisible(false);
		lbl_sansang = new Label("Sẵn Sàng", ResourceManager.shared().lblStyleTahoma14);
		lbl_sansang.setSize(img_KhungAvatar.getWidth(), 20);
		lbl_sansang.setAlignment(Align.center);
		lbl_sansang.setTouchable(Touchable.disabled);
		lbl_sansang.setVisible(false);
		lbl_money.setAlignment(Align.center);
		lbl_money.setTouchable(Touchable.disabled);

		initCardHand();

		img_Boluot = new Image(ResourceManager.shared().actionRegions[0][1]); // bo
																				// luot
		img_Boluot.setTouchable(Touchable.disabled);
		img_Xoay = new Image(ResourceManager.shared().atlasThanbai.findRegion("xoay"));
		// 3600 degrees every 30 s is 120 degrees per second, repeated forever; it only shows while
		// img_Xoay is visible.
		img_Xoay.addAction(Actions.forever(Actions.rotateBy(3600, 30))); // animation
																			// rotation
		img_Xoay.setOrigin(img_Xoay.getWidth() / 2, img_Xoay.getHeight() / 2);
		img_Xoay.setTouchable(Touchable.disabled);
		lbl_SoBai = new Label("", ResourceManager.shared().lblStyleArial18);
		lbl_SoBai.setTouchable(Touchable.disabled);
		lbl_SoBai.setAlignment(Align.center);
		bkg_sobai = new Image(ResourceManager.shared().atlasThanbai.findRegion("bkg_sobai"));
		bkg_sobai.setSize(bkg_sobai.getWidth() * 0.9f, bkg_sobai.getHeight() * 0.9f);
		bkg_sobai.setVisible(false);
		bkg_sobai.setTouchable(Touchable.disabled);
		// Shows the waiting dialog, then asks the server for the list of players to invite.
		btn_Invite = new MyButton("", ResourceManager.shared().atlasThanbai.findRegion("Moi_choi")) {
			@Override
			public void precessClicked() {
				casinoStage.screen.dialogWaitting.onShow();
				SendData.onGetListInvite();
			}
		}; // moi
		btn_Invite.setOrigin(btn_Invite.getWidth() / 2, btn_Invite.getHeight() / 2);
		// Sends a kick for this seat's nick, then re-runs the same toggle rule as a frame tap;
		// isTouch is true at this point, so the popups close.
		btn_Duoi = new MyButton("Kích", ResourceManager.shared().button_cam, ResourceManager.shared().fonttahoma18, Color.WHITE) {
			@Override
			public void precessClicked() {
				SendData.onKick(ABSUser.this.getName());
				if (casinoStage.nUsers <= 4 && casinoStage.screen.game.gameID != GameID.MAUBINH) {
					setVisibleDuoi(!isTouch, !isTouch, !isTouch);
				} else {
					setVisibleDuoi(false, !isTouch, !isTouch);
				}
			}
		};
		btn_Duoi.setSize(95, 40);
		btn_Duoi.setVisible(false);
		// Requests this seat's player info and shows the waiting dialog until the reply arrives.
		btn_Info = new MyButton("Thông tin", ResourceManager.shared().button_xanh, ResourceManager.shared().fonttahoma18, Color.WHITE) {
			@Override
			public void precessClicked() {
				SendData.onViewInfoFriend(ABSUser.this.getName());
				casinoStage.screen.dialogWaitting.onShow();
				if (casinoStage.nUsers <= 4 && casinoStage.screen.game.gameID != GameID.MAUBINH) {
					setVisibleDuoi(!isTouch, !isTouch, !isTouch);
				} else {
					setVisibleDuoi(false, !isTouch, !isTouch);
				}
			}
		};
		btn_Info.setSize(95, 40);
		btn_Info.setVisible(false);
		// Sit-down button. Taps while the waiting dialog is showing do nothing. It checks for an
		// empty balance first, then for less than needMoney; either case offers the top-up dialog
		// when OK is pressed.
		btn_Vaoban = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("Moi_choi")) {
			@Override
			public void precessClicked() {
				if (!casinoStage.screen.dialogWaitting.isShowing) {
					long money = BaseInfo.gI().mainInfo.money;
					if (BaseInfo.gI().checkHettien()) {
						casinoStage.screen.dialogConfirm.onShow("Bạn không còn tiền! Bạn có muốn nạp tiền không?", "", new ChildScrListener() {
							@Override
							public void onChildScrDismiss() {
								if (Res.onClickOk) {
									casinoStage.screen.dialogNapTien.onShow(1);
								}
							}
						});
					} else if (money < BaseInfo.gI().needMoney) {
						casinoStage.screen.dialogConfirm.onShow("Bạn cần có ít nhât " + BaseInfo.formatMoney(BaseInfo.gI().needMoney) + "Xu để vào bàn! Bạn muốn nạp thêm Xu ?", "", new ChildScrListener() {
							@Override
							public void onChildScrDismiss() {
								if (Res.onClickOk) {
									casinoStage.screen.dialogNapTien.onShow(1);

								}
							}
						});

					} else {
						// numberPlayer is set to the table capacity before joining.
						BaseInfo.gI().numberPlayer = BaseInfo.gI().maxUser;
						// these games ask for the buy-in amount before sitting down
						if (casinoStage.screen.game.gameID != GameID.POKER && casinoStage.screen.game.gameID != GameID.XITO && casinoStage.screen.game.gameID != GameID.LIENG) {
							casinoStage.screen.dialogWaitting.onShow();
							SendData.onJoinTable(BaseInfo.gI().mainInfo.nick, BaseInfo.gI().idTable, "", -1L);
						} else {
							// Poker, Xito and Lieng open the buy-in dialog bounded by needMoney
							// and maxMoney instead of joining directly.
							casinoStage.screen.dialogRutTien.onShow(BaseInfo.gI().needMoney, BaseInfo.gI().maxMoney, 0, BaseInfo.gI().idTable, 0, 0, 1);
						}
					}

				}
			}
		};
		imgUpbo = new Image(ResourceManager.shared().actionRegions[1][2]);
		imgUpbo.setVisible(false);

		groupChat = new GroupChat();
		groupChat.setVisible(false);
		chip = new Chip();
		chip.setScale(0.8f);
		// Initial chip home; setPosition(int) overwrites it with the seat-specific spot.
		xChip = chip.getX();
		yChip = chip.getY();

		// create dialog info for user
		infoDaocuUser = new InfoDaocuUser(casinoStage.screen.game, this, 130);
		infoDaocuUser.setVisible(false);
		// Popup, info button and chat go on the dialog stage so they draw above the table, and
		// setPosition places them in stage coordinates.
		casinoStage.screen.stageDialog.addActor(infoDaocuUser);
		casinoStage.screen.stageDialog.addActor(btn_Info);
		casinoStage.screen.stageDialog.addActor(groupChat);

		ani_thang = new Image(ResourceManager.shared().thangRegions[0][1]);
		ani_thang.setTouchable(Touchable.disabled);
		// Pulses between 80% and 100% scale, half a second each way, for as long as the badge
		// exists.
		ani_thang.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.5f), Actions.scaleTo(1f, 1f, 0.5f)))); // pulsing
																																	// scale
		action = new Image(ResourceManager.shared().actionRegions[0][0]);
		action.setTouchable(Touchable.disabled);

		img_xepxong = new Image(ResourceManager.shared().atlasThanbai.findRegion("xepxong"));
		img_xepxong.setOrigin(img_xepxong.getWidth() / 2, img_xepxong.getHeight() / 2);
		img_xepxong.setTouchable(Touchable.disabled);
		img_xepxong.setScale(0.7f);
		
		// Starts with the "done arranging" badge hidden.
		setXepXong(0);

		// Add order is draw order: the sit button and timer go first, so the frame (7 px smaller
		// than the ring) covers the ring's centre. Cards, the chip and the result and action
		// badges come later and draw on top.
		addActor(btn_Vaoban);
		addActor(timer);

		addActor(btn_Invite);

		addActor(img_Xoay);
		img_Xoay.setVisible(false);

		addActor(img_KhungAvatar);
		addActor(img_Avatar);
		addActor(lbl_Name);
		addActor(lbl_sansang);
		addActor(lbl_sodiem);
		addActor(lbl_money);

		addActor(img_Master);

		addActor(bg_levelvip);
		addActor(level);

		// Called before cardHand is added, so anything it adds draws under the cards; it is empty
		// here.
		initPlayer();

		addActor(cardHand);
		addActor(bkg_sobai);
		addActor(lbl_SoBai);
		lbl_SoBai.setVisible(false);
		addActor(img_Boluot);
		img_Boluot.setVisible(false);
		addActor(chip);
		addActor(ani_thang);
		addActor(action);

		addActor(img_xepxong);
		// New seats start empty (sit or invite button only), then take their table position.
		setEnablePlayer(false);
		setPosition(pos);

	}

	/**
	 * Constructor for a simple user display
	 * 
	 * @param casinoStage
	 */
	public ABSUser(CasinoStage casinoStage) {
		// Lightweight seat display with a random built-in avatar and fixed sample name and money
		// text; the frame stays at the group origin and the group is sized to it.
		this.casinoStage = casinoStage;
		pos = 0;
		img_KhungAvatar = new Image(ResourceManager.shared().atlasThanbai.findRegion("khung_avata_table"));
		addActor(img_KhungAvatar);

		setSize(img_KhungAvatar.getWidth(), img_KhungAvatar.getHeight());

		// MathUtils.random(int, int) is inclusive, so one of 14 avatars (0 to 13) is picked.
		img_Avatar = new Image(ResourceManager.shared().avatars[MathUtils.random(0, 13)]);
		img_Avatar.setSize(img_KhungAvatar.getWidth() * 0.9f, img_KhungAvatar.getHeight() * 0.6f);
		img_Avatar.setPosition(img_KhungAvatar.getX() + img_KhungAvatar.getWidth() / 2 - img_Avatar.getWidth() / 2, img_KhungAvatar.getY() + img_KhungAvatar.getHeight() / 2 - img_Avatar.getHeight() / 2);
		addActor(img_Avatar);
		lbl_Name = new Label("NgocTrinh", ResourceManager.shared().lblStyleTahoma14);
		lbl_Name.setWidth(img_KhungAvatar.getWidth());
		lbl_Name.setAlignment(Align.center);
		lbl_Name.setPosition(img_KhungAvatar.getX(Align.center) - lbl_Name.getWidth() / 2, img_KhungAvatar.getY(Align.top) - lbl_Name.getHeight() - 2);
		addActor(lbl_Name);
		lbl_money = new Label("160.000", ResourceManager.shared().lblStyleTahoma14);
		lbl_money.setWidth(img_KhungAvatar.getWidth());
		lbl_money.setAlignment(Align.center);
		lbl_money.setPosition(lbl_Name.getX(), img_KhungAvatar.getY() + 5);
		addActor(lbl_money);

		setPosition(pos);
		// level vip
		bg_levelvip = new Image(ResourceManager.shared().atlasThanbai.findRegion("bgLevelvip"));
		bg_levelvip.setWidth(img_KhungAvatar.getWidth() - 8);
		level = new LevelVip();
		level.setScale(0.8f);
		bg_levelvip.setPosition(img_KhungAvatar.getX(Align.center) - bg_levelvip.getWidth() / 2, img_Avatar.getY());
		level.setPosition(bg_levelvip.getX() + 2, bg_levelvip.getY() + 3);
		addActor(bg_levelvip);
		addActor(level);

	}

	/**
	 * Lightweight seat with a spinning highlight, host marker, invite button and chat bubble, and
	 * a click listener on the whole group.
	 */
	public ABSUser(CasinoStage casinoStage, int pos) {
		this.casinoStage = casinoStage;
		this.pos = pos;
		img_Xoay = new Image(ResourceManager.shared().atlasThanbai.findRegion("xoay"));
		img_Xoay.addAction(Actions.forever(Actions.rotateBy(3600, 30))); // animation
																			// rotation
		img_Xoay.setOrigin(img_Xoay.getWidth() / 2, img_Xoay.getHeight() / 2);
		img_Xoay.setTouchable(Touchable.disabled);
		img_Xoay.setVisible(false);

		addActor(img_Xoay);

		img_KhungAvatar = new Image(ResourceManager.shared().atlasThanbai.findRegion("khung_avata_table"));
		addActor(img_KhungAvatar);

		setSize(img_KhungAvatar.getWidth(), img_KhungAvatar.getHeight());

		img_Avatar = new Image(ResourceManager.shared().avatars[MathUtils.random(0, 13)]);
		img_Avatar.setSize(img_KhungAvatar.getWidth() * 0.9f, img_KhungAvatar.getHeight() * 0.6f);
		img_Avatar.setPosition(img_KhungAvatar.getX() + img_KhungAvatar.getWidth() / 2 - img_Avatar.getWidth() / 2, img_KhungAvatar.getY() + img_KhungAvatar.getHeight() / 2 - img_Avatar.getHeight() / 2);
		addActor(img_Avatar);
		lbl_Name = new Label("NgocTrinh", ResourceManager.shared().lblStyleTahoma14);
		lbl_Name.setWidth(img_KhungAvatar.getWidth());
		lbl_Name.setAlignment(Align.center);
		lbl_Name.setPosition(img_KhungAvatar.getX(Align.center) - lbl_Name.getWidth() / 2, img_KhungAvatar.getY(Align.top) - lbl_Name.getHeight() - 2);
		addActor(lbl_Name);
		lbl_money = new Label("160.000", ResourceManager.shared().lblStyleTahoma14);
		lbl_money.setWidth(img_KhungAvatar.getWidth());
		lbl_money.setAlignment(Align.center);
		lbl_money.setPosition(lbl_Name.getX(), img_KhungAvatar.getY() + 5);
		addActor(lbl_money);
		img_Master = new Image(ResourceManager.shared().atlasThanbai.findRegion("chuphong"));
		img_Master.setVisible(false);
		// Non-viewers: the local seat opens its own profile, any other seat requests that player's
		// info.
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (!BaseInfo.gI().isView) {
					if (ABSUser.this.pos == 0) {
						casinoStage.screen.dialogThongTin.onShow(BaseInfo.gI().mainInfo);
					} else {
						SendData.onViewInfoFriend(ABSUser.this.getName());
					}
				}
			}
		});
		btn_Invite = new MyButton("", ResourceManager.shared().atlasThanbai.findRegion("Moi_choi")) {
			@Override
			public void precessClicked() {
				casinoStage.screen.dialogWaitting.onShow();
				SendData.onGetListInvite();
			}
		}; // moi
		btn_Invite.setOrigin(btn_Invite.getWidth() / 2, btn_Invite.getHeight() / 2);

		addActor(btn_Invite);
		addActor(img_Master);
		// level vip
		bg_levelvip = new Image(ResourceManager.shared().atlasThanbai.findRegion("bgLevelvip"));
		bg_levelvip.setWidth(img_KhungAvatar.getWidth() - 8);
		level = new LevelVip();
		level.setScale(0.8f);
		bg_levelvip.setPosition(img_KhungAvatar.getX(Align.center) - bg_levelvip.getWidth() / 2, img_Avatar.getY());
		level.setPosition(bg_levelvip.getX() + 2, bg_levelvip.getY() + 3);
		addActor(bg_levelvip);
		addActor(level);

		// set pos
		setPosition(pos);
		groupChat = new GroupChat();
		groupChat.setVisible(false);
		casinoStage.screen.stageDialog.addActor(groupChat);
	}

	protected void initPlayer() {

	}

	protected void initCardHand() {
		// Seat 0 and the other seats differ only in the sixth ArrayCard argument; both hold up to
		// 13 cards.
		if (pos == 0) {
			cardHand = new ArrayCard(1, 550, false, 13, false, true, casinoStage.screen.game); // default
		} else {
			cardHand = new ArrayCard(1, 550, false, 13, false, false, casinoStage.screen.game); // default
		}
	}

	/**
	 * Returns the player nick instead of the Actor name, so any scene2d lookup by name on this
	 * group matches the nick.
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * The delta is taken before the baseline is replaced. For example, with a previous 1000 and a
	 * new 750, m is -250 and moneyFly becomes "-" plus formatMoney(250). The label update is
	 * posted and reads the final parameter, not the field.
	 */
	public void setMoney(final long folowMoney) {
		long m = folowMoney - this.folowMoney;
		if (m == 0) {
			moneyFly = "";
		} else if (m > 0) {
			moneyFly = "+" + BaseInfo.formatMoney(m);
		} else {
			moneyFly = "-" + BaseInfo.formatMoney(-m);
		}
		this.folowMoney = folowMoney;
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				lbl_money.setText("" + BaseInfo.formatMoney(folowMoney));
			}
		});

	}

	/**
	 * Formats an already computed delta into moneyFly; it leaves folowMoney and the label
	 * unchanged.
	 */
	public void setMoneyMB(long m) {
		if (m == 0) {
			moneyFly = "";
		} else if (m > 0) {
			moneyFly = "+" + BaseInfo.formatMoney(m);
		} else {
			moneyFly = "-" + BaseInfo.formatMoney(-m);
		}
	}

	public long getFolowMoney() {
		return folowMoney;
	}

	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	/**
	 * Restarts the turn clock. time is compared against summed act() deltas, so it is in seconds.
	 * The ring shows only while isTurn is true.
	 */
	public void setTurn(boolean isTurn, int time) {
		this.isTurn = isTurn;
		dura = 0;
		percent = 0;
		time_run = time;
		timer.setVisible(isTurn);
	}

	public boolean isTurn() {
		return isTurn;
	}

	/**
	 * Places the group at positionPlayer[pos]. An index outside 0 to 8 keeps the current position
	 * but still lays out the children. infoDaocuUser, btn_Info, btn_Duoi and imgUpbo are placed in
	 * stage coordinates from getX/getY, so they follow the seat only when this method runs.
	 */
	public void setPosition(final int pos) {
		switch (pos) {
		case 0:
			setPosition(casinoStage.positionPlayer[0].x, casinoStage.positionPlayer[0].y);
			break;
		case 1:
			setPosition(casinoStage.positionPlayer[1].x, casinoStage.positionPlayer[1].y);
			break;
		case 2:
			setPosition(casinoStage.positionPlayer[2].x, casinoStage.positionPlayer[2].y);
			break;
		case 3:
			setPosition(casinoStage.positionPlayer[3].x, casinoStage.positionPlayer[3].y);
			break;
		case 4:
			setPosition(casinoStage.positionPlayer[4].x, casinoStage.positionPlayer[4].y);
			break;
		case 5:
			setPosition(casinoStage.positionPlayer[5].x, casinoStage.positionPlayer[5].y);
			break;
		case 6:
			setPosition(casinoStage.positionPlayer[6].x, casinoStage.positionPlayer[6].y);
			break;
		case 7:
			setPosition(casinoStage.positionPlayer[7].x, casinoStage.positionPlayer[7].y);
			break;
		case 8:
			setPosition(casinoStage.positionPlayer[8].x, casinoStage.positionPlayer[8].y);
			break;

		default:
			break;
		}

		infoDaocuUser.setPosition(getX(), getY());
		btn_Info.setPosition(getX() - btn_Info.getWidth() / 2, getY() - btn_Info.getHeight() / 2);
		btn_Duoi.setPosition(btn_Info.getX(), btn_Info.getY() - 2 * btn_Duoi.getHeight());
		img_Master.setPosition(img_KhungAvatar.getWidth() / 2 - img_Master.getWidth() / 2, img_KhungAvatar.getHeight() / 2 - img_Master.getHeight() / 2);
		lbl_sodiem.setPosition(lbl_Name.getX(), lbl_Name.getY());
		lbl_sansang.setPosition(lbl_Name.getX(), lbl_Name.getY());
		img_Ready.setPosition(img_Master.getX() - img_Ready.getWidth() / 2 + 10, img_Master.getY() - img_Ready.getHeight() / 2);
		img_Xoay.setPosition(-img_Xoay.getWidth() / 2, -img_Xoay.getHeight() / 2);
		img_Boluot.setPosition(-img_Boluot.getWidth() / 2, 0);
		// Card-count background is centred on the first card slot of the hand.
		bkg_sobai.setPosition(cardHand.getX() + Card._W() / 2 - bkg_sobai.getWidth() / 2, cardHand.getY() + Card._H() / 2 - bkg_sobai.getHeight() / 2);
		lbl_SoBai.setPosition(bkg_sobai.getX(Align.center), bkg_sobai.getY(Align.center) - 5, Align.center);
		btn_Invite.setPosition(-btn_Invite.getWidth() / 2, -btn_Invite.getHeight() / 2);
		btn_Vaoban.setPosition(-btn_Vaoban.getWidth() / 2, -btn_Vaoban.getHeight() / 2);
		imgUpbo.setPosition(getX() - imgUpbo.getWidth() / 2, getY());
		action.setPosition(-action.getWidth() / 2, -action.getHeight() / 2);
		img_xepxong.setPosition(-img_xepxong.getWidth() / 2 + 5, -10);
		
		// Ring centred on the group origin, which is also the frame centre.
		timer.setPosition(0, 0, Align.center);

		// Selects which side the item popup opens on for each seat in the four-seat and five-seat
		// layouts; unlisted seats keep the default.
		if (casinoStage instanceof TLMNStage || casinoStage instanceof PhomStage || casinoStage instanceof MauBinhStage || casinoStage instanceof XamStage) {


			if (pos == 1) {
				infoDaocuUser.setPosition(3);
			} else if (pos == 2) {
				infoDaocuUser.setPosition(2);
			} else if (pos == 3) {
				infoDaocuUser.setPosition(1);
			}
		} else if (casinoStage instanceof PokerStage5 || casinoStage instanceof LiengStage5 || casinoStage instanceof XiToStage || casinoStage instanceof BaCayStage5) {
			if (pos == 1 || pos == 4)
				infoDaocuUser.setPosition(4);
			if (pos == 2 || pos == 3) {
				infoDaocuUser.setPosition(2);
			}
		}

		// Seats 2 and 3 put the chip below the frame, seats 0, 1 and 4 above it; seats 5 to 8 keep
		// the previous chip position.
		switch (pos) {
		case 0:
			chip.setPosition(-25, img_KhungAvatar.getY() + img_KhungAvatar.getHeight() - 15);
			break;
		case 1:
			chip.setPosition(-25, img_KhungAvatar.getY() + img_KhungAvatar.getHeight() - 15);
			break;
		case 2:
			chip.setPosition(-25, img_KhungAvatar.getY() - img_KhungAvatar.getHeight() / 2 + 19);
			break;
		case 3:
			chip.setPosition(-25, img_KhungAvatar.getY() - img_KhungAvatar.getHeight() / 2 + 19);
			break;
		case 4:
			chip.setPosition(-25, img_KhungAvatar.getY() + img_KhungAvatar.getHeight() - 15);
			break;

		default:
			break;
		}
		// Stored as the chip's home so flyMoney can return it here.
		xChip = chip.getX();
		yChip = chip.getY();

	}

	/**
	 * Set visible btn diu and info
	 * 
	 * @param isDuoi
	 * @param isInfo
	 * @param isDaocu
	 */
	public void setVisibleDuoi(boolean isDuoi, boolean isInfo, boolean isDaocu) {
		// Kick is forced off unless the local nick equals the table's masterID and the user is not
		// a viewer. When all three flags are false, bkgFull is left as it is; its own click
		// listener hides it.
		if (!BaseInfo.gI().mainInfo.nick.equals(casinoStage.masterID) || BaseInfo.gI().isView) {
			isDuoi = false;
		}
		if (isDuoi || isInfo || isDaocu) {
			bkgFull.setVisible(true);
		}
		if (isDuoi) {
			btn_Info.setPosition(getX() - btn_Info.getWidth() / 2, getY() - btn_Info.getHeight() / 2);

		} else if (isInfo) {
			btn_Info.setPosition(getX() - btn_Info.getWidth() / 2, getY() - btn_Info.getHeight() / 2);

		}

		btn_Duoi.setVisible(isDuoi);
		btn_Info.setVisible(isInfo);
		// Stored so the next tap, which passes !isTouch, toggles the info button back.
		this.isTouch = isInfo;
		infoDaocuUser.onShow(isDaocu);

	}

	/**
	 * 0 clears the hand and hides the counter background; any other value shows the background
	 * with the count. The texts are posted to the render thread.
	 */
	public void setSobai(int soBai) {
		if (soBai == 0) {
			cardHand.removeAllCard();
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					lbl_SoBai.setText("");
					bkg_sobai.setVisible(false);
				}
			});

		} else {
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					lbl_SoBai.setText("" + soBai);
					bkg_sobai.setVisible(true);
				}
			});

		}

	}

	public boolean isMaster() {
		return isMaster;
	}

	/**
	 * Shows the host marker and stores the flag together.
	 */
	public void setMaster(boolean master) {
		img_Master.setVisible(master);
		isMaster = master;
	}

	public void setShit(int num) {

	}

	/**
	 * Fills an empty seat from server data. The built-in avatar idAvata is set first, and a remote
	 * download replaces it when link_avatar is not empty; a failing request falls back to avatar
	 * 0. An exception from the outer steps, such as an idAvata outside the avatar array, is
	 * printed and setup continues.
	 */
	public void CreateInfoPlayer(PlayerInfo pl) {
		setEnablePlayer(true);

		setShit(pl.num_shit);
		this.gender = pl.gender;

		try {
			img_Avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[pl.idAvata])); // default

			if (!pl.link_avatar.equals("")) {

				isUpdate_Avatar = true;
				try {
					http.requestAvata(null, pl.link_avatar, img_Avatar, pl.nick);

				} catch (Exception e) {
					img_Avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[0])); // default
					System.out.println("======Failed");
					e.printStackTrace();
				}
			} else {
				isUpdate_Avatar = true;
				img_Avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[pl.idAvata]));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		this.displayname = pl.displayname;
		this.name = pl.nick;

		if (this.casinoStage instanceof MauBinhStage) {
			len_name = 6;
		} else {
			len_name = 6;
		}
		// displayname wins over nick. With len_name 6, "abcdefgh" as displayname shows "abcde..."
		// (substring 0..5). As a nick, it shows "abcdefg..." (substring 0..7).
		if (!pl.displayname.equals("")) {
			if (pl.displayname.length() > len_name) {
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						lbl_Name.setText(pl.displayname.substring(0, len_name - 1) + "...");
					}
				});

			} else {
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						lbl_Name.setText(pl.displayname);
					}
				});

			}
		} else {
			if (pl.nick.length() <= len_name) {
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						lbl_Name.setText(pl.nick);
					}
				});

			} else {

				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						lbl_Name.setText(pl.nick.substring(0, len_name + 1) + "...");
					}
				});

			}
		}
		// Set directly, so the next setMoney call diffs against this value.
		folowMoney = pl.folowMoney;
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				lbl_money.setText("" + BaseInfo.formatMoney(folowMoney));
			}
		});

		System.out.println("Vip" + pl.isVip);
		level.setNumStar(pl.isVip);
		if (pl.isVip == 0) {
			bg_levelvip.setVisible(true);
		} else {
			bg_levelvip.setVisible(true);
		}

		// setReady also decides whether the name or the ready label shows.
		setMaster(pl.isMaster);
		setReady(pl.isReady);
		serverPos = pl.posServer;

		// A newly filled seat starts with no cards and a hidden counter.
		cardHand.removeAllCard();
		setSobai(0);

		isSit = true;
		isPlaying = false;
		ani_thang.setVisible(false);
		action.setVisible(false);
	}

	/**
	 * Ready hides the name and shows the ready label; not ready shows the name. Both hide the
	 * score label and post "0 điểm" to it.
	 */
	public void setReady(boolean isReady) {
		img_Ready.setVisible(isReady);
		this.isReady = isReady;
		setInfo(!isReady, isReady, false, 0);
	}

	/**
	 * Stores the flag without touching any label.
	 */
	public void setReady2(boolean isReady) {
		this.isReady = isReady;
	}

	public boolean isReady() {
		return isReady;
	}

	/**
	 * Visibility changes at once, while the score text is posted. Any value other than 555, for
	 * example 7, becomes "7 điểm".
	 */
	public void setInfo(boolean isName, boolean isReady, boolean isDiem, final int sodiem) {
		lbl_Name.setVisible(isName);
		lbl_sansang.setVisible(isReady);
		this.isReady = isReady;
		lbl_sodiem.setVisible(isDiem);
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				// 555 means: show the name again instead of a score
				if (sodiem == 555) {
					lbl_sodiem.setVisible(false);
					lbl_Name.setVisible(true);
				} else {
					lbl_sodiem.setText(sodiem + " điểm");
				}
			}
		});

	}

	public void setInfo(boolean isName, boolean isReady, boolean isDiem, final String str) {
		lbl_Name.setVisible(isName);
		lbl_sansang.setVisible(isReady);
		this.isReady = isReady;
		lbl_sodiem.setVisible(isDiem);
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				lbl_sodiem.setText(str);
			}
		});

	}

	/**
	 * With resetName, actionName runs after 5 s and hides the score, showing the name again. The
	 * same actionName instance is reused each time.
	 */
	public void setInfo(boolean isName, boolean isReady, boolean isDiem, final String str, final boolean resetName) {
		lbl_Name.setVisible(isName);
		lbl_sansang.setVisible(isReady);
		this.isReady = isReady;
		lbl_sodiem.setVisible(isDiem);
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				lbl_sodiem.setText(str);
				if (resetName) {
					ABSUser.this.addAction(Actions.sequence(Actions.delay(5), actionName));
				}
			}
		});

	}

	/**
	 * Clears the per-round visuals and cards but keeps the player's identity, money and host
	 * state.
	 */
	public void resetData() {
		setVisibleDuoi(false, false, false);
		isAllCardMo = false;
		lbl_SoBai.setVisible(false);
		bkg_sobai.setVisible(false);
		infoDaocuUser.setVisible(false);
		lbl_sansang.setVisible(false);
		lbl_sodiem.setVisible(false);
		imgUpbo.setVisible(false);
		ani_thang.setVisible(false);
		img_Xoay.setVisible(false);
		cardHand.reSet();
		cardHand.setAllMo(false);
		cardHand.removeAllCard();
		// cardHand3Cay may be null on seats that never create it; the exception is swallowed so
		// the reset finishes.
		try {
			cardHand3Cay.setAllMo(false);
			cardHand3Cay.removeAllCard();
		} catch (Exception e) {
		}
		if (sp_typeCard != null) {
			sp_typeCard.setVisible(false);
		}

		action.setVisible(false);
	}

	/**
	 * Seconds elapsed in the current turn and the turn length in seconds, both reset by setTurn.
	 */
	private float dura = 0;
	private int time_run = 0;

	/**
	 * Maps a result code to a badge, the spinning highlight, card state and, for the local player,
	 * a sound. Only ranks 0, 1 and 5 set idTR and so show the badge. Rank 5 plays its sound by
	 * comparing the nick, not pos.
	 */
	public void setRank(int rank) {
		int idTR = -1;
		switch (rank) {
		case 0: // loser
			ani_thang.setDrawable(new TextureRegionDrawable(ResourceManager.shared().thangRegions[1][0]));
			idTR = 3;
			if (pos == 0) {
				BaseInfo.gI().startMomAudio();
			}
			cardHand.setAllMo(true);
			break;
		case 1:
			ani_thang.setDrawable(new TextureRegionDrawable(ResourceManager.shared().thangRegions[0][1]));
			idTR = 1;
			img_Xoay.setVisible(true);
			if (pos == 0) {
				BaseInfo.gI().startWinAudio();
			}
			cardHand.setAllMo(false);
			break;
		case 2: // 2-1
		case 3: // 1-2
			if (pos == 0) {
				BaseInfo.gI().startBaAudio();
			}

			break;
		case 4: // Thua Trang
			if (pos == 0) {
				BaseInfo.gI().startLostAudio();
			}
			cardHand.setAllMo(true);
			break;
		case 5: // Thắng Trắng
			ani_thang.setDrawable(new TextureRegionDrawable(ResourceManager.shared().thangRegions[0][0]));
			idTR = 0;
			img_Xoay.setVisible(true);
			if (getName().equals(BaseInfo.gI().mainInfo.nick)) {
				BaseInfo.gI().startUAudio();
			}
			break;
		}
		if (idTR >= 0) {
			ani_thang.setOrigin(ani_thang.getWidth() / 2, ani_thang.getHeight() / 2);
			ani_thang.setPosition(-ani_thang.getWidth() / 2 + 10, -ani_thang.getHeight() / 2 + 25);
			ani_thang.setVisible(true);

		}

		// Scheduled for every rank, so whatever was shown is hidden 10 s later.
		img_Xoay.addAction(Actions.sequence(Actions.delay(10), Actions.run(new Runnable() {

			@Override
			public void run() {
				img_Xoay.setVisible(false);
			}
		})));

		ani_thang.addAction(Actions.sequence(Actions.delay(10), Actions.run(new Runnable() {

			@Override
			public void run() {
				ani_thang.setVisible(false);
			}
		})));

	}

	/**
	 * Acts only while the chip shows. The target is in group-local coordinates, because the chip
	 * is a child of this group. For a group at (100,60), moving to (300,180) lands at stage
	 * (400,240). After 0.6 s the chip returns home with a zero amount.
	 */
	public void flyMoney() {
		if (chip.isVisible()) {
			// The amount is taken now, so a count made during the flight does not count it again.
			setMoneyChip(0);
			chip.setVisible(true);
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					// Drops any flight still running so two flights never overlap.
					chip.clearActions();

					chip.addAction(Actions.sequence(Actions.moveTo((400 - getX()), (240 - getY()), 0.6f), Actions.run(new Runnable() {

						@Override
						public void run() {
							chip.setPosition(xChip, yChip);
							setMoneyChip(0);
						}
					})));
				}
			});

		}
	}

	/**
	 * Empties the seat: hides the avatar UI, clears the name and all card groups, and drops host,
	 * ready, turn and chip state. setReady(false) makes lbl_Name visible again, but its text is
	 * posted as empty.
	 */
	public void setExit() {
		setEnablePlayer(false);
		displayname = "";
		name = "";
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				lbl_Name.setText("");
				lbl_sodiem.setText("");
			}
		});

		cardHand.removeAllCard();
		cardHand.setAllMo(false);
		cardHand.removeAllCard();
		// cardPhom is only created on seats that use phom groups.
		if (cardPhom != null) {
			for (int i = 0; i < cardPhom.length; i++) {
				cardPhom[i].setAllMo(false);
				cardPhom[i].removeAllCard();
			}
		}

		resetData();
		numBai = 0;

		isPlaying = false;
		setMaster(false);
		setReady(false);
		isTurn = false;

		ani_thang.setVisible(false);

		action.setVisible(false);
		setMoneyChip(0);
	}

	/**
	 * Chip amount is held by the Chip actor; these methods delegate to it.
	 */
	public void setMoneyChip(long money) {
		chip.setMoneyChip(money);
	}

	public long getMoneyChip() {
		return chip.getMoneyChip();
	}

	public void setSoChip(long money) {
		chip.setSoChip(money);
	}

	/**
	 * Set true if user player in room, false if player out room
	 * 
	 * @param isEnable
	 */
	public void setEnablePlayer(boolean isEnable) {
		// An empty seat shows the sit button to viewers and the invite button to seated players;
		// an occupied seat shows neither.
		if (!isEnable) {
			if (BaseInfo.gI().isView) {
				btn_Vaoban.setVisible(!isEnable);
				btn_Invite.setVisible(isEnable);
			} else {
				btn_Vaoban.setVisible(isEnable);
				btn_Invite.setVisible(!isEnable);
			}
		} else {
			btn_Vaoban.setVisible(!isEnable);
			btn_Invite.setVisible(!isEnable);
		}

		img_KhungAvatar.setVisible(isEnable);
		bg_levelvip.setVisible(isEnable);
		level.setVisible(isEnable);
		img_Avatar.setVisible(isEnable);

		lbl_Name.setVisible(isEnable);
		lbl_money.setVisible(isEnable);
	}

	public boolean isSit() {
		return isSit;
	}

	public void setSit(boolean isSit) {
		this.isSit = isSit;
	}

	/**
	 * Share of the turn used, 0 to 100, recomputed each frame from dura and time_run.
	 */
	float percent;

	@Override
	public void act(float delta) {
		super.act(delta);
		if (isTurn) {
			dura += delta;
			if (dura > time_run) {
				setTurn(false, 0);

			} else {
				percent = dura * 100 / time_run;

				if (percent > 75) {
					timer.setColor(Color.RED);
					if (pos == 0 && casinoStage.isStart) {
						BaseInfo.gI().startCountDownAudio();
					}

				} else {

					if (percent > 55 && percent < 75) {
						timer.setColor(Color.YELLOW);
						if (pos == 0) {
							BaseInfo.gI().media_countdown.pause();
						}

					} else {
						if (pos == 0) {
							BaseInfo.gI().media_countdown.pause();
						}
						timer.setColor(Color.GREEN);
					}

				}
				timer.setPercentage(percent);
			}

		} else {
			// Called every frame while no turn runs, which keeps the ring hidden and the counters
			// at zero; seat 0 also keeps the countdown sound paused.
			setTurn(false, 0);
			if (pos == 0) {
				BaseInfo.gI().media_countdown.pause();
			}
		}

	}

	/**
	 * Posted to the render thread and skipped when nobody sits here. Running card actions are
	 * cleared first, then the final cards are laid out. Each card is moved back to (0,0) and
	 * slides to its slot over 0.3 s. IDs not found get (0,0) and are not animated.
	 */
	public void setCardHandInFinishGame(final int[] cards) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				if (isSit) {
					Vector2[] posNew = new Vector2[cards.length];
					for (int i = 0; i < cardHand.getSizeArrayCard(); i++) {
						cardHand.getCardbyPos(i).clearActions();
					}
					cardHand.setArrCard(cards, false, false, false);
					lbl_SoBai.setVisible(false);
					bkg_sobai.setVisible(false);

					for (int i = 0; i < cards.length; i++) {
						if (cardHand.getCardbyID(cards[i]) != null) {
							posNew[i] = new Vector2(cardHand.getCardbyID(cards[i]).getX(), cardHand.getCardbyID(cards[i]).getY());
						} else {
							posNew[i] = new Vector2(0, 0);
						}
					}

					for (int i = 0; i < cards.length; i++) {

						if (cardHand.getCardbyID(cards[i]) != null) {
							cardHand.getCardbyID(cards[i]).setPosition(0, 0);
							cardHand.getCardbyID(cards[i]).addAction(Actions.moveTo(posNew[i].x, posNew[i].y, 0.3f));
						}
					}
				}

			}
		});

	}

	/**
	 * When not dealing and inone is set, the count label shows card.length while its background
	 * stays hidden; in every other case both are hidden.
	 */
	public void setCardHand(int[] card, boolean isDearling, boolean inone, boolean isFlipCard) {
		if (isDearling) {
			lbl_SoBai.setVisible(false);
			bkg_sobai.setVisible(false);

		} else {
			if (!inone) {
				lbl_SoBai.setVisible(false);
				bkg_sobai.setVisible(false);

			} else {
				lbl_SoBai.setVisible(true);
				bkg_sobai.setVisible(false);
				lbl_SoBai.setText("" + card.length);
			}
		}
		cardHand.setArrCard(card, isDearling, inone, isFlipCard);

	}

	public void setCardHand(int[] card, int[] cardMo, boolean isDearling, boolean inone, boolean isFlipCard) {
		if (isDearling) {
			lbl_SoBai.setVisible(false);
			bkg_sobai.setVisible(false);

		} else {
			if (!inone) {
				lbl_SoBai.setVisible(false);
				bkg_sobai.setVisible(false);

			} else {
				lbl_SoBai.setVisible(true);
				bkg_sobai.setVisible(false);
				lbl_SoBai.setText("" + card.length);
			}
		}
		cardHand.setArrCard(card, cardMo, isDearling, inone, isFlipCard);
	}

	/**
	 * Hiding also resets the hand with setAllMo(false).
	 */
	public void setVisibleRank(boolean isVi) {
		ani_thang.setVisible(isVi);
		img_Xoay.setVisible(isVi);
		if (!isVi) {
			ani_thang.setVisible(false);
			img_Xoay.setVisible(false);
			cardHand.setAllMo(false);
		}

	}

	/**
	 * If isSort is set, the sorted cards come from cardHand, not arrC, and are applied only on
	 * seat 0. If the id is not found in arrC, the last card stands in. When dealing, the animation
	 * is posted so it runs on the render thread.
	 */
	public void addToCard(final ArrayCard arrC, int idCard, boolean isDearling, boolean isTouch, boolean isSort) {
		arrC.addCard(idCard);

		if (isSort) {
			int[] temp = RTL.sort(cardHand.getArrCardAll());
			if (pos == 0) {
				cardHand.setArrCard(temp);
			}
		}

		Card card = arrC.getCardbyID(idCard);
		if (card == null) {
			card = arrC.getCardbyPos(arrC.getSize() - 1);
		}

		card.setVisible(true);
		final Card cardFN = card;
		if (isDearling) {
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					BaseInfo.gI().startchiabaiAudio();
					cardFN.clearActions();
					float xEnd = cardFN.getX();
					float yEnd = cardFN.getY();

					// start the deal animation from the table centre
					cardFN.setPosition(400 - cardFN.getWidth() / 2 - arrC.getParent().getX(), 240 - cardFN.getHeight() / 2 - arrC.getParent().getY());

					cardFN.addAction(Actions.sequence(Actions.moveTo(xEnd, yEnd, Res.speedCard), Actions.run(new Runnable() {

						@Override
						public void run() {
							// Rebuilds arrC's children once the card has landed.
							arrC.reAddAllCard();

						}
					})));

				}
			});

		} else {
			card.setVisible(true);

		}
	}

	/**
	 * Add card to cardhand arr
	 * 
	 * @param idCard
	 * @param isDearling
	 */
	public void addToCardHand(int idCard, boolean isDearling) {

	}

	public void setAction(final int id) {
		// Ids 0 to 8 map row by row onto the 3x3 actionRegions grid: 0 to 2 use row 0, 3 to 5 row
		// 1, 6 to 8 row 2; for example, 7 uses [2][1]. Other ids are ignored.
		if (id >= 0 && id <= 8) {
			Gdx.app.postRunnable(new Runnable() {

				@Override
				public void run() {
					action.clearActions();
					action.setVisible(true);
					if (id < 3) {
						action.setDrawable(new TextureRegionDrawable(ResourceManager.shared().actionRegions[0][id]));
					} else if (id < 6) {
						action.setDrawable(new TextureRegionDrawable(ResourceManager.shared().actionRegions[1][id - 3]));
					} else {
						action.setDrawable(new TextureRegionDrawable(ResourceManager.shared().actionRegions[2][id - 6]));
					}
					action.setPosition(-action.getWidth() / 2, -5);
					// The move keeps y at -5, so it only waits; the badge stays about 2 s before
					// hiding.
					action.addAction(Actions.sequence(Actions.moveTo(action.getX(), -5, 0.5f), Actions.delay(1.5f), Actions.run(new Runnable() {

						@Override
						public void run() {
							action.setVisible(false);
						}
					})));
				}
			});

		}
	}

	/**
	 * The long is cast to int and used as the turn length in seconds.
	 */
	public void setReceiveTurnTime(long timeReceiveTurn) {
		setTurn(true, (int) timeReceiveTurn);

	}

	/**
	 * Shared single instance that restores the name label; used by the five-second delay in
	 * setInfo with resetName.
	 */
	Action actionName = new Action() {

		@Override
		public boolean act(float delta) {
			lbl_sodiem.setVisible(false);
			lbl_Name.setVisible(true);
			return true;
		}
	};

	/**
	 * Downloads remote avatars into img_Avatar for CreateInfoPlayer.
	 */
	protected HttpImageNew http = new HttpImageNew();

	/**
	 * Moves a card from one group to another with a slide. The start point is read before removal
	 * and converted into the target's parent coordinates. An empty source does nothing. When the
	 * id is not found, the first card's position is used but removal is still by idCard.
	 */
	public void addToCardFromCard(ArrayCard arrCFrom, ArrayCard arrCTo, int idCard, boolean isTouch) {
		Card cardFrom = arrCFrom.getCardbyID(idCard);
		if(arrCFrom.getSize() != 0){
			if (cardFrom == null) {
				cardFrom = arrCFrom.getCardbyPos(0);
			}
			float xBegin = getX() + cardFrom.getX();
			float yBegin = getY() + cardFrom.getY();

			arrCFrom.removeCardByID(idCard);

			arrCTo.addCard(idCard);

			Card card = arrCTo.getCardbyID(idCard);
			if (card == null) {
				card = arrCTo.getCardbyPos(arrCTo.getSize() - 1);
			}

			xBegin -= card.getParent().getX();
			yBegin -= card.getParent().getY();

			float xEnd = card.getX();
			float yEnd = card.getY();
			card.setPosition(xBegin, yBegin);
			card.addAction(Actions.moveTo(xEnd, yEnd, Res.speedCard));
		}
		
	}

	/**
	 * Returns null here, so callers must handle a null array.
	 */
	public int[] getEatCard() {
		return null;
	}

	public void onEatCard(int idCard) {

	}

	public void setCardPhom(int[] ids) {

	}

	public void addCardPhom(final int[] ids) {

	}

	/**
	 * Returns null here, like getEatCard.
	 */
	public int[] getAllCardPhom() {
		return null;
	}

	public void setLoaiBai(int loaiBai) {

	}

	public void setSap3chi(boolean isSap3Chi) {

	}

	public void setPoschi(byte poschi) {

	}

	public void setThangTrang(int typeWin) {

	}

	/**
	 * Only 2 shows the badge; 0 and 1 hide it, and any other value leaves it as it is.
	 */
	public void setXepXong(final int isXep) {
		if(isXep == 0){
			img_xepxong.setVisible(false);
		}
		else if(isXep == 1){
			img_xepxong.setVisible(false);
			
		}
		else if(isXep == 2){
			img_xepxong.setVisible(true);
		}
	}
}
