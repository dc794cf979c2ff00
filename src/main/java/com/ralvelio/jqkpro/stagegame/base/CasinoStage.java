/*
 * Base scene2d stage shared by the card and table games. It builds the common table controls
 * (exit, help, settings, lock, chat), the table info labels and the network indicator, and lays
 * them out on an 800x480 canvas with per-game tweaks chosen by instanceof. Network handlers read
 * server messages for joining or viewing a table, turns, fired cards, money updates and game end.
 * When joining as a player, each player's server position is mapped to a local seat so the local
 * player sits at seat 0. Most game-specific handlers are empty hooks for subclasses to override.
 * Shared state sits in the BaseInfo singleton and in the static list of thrown items, which
 * resetData empties.
 */
package com.ralvelio.jqkpro.stagegame.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.actor.MoneyFly;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.StrengthNetwork;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.dialog.GroupHelpLieng;
import com.ralvelio.jqkpro.dialog.GroupHelpMB;
import com.ralvelio.jqkpro.items.DaocuGroup;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.network.NetworkUtil;
import com.ralvelio.jqkpro.object.InfoWin;
import com.ralvelio.jqkpro.object.InfoWinTo;
import com.ralvelio.jqkpro.object.PlayerInfo;
import com.ralvelio.jqkpro.player.MauBinhPlayer;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.casino.BaCayStage5;
import com.ralvelio.jqkpro.stagegame.casino.LiengStage5;
import com.ralvelio.jqkpro.stagegame.casino.MauBinhStage;
import com.ralvelio.jqkpro.stagegame.casino.PhomStage;
import com.ralvelio.jqkpro.stagegame.casino.PokerStage5;
import com.ralvelio.jqkpro.stagegame.casino.TLMNStage;
import com.ralvelio.jqkpro.stagegame.casino.XamStage;
import com.ralvelio.jqkpro.stagegame.casino.XengStage;
import com.ralvelio.jqkpro.stagegame.casino.XiToStage;
import com.ralvelio.jqkpro.stagegame.taixiu.TaiXiuStage;
import com.ralvelio.jqkpro.stagegame.xocdia.XocDiaStage;
import com.ralvelio.jqkpro.statics.GameID;
import com.ralvelio.jqkpro.statics.Res;
import com.ralvelio.jqkpro.utils.RTL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public abstract class CasinoStage extends GameStage {
	/**
	 * Number of seats at the table. It drives the seat layout in initPos, initGhe and drawGhe, the
	 * seat rotation in setPlayerInfo, and the size of moneyFly2. Only 4, 5 and 9 have layouts.
	 */
	public int nUsers = 4;
	public ArrayCard tableArrCard1;
	/**
	 * Static, so it is shared by every CasinoStage instance rather than held per table.
	 */
	public static Vector<Card> cardWaitRemove = new Vector<Card>();
	/**
	 * Static list of thrown-item actors. Each constructor replaces it, onNemDaocu appends to it,
	 * and resetData removes the actors from the stage and empties it.
	 */
	public static ArrayList<DaocuGroup> list_Dao_cu ;
	public ArrayCard tableArrCard2;
	public ArrayCard cardTable;
	public Image[] ani_Action;
	public ABSUser[] players;
	/**
	 * isPlaying is read from join and view messages; it forces every player's ready flag off while
	 * a round is in progress.
	 */
	public boolean isFinishChiaBai = false;
	public boolean isPlaying = false;
	public boolean isExit;
	public boolean finishTurn,isPlay, isStart;

	protected int turntime = 0;
	protected String turnName = "";
	protected String nickFire = "";

	/**
	 * Sized for the largest layout (9 seats). initPos fills only the first nUsers entries.
	 */
	public Vector2[] positionPlayer = new Vector2[9];

	int countTurn = 0;

	protected Sprite ghe0;
	protected Sprite ghe1;
	protected Sprite ghe2;
	protected Sprite ghe3;
	protected Sprite ghe4;
	protected Sprite ghe5;
	protected Sprite ghe6;
	protected Sprite ghe7;
	protected Sprite ghe8;
	protected Sprite background;
	/**
	 * Both are reset to -1 by onStartForView, meaning no previous card or player.
	 */
	public int preCard = -1;
	public int prevPlayer = -1;
	public String masterID;
	protected Image tengame;
	protected Label lblInfo,lblmuccuoc;
	/**
	 * Label texts that setLuatChoi picks by indexing with the rule byte, so that byte must be 0 or
	 * 1 when it is used.
	 */
	protected String[] luatchoi = new String[] { "TÁI GỬI",
			"KHÔNG TÁI GỬI" };
	protected Label luatChoi;

	public MyButton btnExit;
	public GroupHelpMB groupHelpMB;
	private GroupHelpLieng groupHelpLieng;
	public MyButton btn_help;
	public MyButton btn_Setting;
	public MyButton btnkhoa;
	public Khoa khoa;

	public MyButton btnChat;
	public MyButton btn_sansang;
	protected StrengthNetwork network;
	public MoneyFly[] moneyFly2;
	public long timeReceiveTurn;
	protected long currentTime;
	public int[] tableArrCard;
	/**
	 * Rule byte read at the start of join and view messages and passed to setLuatChoi.
	 */
	public byte rule;

	protected Sprite table,tableTo;
	protected int tempPos;

	/**
	 * Builds and lays out the shared controls, then calls the overridable hooks. initBan runs
	 * first so the table sprite exists before draw, and addButton runs after the players exist. In
	 * Java these hooks run before the subclass's own field initializers and constructor body.
	 */
	public CasinoStage(final MainScreen screen) {
		super(screen);
		// Replaces the static list, so thrown items from any earlier stage are no longer tracked.
		list_Dao_cu = new ArrayList<DaocuGroup>();
		background = new Sprite(ResourceManager.shared().bkgManChoi);

		tengame = new Image(ResourceManager.shared().tengame[0]);
		addActor(tengame);

		initBan();

		lblInfo = new Label("Bàn : 1",
				ResourceManager.shared().lblStyleTahoma16);
		lblInfo.setAlignment(Align.left);
		lblInfo.setTouchable(Touchable.disabled);
		lblmuccuoc = new Label("Bàn : 1",
				ResourceManager.shared().lblStyleTahoma16);
		lblmuccuoc.setAlignment(Align.left);
		lblmuccuoc.setColor(Color.YELLOW);
		lblmuccuoc.setTouchable(Touchable.disabled);

		luatChoi = new Label(luatchoi[0],
				ResourceManager.shared().lblStyleArial18);
		luatChoi.setTouchable(Touchable.disabled);
		luatChoi.setWidth(80);
		luatChoi.setAlignment(Align.right);

		// Exit button: while the chat panel is open, a click only closes it. Otherwise a
		// confirmation dialog is shown before leaving.
		btnExit = new MyButton("btnRoiBan") {
			@Override
			public void precessClicked() {
				if (screen.chat.isShow) {
					screen.chat.onHide();
				} else

					screen.dialogConfirm.onShow("Bạn có muốn rời bàn không?",
							"", new ChildScrListener() {

								@Override
								public void onChildScrDismiss() {
									// On OK, the exit message depends on the game. Xeng only sends
									// its exit message. TaiXiu sends its exit message and switches
									// to the menu at once. Other games show the waiting dialog and
									// send out-view or out-table depending on whether the user is
									// only watching.
									if (Res.onClickOk) {
										if (CasinoStage.this instanceof XengStage) {
											SendData.onExitXengHoaQua();
										} else if (CasinoStage.this instanceof TaiXiuStage) {
											SendData.onExitTaiXiu();
											screen.setStage(MainScreen.StateGame.MENU);
										} else {
											screen.dialogWaitting.onShow();
											if (BaseInfo.gI().isView) {
												SendData.onOutView();
											} else {
												SendData.onOutTable();
											}
										}

									}
								}
							});

			}
		};

		if (this instanceof TaiXiuStage) {
		}
		groupHelpMB = new GroupHelpMB();
		// Help panels start off-screen to the left by BaseInfo.screenX and hidden; onShow/onHide
		// toggle them.
		groupHelpMB.setPosition(0 - BaseInfo.screenX, 0);
		groupHelpMB.setVisible(false);

		groupHelpLieng = new GroupHelpLieng();
		groupHelpLieng.setPosition(0 - BaseInfo.screenX, 0);
		groupHelpLieng.setVisible(false);

		btn_help = new MyButton(ResourceManager.shared().atlasThanbai
				.findRegion("helpGame")) {
			// Lieng uses its own help panel and every other game uses the MB one. Each click
			// toggles visibility, and the panel is brought to the front when shown so it draws
			// above the table.
			@Override
			public void precessClicked() {
				if (CasinoStage.this instanceof LiengStage5) {
					if (groupHelpLieng.isShow()) {
						groupHelpLieng.onHide();
					} else {
						groupHelpLieng.onShow();
						groupHelpLieng.toFront();
					}
				} else {
					if (groupHelpMB.isShow()) {
						groupHelpMB.onHide();
					} else {
						groupHelpMB.onShow();
						groupHelpMB.toFront();
					}
				}

			}
		};

		btn_Setting = new MyButton(ResourceManager.shared().atlasThanbai
				.findRegion("caidat")) {
			@Override
			public void precessClicked() {
				// Opening is skipped while the settings dialog is already showing, so repeated
				// clicks don't show it twice.
				if (!screen.dialogSetting.isShowing) {
					screen.dialogSetting.onShow();
				}
			}
		};
		btnkhoa = new MyButton(ResourceManager.shared().atlasThanbai
				.findRegion("btn_trongsuot")) {
			// Only the table master can toggle the lock. Unlocking sends an empty password and
			// locking sends a fixed one. The icon is flipped locally right after sending, without
			// waiting for a reply.
			@Override
			public void precessClicked() {
				if (BaseInfo.gI().mainInfo.nick.equals(masterID)) {
					if (khoa.isLock) // mở khóa
						SendData.onSetTblPass("");
					else
						SendData.onSetTblPass("khoa");
					khoa.setLock(!khoa.isLock);
				}
			}
		};
		btnkhoa.setSize(50, 50);
		// The lock icon is centred inside the 50x50 button: offset = half the button size minus
		// half the icon size.
		khoa = new Khoa();
		khoa.setPosition(btnkhoa.getWidth() / 2 - khoa.getWidth() / 2,
				btnkhoa.getHeight() / 2 - khoa.getHeight() / 2);
		khoa.setLock(false);
		btnkhoa.addActor(khoa);
		btnkhoa.setVisible(true);

		btnChat = new MyButton(ResourceManager.shared().atlasThanbai
				.findRegion("Chat_nhanh")) {
			@Override
			public void precessClicked() {
				// Chat opens only for a seated player (not a viewer) and only when it is not
				// already open. It hides every seat's chat bubble first so old bubbles don't
				// overlap the panel.
				if (!BaseInfo.gI().isView && !screen.chat.isShow) {
					for (int i = 0; i < players.length; i++) {
						players[i].groupChat.setVisible(false);
					}
					screen.chat.onAddStage(screen.stageDialog);
					screen.chat.toFront();
					screen.chat.onShow("Send",true, false,
							new ChildScrListener() {

								@Override
								public void onChildScrDismiss() {
									if (Res.onClickDone) {
									}
								}
							});
				}
			}
		};

		network = new StrengthNetwork(screen.game.ui);

		// Coordinates assume an 800x480 canvas with the origin at bottom-left. The exit button
		// sits 10 px from the left and top edges, and the other top-row controls are placed
		// relative to it.
		btnExit.setPosition(10, 480 - btnExit.getHeight() - 10);

		tengame.setSize(tengame.getWidth() * 0.7f, tengame.getHeight() * 0.7f);
		tengame.setPosition(btnExit.getX() + btnExit.getWidth() + 10,
				btnExit.getY(Align.center) - tengame.getHeight() / 2);

		btn_help.setPosition(btnExit.getX() + btnExit.getWidth() + 10,
				btnExit.getY());

		lblInfo.setSize(176, lblInfo.getPrefHeight());

		// The settings button takes the exit button's height and is right-aligned 10 px from the
		// 800 px edge. The rotated network indicator sits 15 px to its left, vertically centred on
		// it.
		btn_Setting.setSize(btn_Setting.getWidth() * 0.77f, btnExit.getHeight());
		btn_Setting.setPosition(
				800f - btn_Setting.getWidth() - 10f,
				btnExit.getY());

		btnkhoa.setSize(btnExit.getWidth(), btnExit.getHeight());
		btnkhoa.setPosition(btnExit.getX() + btnExit.getWidth() + 5,
				btnExit.getY());

		network.setRotation(90);
		network.setPosition(btn_Setting.getX(Align.left) - 15,
				btn_Setting.getY(Align.center) - network.getHeight() / 2);

		// Chat button placement differs per game. Xeng hides the table labels and chat, shrinks
		// settings by 10 px each way and nudges it 10 px right and up, and gives the exit button
		// settings' size and a different image.
		if (this instanceof TLMNStage || this instanceof XamStage)
			btnChat.setPosition(105, 10);
		else if (this instanceof PhomStage) {
			btnChat.setSize(btnChat.getWidth()*0.8f, btnChat.getHeight()*0.8f);
			btnChat.setPosition(110, 10);
		}
		else if (this instanceof XengStage) {
			lblInfo.setVisible(false);
			lblmuccuoc.setVisible(false);
			btn_Setting.setSize(btn_Setting.getWidth() - 10,
					btn_Setting.getHeight() - 10);

			btn_Setting.setPosition(btn_Setting.getX() + 10, btn_Setting.getY() + 10);
			
			btnExit.changeImage("btnQuayLai");
			btnExit.setSize(btn_Setting.getWidth(),btn_Setting.getHeight());
			btnExit.setPosition(btnExit.getX(), btnExit.getY() + 10);
			
			btnChat.setVisible(false);
		} else if (this instanceof MauBinhStage)
			btnChat.setPosition(190, 3);
		else
			btnChat.setPosition(0, 3);
		luatChoi.setPosition(network.getX() - luatChoi.getPrefWidth() - 70,
				btn_Setting.getY() + 15);

		// Initial centred position (400,240 is the canvas centre). setTableName moves the label
		// next to the exit button later.
		lblInfo.setPosition(400f - lblInfo.getPrefWidth()
				/ 2, 240f - lblInfo.getPrefHeight() / 2);

		addActor(btnExit);
		addActor(btn_Setting);
		addActor(btnChat);
		addActor(lblInfo);
		addActor(lblmuccuoc);
		addActor(network);
		// TLMN builds its card table before its players; every other game builds players first.
		// The hooks may depend on each other's results.
		if (this instanceof TLMNStage) {
			initCardTable();
			initPlayer();
		} else {
			initPlayer();
			initCardTable();
		}
		// One money-fly actor per seat, added to the dialog stage so it draws above this stage's
		// actors. addTweenFlyMoney indexes it by the seat's pos, which must stay below nUsers.
		moneyFly2 = new MoneyFly[nUsers];
		for (int i = 0; i < nUsers; i++) {
			moneyFly2[i] = new MoneyFly(this);
			moneyFly2[i].setVisible(false);
			screen.stageDialog.addActor(moneyFly2[i]);
		}
		addButton();
		addActor(groupHelpMB);
		addActor(groupHelpLieng);

	}

	/**
	 * Hook for subclasses to add game-specific buttons; called near the end of the constructor,
	 * after players and the card table exist.
	 */
	public void addButton() {

	}
	

	/**
	 * Fills seat centres for the 4-, 5- and 9-seat layouts. For any other nUsers nothing is set,
	 * so positionPlayer stays null and initGhe would fail.
	 */
	public void initPos() {
		if (nUsers == 4) {
			positionPlayer[0] = new Vector2(52, 63);
			positionPlayer[1] = new Vector2(690, 225);
			positionPlayer[2] = new Vector2(405, 375);
			positionPlayer[3] = new Vector2(111, 225);
		} else if (nUsers == 5) {
			positionPlayer[0] = new Vector2(400, 128);
			positionPlayer[1] = new Vector2(640, 128);
			positionPlayer[2] = new Vector2(640, 359);
			positionPlayer[3] = new Vector2(160, 359);
			positionPlayer[4] = new Vector2(160, 128);
		} else if (nUsers == 9) {
			positionPlayer[0] = new Vector2(400, 96);
			positionPlayer[1] = new Vector2(533, 96);
			positionPlayer[2] = new Vector2(666, 160);
			positionPlayer[3] = new Vector2(666, 320);
			positionPlayer[4] = new Vector2(533, 384);

			positionPlayer[5] = new Vector2(266, 384);
			positionPlayer[6] = new Vector2(133, 320);
			positionPlayer[7] = new Vector2(133, 160);
			positionPlayer[8] = new Vector2(266, 96);
		}
	}

	/**
	 * Background and table sprite are drawn in their own batch pass before super.draw(), so every
	 * actor renders on top of them.
	 */
	@Override
	public void draw() {
		getBatch().begin();
		background.draw(getBatch());
		drawBan(getBatch());
		getBatch().end();
		super.draw();

	}

	/**
	 * Creates one sprite per seat, centred on positionPlayer by subtracting half its size, and
	 * rotated per seat. initPos must run first. drawGhe draws the same set for the same nUsers.
	 */
	public void initGhe() {
		if (nUsers == 4) {
			ghe0 = ResourceManager.shared().skinThanbai
					.getSprite("ghe");
			ghe0.setPosition(
					positionPlayer[0].x - ghe0.getWidth() / 2,
					(positionPlayer[0].y - ghe0.getHeight() / 2));
			ghe0.rotate(180);

			ghe1 = ResourceManager.shared().skinThanbai
					.getSprite("ghe");
			ghe1.setPosition(
					positionPlayer[1].x - ghe1.getWidth() / 2,
					(positionPlayer[1].y - ghe1.getHeight() / 2));
			ghe1.rotate(300);

			ghe2 = ResourceManager.shared().skinThanbai
					.getSprite("ghe");
			ghe2.setPosition(
					positionPlayer[2].x - ghe2.getWidth() / 2,
					positionPlayer[2].y - ghe2.getHeight() / 2);

			ghe3 = ResourceManager.shared().skinThanbai
					.getSprite("ghe");
			ghe3.setPosition(
					positionPlayer[3].x - ghe3.getWidth() / 2,
					positionPlayer[3].y - ghe3.getHeight() / 2);
			ghe3.rotate(55);
		} else if (nUsers == 5) {
			ghe0 = ResourceManager.shared().skinThanbai
					.getSprite("ghe");
			ghe0.setPosition(
					positionPlayer[0].x - ghe0.getWidth() / 2,
					(positionPlayer[0].y - ghe0.getHeight() / 2));
			ghe0.rotate(180);

			ghe1 = ResourceManager.shared().skinThanbai
					.getSprite("ghe");
			ghe1.setPosition(
					positionPlayer[1].x - ghe1.getWidth() / 2,
					(positionPlayer[1].y - ghe1.getHeight() / 2));
			ghe1.rotate(-125);

			ghe2 = ResourceManager.shared().skinThanbai
					.getSprite("ghe");
			ghe2.setPosition(
					positionPlayer[2].x - ghe2.getWidth() / 2,
					positionPlayer[2].y - ghe2.getHeight() / 2);
			ghe2.rotate(-55);

			ghe3 = ResourceManager.shared().skinThanbai
					.getSprite("ghe");
			ghe3.setPosition(
					positionPlayer[3].x - ghe3.getWidth() / 2,
					positionPlayer[3].y - ghe3.getHeight() / 2);
			ghe3.rotate(55);

			ghe4 = ResourceManager.shared().skinThanbai
					.getSprite("ghe");
			ghe4.setPosition(
					positionPlayer[4].x - ghe4.getWidth() / 2,
					positionPlayer[4].y - ghe4.getHeight() / 2);
			ghe4.rotate(125);
		} else if (nUsers == 9) {
			ghe0 = ResourceManager.shared().skinThanbai
					.getSprite("ghe");
			ghe0.setPosition(
					positionPlayer[0].x - ghe0.getWidth() / 2,
					(positionPlayer[0].y - ghe0.getHeight() / 2));
			ghe0.rotate(180);

			ghe1 = ResourceManager.shared().skinThanbai
					.getSprite("ghe");
			ghe1.setPosition(
					positionPlayer[1].x - ghe1.getWidth() / 2,
					(positionPlayer[1].y - ghe1.getHeight() / 2));
			ghe1.rotate(180);

			ghe2 = ResourceManager.shared().skinThanbai
					.getSprite("ghe");
			ghe2.setPosition(
					positionPlayer[2].x - ghe2.getWidth() / 2,
					positionPlayer[2].y - ghe2.getHeight() / 2);
			ghe2.rotate(243);

			ghe3 = ResourceManager.shared().skinThanbai
					.getSprite("ghe");
			ghe3.setPosition(
					positionPlayer[3].x - ghe3.getWidth() / 2,
					positionPlayer[3].y - ghe3.getHeight() / 2);
			ghe3.rotate(300);

			ghe4 = ResourceManager.shared().skinThanbai
					.getSprite("ghe");
			ghe4.setPosition(
					positionPlayer[4].x - ghe4.getWidth() / 2,
					positionPlayer[4].y - ghe4.getHeight() / 2);

			ghe5 = ResourceManager.shared().skinThanbai
					.getSprite("ghe");
			ghe5.setPosition(
					positionPlayer[5].x - ghe5.getWidth() / 2,
					positionPlayer[5].y - ghe5.getHeight() / 2);

			ghe6 = ResourceManager.shared().skinThanbai
					.getSprite("ghe");
			ghe6.setPosition(
					positionPlayer[6].x - ghe6.getWidth() / 2,
					positionPlayer[6].y - ghe6.getHeight() / 2);
			ghe6.rotate(-300);

			ghe7 = ResourceManager.shared().skinThanbai
					.getSprite("ghe");
			ghe7.setPosition(
					positionPlayer[7].x - ghe7.getWidth() / 2,
					positionPlayer[7].y - ghe7.getHeight() / 2);
			ghe7.rotate(-243);

			ghe8 = ResourceManager.shared().skinThanbai
					.getSprite("ghe");
			ghe8.setPosition(
					positionPlayer[8].x - ghe8.getWidth() / 2,
					positionPlayer[8].y - ghe8.getHeight() / 2);
			ghe8.rotate(180);
		}

	}

	/**
	 * The title image is picked by the current gameID. Table number and bet come from BaseInfo;
	 * the bet label is placed 20 px below the table label.
	 */
	public void setTableName(String info) {
		tengame.setDrawable(ResourceManager.shared().tengame[screen.game.gameID]);
		lblInfo.setText("Bàn : " + BaseInfo.gI().idTable);
		lblInfo.setPosition(btnExit.getX() + 63,
				btnExit.getY(Align.center) - lblInfo.getPrefHeight() / 2 + 12);
		lblmuccuoc.setText("Cược: "
				+ BaseInfo.formatmoney(BaseInfo.gI().betMoney) + " Xu");
		lblmuccuoc.setPosition(lblInfo.getX(), lblInfo.getY() - 20);

	}

	/**
	 * Empty hook, called after setTableName when joining or viewing.
	 */
	public void setTableName2(String info) {

	}

	/**
	 * Draws the sprites created by initGhe. It needs initGhe to have run for the same nUsers, or
	 * the seat sprites are null.
	 */
	public void drawGhe(Batch batch) {
		if (nUsers == 4) {
			ghe0.draw(batch);
			ghe1.draw(batch);
			ghe2.draw(batch);
			ghe3.draw(batch);
		} else if (nUsers == 5) {
			ghe0.draw(batch);
			ghe1.draw(batch);
			ghe2.draw(batch);
			ghe3.draw(batch);
			ghe4.draw(batch);
		} else if (nUsers == 9) {
			ghe0.draw(batch);
			ghe1.draw(batch);
			ghe2.draw(batch);
			ghe3.draw(batch);
			ghe4.draw(batch);
			ghe5.draw(batch);
			ghe6.draw(batch);
			ghe7.draw(batch);
			ghe8.draw(batch);
		}

	}

	/**
	 * Handles joining as a player. Fields are read in a fixed order: rule, master nick, player
	 * count, turn timer, playing flag, then per player nick, display name, avatar link, avatar id,
	 * server position, money, ready, follow money, and finally one VIP byte per player. The order
	 * must match the server exactly.
	 */
	public void onJoinTableSuccess(Message message) {
		BaseInfo.gI().isView = false;
		BaseInfo.gI().isOutTable = false;
		BaseInfo.gI().startVaobanAudio();
		try {
			// resetData already calls setExit on every seat; the loop below repeats it.
			resetData();
			for (int i = 0; i < players.length; i++) {
				players[i].setExit();
			}
			rule = message.reader().readByte();
			setLuatChoi(rule);
			String master = message.reader().readUTF();
			masterID = master;
			int len = message.reader().readByte();
			BaseInfo.gI().timerTurnTable = message.reader().readInt();
			isPlaying = message.reader().readBoolean();
			PlayerInfo[] pl = new PlayerInfo[len];
			int indexmy = 0;
			for (int i = 0; i < len; i++) {
				String name = message.reader().readUTF();
				String displayname = message.reader().readUTF();
				String link_avatar = message.reader().readUTF();
				int idAvata = message.reader().readInt();
				int posServer = message.reader().readByte();
				long money = message.reader().readLong();
				boolean ready = message.reader().readBoolean();
				long folowMoney = message.reader().readLong();
				pl[i] = new PlayerInfo();
				pl[i].nick = name;
				pl[i].posServer = posServer;
				pl[i].money = money;
				pl[i].folowMoney = folowMoney;
				pl[i].displayname = displayname;
				pl[i].link_avatar = link_avatar;
				pl[i].idAvata = idAvata;
				// The master's ready flag is never taken from the message. Only the master sees
				// the invite option, and only when the master is the local user.
				if (pl[i].nick.equals(master)) {
					pl[i].isMaster = true;
					if (pl[i].nick.equals(BaseInfo.gI().mainInfo.nick)) {
						pl[i].isVisibleInvite = true;
					} else {
						pl[i].isVisibleInvite = false;
					}
				} else
					pl[i].isReady = ready;

				// While a round is in progress every player, master included, is shown as not
				// ready.
				if (isPlaying)
					pl[i].isReady = false;

				// The local player always goes to seat 0, and its server position becomes the
				// rotation origin for the others.
				if (pl[i].nick.equals(BaseInfo.gI().mainInfo.nick)) {
					pl[i].isVisibleInvite = false;
					players[0].CreateInfoPlayer(pl[i]);
					indexmy = pl[i].posServer;
				}

			}
			for (int i = 0; i < len; i++) {
				int isVip = message.reader().readByte();
				pl[i].isVip = isVip;
			}
			// Other players are placed only after indexmy is known; placing them inside the first
			// loop would rotate with a wrong origin.
			for (int i = 0; i < len; i++) {
				if (pl[i].posServer != indexmy) {
					setPlayerInfo(pl[i], indexmy);
				}
			}
			// Calls the String overload, a subclass hook for game-specific setup once seats are
			// filled.
			onJoinTableSuccess(master);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Clears per-table state: empties seats, hides money flies, disables table buttons, removes
	 * thrown items from the stage and shows the lock as open. Any exception is printed and
	 * swallowed, so a partially built stage does not abort a join.
	 */
	public void resetData() {
		try {
			for (int i = 0; i < players.length; i++) {
				players[i].setExit();
			}
			for (int i = 0; i < moneyFly2.length; i++) {
				moneyFly2[i].setVisible(false);
			}
			disableAllBtnTable();
			if (list_Dao_cu != null &&list_Dao_cu.size()>0){
				for (int j = 0; j < list_Dao_cu.size(); j++) {
					list_Dao_cu.get(j).clearActions();
					list_Dao_cu.get(j).remove();
				}
				list_Dao_cu.clear();
			}
			khoa.setLock(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onJoinTableSuccess(String master) {

	}

	/**
	 * Maps a server position to a local seat relative to the local player's position. Example with
	 * nUsers 4 and start 2: server 1 gives -1, wrapped to 3; server 3 gives 1. Positions at or
	 * above start+nUsers would index past the array.
	 */
	public void setPlayerInfo(PlayerInfo pl, int start) {
		if (players != null) {
			// seat index relative to the local player's server position
			int pos = pl.posServer - start;
			if (pos < 0) {
				pos += nUsers;
			}
			players[pos].CreateInfoPlayer(pl);
		}

	}

	/**
	 * Places a player at a seat index used directly, without rotation. If that leaves exactly one
	 * occupied seat, that player is made master.
	 */
	public void setPlayerInfoView(PlayerInfo pl, int pos) {
		System.out.println("set Player InfoView=======");
		players[pos].CreateInfoPlayer(pl);
		if(getNumPlayer()==1){
		setMaster(players[pos].getName());
		}
	}

	/**
	 * Counts seats whose name is non-empty; an empty name marks a free seat.
	 */
	private int getNumPlayer() {
		int num = 0;
		for (int i = 0; i < players.length; i++) {

			if (!players[i].getName().equals("")) {
				num++;
			}
		}

		return num;
	}

	protected void initPlayer() {
	}

	protected void initCardTable() {
	}

	/**
	 * Linear search over the first nUsers seats. An unmatched or empty nick returns 0, the local
	 * player's seat, so callers with an unknown nick act on seat 0.
	 */
	public int getPlayer(String nick) {
		for (int i = 0; i < nUsers; i++) {
			if (players[i].getName().length() > 0
					&& players[i].getName().equals(nick)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Starts a round: the turn timer is set to 20, and every occupied seat is cleared and marked
	 * not playing. Then only the nicks listed in nickPlay are marked playing.
	 */
	public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
		BaseInfo.gI().timerTurnTable = 20;
		isStart = true;
		countTurn++;
		disableAllBtnTable();
		BaseInfo.gI().isFireCard = false;
		for (int i = 0; i < players.length; i++) {
			if (players[i].getName().length() > 0) {
				players[i].setReady(false);
				players[i].resetData();
				players[i].setPlaying(false);
			}
		}

		for (int i = 0; i < nickPlay.length; i++) {
			players[getPlayer(nickPlay[i])].setPlaying(true);
		}
	}

	/**
	 * Empty nick is ignored. Otherwise all turn markers are cleared, the countdown sound is paused
	 * and restarted only for the local seat, and the named seat gets the table's turn timer. Only
	 * the local user's device vibrates.
	 */
	public void setTurn(String nick, Message message) {
		System.out.println("-----  " + nick);
		if (!nick.equals("")) {
			for (int i = 0; i < players.length; i++) {
				players[i].setTurn(false, 0);
			}
			BaseInfo.gI().media_countdown.pause();
			if (getPlayer(nick) == 0) {
				BaseInfo.gI().startTineCountAudio();
			}

			turnName = nick;
			timeReceiveTurn = BaseInfo.gI().timerTurnTable;
			players[getPlayer(nick)].setTurn(true, (int) timeReceiveTurn);
			if (nick.equals(BaseInfo.gI().mainInfo.nick)) {
				BaseInfo.gI().Vibrate();
			}
		}

	}

	/**
	 * Plays the cards from the shooter's hand and ends its turn. For other seats the shown card
	 * count drops by the cards fired, for example 13 - 3 = 10, clamped at 0. The label text must
	 * parse as an integer. Then the turn passes to turnName.
	 */
	public void onFireCard(String nick, String turnName, int[] card) {
		nickFire = nick;
		finishTurn = false;
		players[getPlayer(nick)].cardHand.onfireCard(card);
		players[getPlayer(nick)].setTurn(false, 0);

		if (getPlayer(nick) != 0) {
			int sobai = Integer.parseInt(players[getPlayer(nick)].lbl_SoBai
					.getText().toString()) - card.length;
			if (sobai < 0) {
				sobai = 0;
			}
			players[getPlayer(nick)].setSobai(sobai);
		}

		setTurn(turnName, null);
	}

	/**
	 * Marks the seat with action 1 and ends its turn. turnname is not used here; the next turn
	 * comes through setTurn.
	 */
	public void onNickSkip(String nick, String turnname) {
		players[getPlayer(nick)].setAction(1);
		players[getPlayer(nick)].setTurn(false, 0);
		BaseInfo.gI().media_countdown.pause();
	}

	public void onNickSkip(String nick, Message msg) {

	}

	protected void addTweenAction(ABSUser absUser, boolean isUpbo) {

	}

	/**
	 * Moves the avatar group to (x, y) over half a second.
	 */
	protected void addTweenAvata(ABSUser absUser, float x, float y) {
		absUser.addAction(Actions.moveTo(x, y, 0.5f));
	}

	/**
	 * Records the new master and flags only the matching seat. The lock button is visible only
	 * when the local user is master, and the new master's ready flag is cleared.
	 */
	public void setMaster(String nick) {
		masterID = nick;

		if (players != null) {
			for (int i = 0; i < nUsers; i++) {
				if (players[i] != null) {
					if (players[i].getName().equals(nick)) {
						players[i].setMaster(true);
						if (players[i].getName().equals(
								BaseInfo.gI().mainInfo.nick))
							btnkhoa.setVisible(true);
						else
							btnkhoa.setVisible(false);

						players[i].setReady(false);
					} else
						players[i].setMaster(false);
				}
			}
		}

	}

	/**
	 * Frees the first seat with that nick. If at most one player remains and the local user is
	 * master, the lock button is shown and the icon reset to open. No unlock message is sent.
	 */
	public void removePlayer(String userinfo) {
		for (int i = 0; i < nUsers; i++) {
			if (players[i] != null) {
				if (players[i].getName().equals(userinfo)) {
					players[i].setExit();
					if (getNumPlayer() <= 1
							&& BaseInfo.gI().mainInfo.nick.equals(masterID)) {
						btnkhoa.setVisible(true);
						khoa.setLock(false);
					}
					break;
				}
			}
		}
	}

	/**
	 * Per entry: nick, money, follow money, and a flag. The seat shows follow money, and the coin
	 * animation plays when the flag is false. The local balance in BaseInfo is updated only for
	 * seat 0 and only when not viewing.
	 */
	public void onUpdateMoneyTbl(Message message) {
		try {
			int size = message.reader().readByte();
			for (int i = 0; i < size; i++) {
				String name = message.reader().readUTF();
				long money = message.reader().readLong();
				long folowMoney = message.reader().readLong();
				boolean isGetMoney = message.reader().readBoolean();

				int pos = this.getPlayer(name);
				players[pos].setMoney(folowMoney);
				if (!isGetMoney) {
					addTweenFlyMoney(players[pos]);
				}
				if (pos == 0 && !BaseInfo.gI().isView) {
					BaseInfo.gI().mainInfo.money = money;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Ends a round. Chips and turn markers are cleared, then for each result entry (nick, rank,
	 * money) a win record is added. Ranks 1 and 5 get a "+" sign and every other rank none. The
	 * record is marked as the local player's when the nick maps to seat 0.
	 */
	public void onFinishGame(Message message) {
		try {
			isPlay = false;
			isStart = false;
			int total = message.reader().readByte();
			BaseInfo.gI().infoWin.clear();

			for (int i = 0; i < nUsers; i++) {
				players[i].setSoChip(0L);
				players[i].setTurn(false, 0);
			}
			for (int i = 0; i < total; i++) {
				String nick = message.reader().readUTF();
				int rank = message.reader().readByte();
				long money = message.reader().readLong();
				String dau = "";
				if (rank == 1 || rank == 5)
					dau = "+";

				if (getPlayer(nick) == 0) {
					BaseInfo.gI().infoWin.add(new InfoWin(dau, nick, money,
							true));
				} else
					BaseInfo.gI().infoWin.add(new InfoWin(dau, nick, money,
							false));

				nickFire = "";
				// The rank is applied only to a seat that was playing in this round.
				for (int j = 0; j < nUsers; j++) {
					if (players[j].isPlaying() && players[j].getName().equals(nick)) {
						players[j].setRank(rank);
						players[j].setReady(false);
						break;
					}
				}
			}

			// Re-runs the subclass join hook so the table resets to its waiting state, then clears
			// playing flags. Seats that were not playing get diem set to 555.
			onJoinTableSuccess(masterID);
			for (int j = 0; j < nUsers; j++) {
				if (players[j].isPlaying()) {
					players[j].setPlaying(false);
				} else
					players[j].diem = 555;
				players[j].setTurn(false, 0);
			}
			BaseInfo.gI().media_countdown.pause();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Reads the turn nick, time and player count, then delegates. Any read error is silently
	 * ignored.
	 */
	public void InfoCardPlayerInTbl(Message message) {
		try {
			String turnName = message.reader().readUTF();
			int time = message.reader().readInt();
			byte numP = message.reader().readByte();
			InfoCardPlayerInTbl(message, turnName, time, numP);
		} catch (Exception e) {

		}
	}

	/**
	 * Base version only clears every seat's playing flag; subclasses extend it to read per-player
	 * cards.
	 */
	public void InfoCardPlayerInTbl(Message message, String turnName, int time,
			byte numP) {
		for (int i = 0; i < players.length; i++) {
			players[i].setPlaying(false);
		}
	}

	/**
	 * Same as the Message overload but takes the turn time directly. It does not restart the
	 * countdown sound or vibrate; it only pauses the sound.
	 */
	public void setTurn(String nick, int time) {
		if (!nick.equals("")) {
			for (int i = 0; i < nUsers; i++) {
				players[i].setTurn(false, 0);
			}

			players[getPlayer(nick)].setTurn(true, time);
			timeReceiveTurn = time;
			BaseInfo.gI().media_countdown.pause();

			turnName = nick;
		}

	}

	/**
	 * Used when a viewer sees a round start: resets turn tracking, clears occupied seats, then
	 * marks the listed nicks as playing.
	 */
	public void onStartForView(String[] playingName, Message message) {
		preCard = -1;
		prevPlayer = -1;
		turnName = "";
		turntime = 0;
		timeReceiveTurn = 0;
		isStart = true;
		disableAllBtnTable();

		for (int i = 0; i < players.length; i++) {
			if (players[i].getName().length() > 0) {
				players[i].setReady(false);
				players[i].resetData();
				players[i].setPlaying(false);
			}
		}

		for (int i = 0; i < playingName.length; i++) {
			players[getPlayer(playingName[i])].setPlaying(true);
		}
	}
	/**
	 * Picks the table sprite by game type and centres it on the 800x480 canvas; XocDia is offset 5
	 * px right and 30 px up. For any other stage type table stays null and drawBan must be
	 * overridden.
	 */
	protected void initBan(){
		if (this instanceof TLMNStage || this instanceof PhomStage
				|| this instanceof XamStage||this instanceof MauBinhStage) {
			table = new Sprite(ResourceManager.shared().bkg_banchoi);
			table.setPosition(400f - table.getWidth() / 2,
					240f - table.getHeight() / 2);
		}
		if (this instanceof XiToStage || this instanceof LiengStage5
				|| this instanceof BaCayStage5 || this instanceof PokerStage5) {
			table = new Sprite(ResourceManager.shared().table);
			table.setPosition(400f - table.getWidth() / 2,
					240f - table.getHeight() / 2);
		}
		if (this instanceof XocDiaStage){
			table = new Sprite(ResourceManager.shared().chieu_xocdia);
			table.setPosition(400f - table.getWidth() / 2+5,
					240f - table.getHeight() / 2 + 30);
		}
	}

	protected void drawBan(Batch batch) {
			table.draw(batch);
	}

	public void onNickCuoc(long moneyInPot, long soTienTo, long moneyBoRa,
			String nick, Message message) {

	}

	public void onHaveNickTheo(long money, String nick, Message message) {

	}

	public void onTimeAuToStart(byte time) {

	}

	public void startFlip(byte time, long timeReceiveTurnChonBai) {

	}

	public void onCardFlip(byte flipType) {

	}

	public void disableAllBtnTable() {

	}

	public void onInfo(Message msg) {

	}

	public void onInfoWinPlayer(Vector<InfoWinTo> infoWin) {

	}

	public void onAddCardTbl(Message message) {

	}

	public void onGetCardNocSuccess(String nick, int card) {
	}

	public void onEatCardSuccess(String from, String to, int card) {

	}

	public void onBalanceCard(String from, String to, int card) {

	}

	/**
	 * Chat bubbles are updated on the render thread via postRunnable. An unknown sender resolves
	 * to seat 0.
	 */
	public void onMsgChat(final String from, final String msg) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				players[getPlayer(from)].groupChat.onAnimation(
						players[getPlayer(from)], msg);
				
			}
		});
		
	}

	public void onDropPhomSuccess(String nick, int[] arrayPhom) {

	}

	public void onAttachCard(String from, String to, int[] arrayPhom,
			int[] cardsgui) {

	}

	/**
	 * Shows the sorted final hand only for a seat still flagged as playing.
	 */
	public void allCardFinish(String nick, int[] card) {
		int[] sortedCards = RTL.sort(card);
		if (players[getPlayer(nick)].isPlaying())
			players[getPlayer(nick)].setCardHandInFinishGame(sortedCards);
	}

	public void onFinalMauBinh(String name) {

	}

	/**
	 * First resets the flag on seats 0 to 3, which must be MauBinhPlayer instances. A chi byte of
	 * 4 or 5 is followed by name and money pairs sent to onSapBaChi or onLung. Any other value is
	 * followed by per-player name, type, money and a card list. Read errors are swallowed.
	 */
	public void onRankMauBinh(Message message) {
		try {
			for (int i = 0; i < 4; i++) {
				((MauBinhPlayer) players[i]).setXepXong(0);
			}
			byte chi = message.reader().readByte();
			if (chi == 4 || chi == 5) {

				if (chi == 4) {
					byte size = message.reader().readByte();
					for (int i = 0; i < size; i++) {
						String namePlayer = message.reader().readUTF();
						long moneyEarn = message.reader().readLong();
						onSapBaChi(namePlayer, moneyEarn);
					}
				} else if (chi == 5) {
					byte size = message.reader().readByte();
					for (int i = 0; i < size; i++) {
						String namePlayer = message.reader().readUTF();
						long moneyEarn = message.reader().readLong();
						onLung(namePlayer, moneyEarn);
					}
				}
			} else {

				byte size = message.reader().readByte();
				for (int i = 0; i < size; i++) {
					String namePlayer = message.reader().readUTF();
					byte typeCard = message.reader().readByte();
					long moneyEarn = message.reader().readLong();
					byte size2 = message.reader().readByte();
					int[] cardChi = new int[size2];
					for (int k = 0; k < size2; k++) {

						cardChi[k] = message.reader().readByte();

					}
					onRankMauBinh(chi, namePlayer, typeCard, moneyEarn, cardChi);
				}
			}
		} catch (Exception e) {
		}
	}

	public void onLung(String namePlayer, long moneyEarn) {

	}

	public void onWinMauBinh(String name, byte typeCard) {

	}

	public void onSapBaChi(String namePlayer, long moneyEarn) {

	}

	public void onRankMauBinh(byte chi, String namePlayer, byte typeCard,
			long moneyEarn, int[] cardChi) {

	}

	public void onInfome(Message message) {

	}

	public void onBeginRiseBacay(Message message) {

	}

	public void onFlip3Cay(Message message) {

	}

	public void onCuoc3Cay(Message message) {

	}

	/**
	 * Runs on the render thread. The rule text is shown only for PHOM, where ruleType indexes
	 * luatchoi; other games clear the label.
	 */
	public void setLuatChoi(final byte ruleType) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				if (screen.game.gameID == GameID.PHOM) {
					luatChoi.setText(luatchoi[ruleType]);
				} else
					luatChoi.setText("");
			}
		});

	}

	/**
	 * Handles joining as a viewer. The message layout matches onJoinTableSuccess, but players are
	 * placed at their raw server positions without rotation, since the viewer has no seat.
	 */
	public void onJoinView(Message message) {
		try {
			BaseInfo.gI().isView = true;
			
			resetData();
			for (int i = 0; i < players.length; i++) {
				players[i].setExit();
			}
			

			rule = message.reader().readByte();
			setLuatChoi(rule);

			String master = message.reader().readUTF();
			masterID = master;

			int len = message.reader().readByte();
			BaseInfo.gI().timerTurnTable = message.reader().readInt();
			isPlaying = message.reader().readBoolean();
			PlayerInfo[] pl = new PlayerInfo[len];
			for (int i = 0; i < len; i++) {
				String name = message.reader().readUTF();
				String displayname = message.reader().readUTF();
				String linkAvata = message.reader().readUTF();
				int idAvata = message.reader().readInt();
				int posServer = message.reader().readByte();
				long money = message.reader().readLong();
				boolean ready = message.reader().readBoolean();
				long folowMoney = message.reader().readLong();
				pl[i] = new PlayerInfo();
				pl[i].nick = name;
				pl[i].displayname = displayname;
				pl[i].posServer = posServer;
				pl[i].money = money;
				pl[i].link_avatar = linkAvata;
				pl[i].idAvata = idAvata;
				pl[i].folowMoney = folowMoney;
				// Master keeps isReady unset; others take the ready flag unless a round is in
				// progress.
				if (pl[i].nick.equals(master)) {
					pl[i].isMaster = true;
					if (pl[i].nick.equals(BaseInfo.gI().mainInfo.nick)) {
						pl[i].isVisibleInvite = true;
					} else {
						pl[i].isVisibleInvite = false;
					}
				} else {
					if (isPlaying) {
						pl[i].isReady = false;
					} else
						pl[i].isReady = ready;
				}
				players[pl[i].posServer].CreateInfoPlayer(pl[i]);
			}
			for (int i = 0; i < len; i++) {
				int isVip = message.reader().readByte();
				pl[i].isVip = isVip;
			}
			onJoinTableSuccess(master);
			setTableName("Phòng ");
			setTableName2("Mức cược:\n");
			// The waiting dialog is shown, and if the table has fewer players than
			// BaseInfo.numberPlayer the viewer immediately asks to join it as a player.
			screen.dialogWaitting.onShow();
			if (len < BaseInfo.gI().numberPlayer)
				SendData.onJoinTable(BaseInfo.gI().mainInfo.nick,
						BaseInfo.gI().idTable, "", -1L);

		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Creates an item at nick1's seat, sends it toward nick2's seat and records it. Re-adding
	 * every listed item moves each to the top of the stage's draw order, so thrown items stay
	 * above other actors.
	 */
	public void onNemDaocu(int idItem, String nick1, String nick2){
		DaocuGroup daocu = new DaocuGroup(screen.game,idItem,1,players[getPlayer(nick1)]) {			
			@Override
			public void finish() {}
		};
		daocu.moveTo(players[getPlayer(nick2)]);
		list_Dao_cu.add(daocu);
		
		for (DaocuGroup dc: list_Dao_cu) {
			addActor(dc);
		}
		addActor(daocu);
		
	}

	/**
	 * Same wire layout as onJoinTableSuccess. Here the local player is placed while reading the
	 * VIP bytes, and the table labels are set before the other seats are rotated into place.
	 */
	public void onJoinTablePlaySuccess(Message message) {

		BaseInfo.gI().isView = false;
		BaseInfo.gI().isOutTable = false;
		BaseInfo.gI().startVaobanAudio();
		try {
			resetData();

			for (int i = 0; i < players.length; i++) {
				players[i].setExit();
			}
			rule = message.reader().readByte();
			setLuatChoi(rule);

			String master = message.reader().readUTF();
			masterID = master;

			int len = message.reader().readByte();
			BaseInfo.gI().timerTurnTable = message.reader().readInt();
			isPlaying = message.reader().readBoolean();
			System.out.println("+++++++++Is Playing: " + isPlaying);
			PlayerInfo[] pl = new PlayerInfo[len];
			int indexmy = 0;
			for (int i = 0; i < len; i++) {
				String name = message.reader().readUTF();
				String displayname = message.reader().readUTF();
				String link_avatar = message.reader().readUTF();
				int idAvata = message.reader().readInt();
				int posServer = message.reader().readByte();
				long money = message.reader().readLong();
				boolean ready = message.reader().readBoolean();
				long folowMoney = message.reader().readLong();
				pl[i] = new PlayerInfo();
				pl[i].nick = name;
				pl[i].posServer = posServer;
				pl[i].money = money;
				pl[i].folowMoney = folowMoney;
				pl[i].displayname = displayname;
				pl[i].link_avatar = link_avatar;
				pl[i].idAvata = idAvata;
				if (pl[i].nick.equals(master)) {
					pl[i].isMaster = true;
					if (pl[i].nick.equals(BaseInfo.gI().mainInfo.nick)) {
						pl[i].isVisibleInvite = true;
					} else {
						pl[i].isVisibleInvite = false;
					}
				} else
					pl[i].isReady = ready;
				if (isPlaying)
					pl[i].isReady = false;
			}
			for (int i = 0; i < len; i++) {
				byte isVip = message.reader().readByte();
				pl[i].isVip = isVip;
				if (pl[i].nick.equals(BaseInfo.gI().mainInfo.nick)) {
					pl[i].isVisibleInvite = false;
					players[0].CreateInfoPlayer(pl[i]);
					indexmy = pl[i].posServer;
				}
			}
			
			setTableName("Phòng ");
			setTableName2("Mức cược:\n");
			for (int i = 0; i < len; i++) {
				if (pl[i].posServer != indexmy) {
					setPlayerInfo(pl[i], indexmy);
				}

			}
			onJoinTableSuccess(master);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Fills a hand with numCard copies of the face-down value and hides the seat's separate count
	 * label and its background. setSobai still records the count.
	 */
	protected void addCardHandOtherPlayer(int numCard, int pos) {

		players[pos].lbl_SoBai.setVisible(false);
		players[pos].bkg_sobai.setVisible(false);

		// 52 is the face-down card
		int[] card = new int[numCard];
		for (int i = 0; i < card.length; i++) {
			card[i] = 52;
		}
		players[pos].cardHand.setArrCard(card, true, true, false);
		players[pos].setSobai(numCard);
	}

	public void onFinishTurn() {

	}

	/**
	 * Runs on the render thread and plays the coin animation in the money-fly actor indexed by the
	 * user's pos.
	 */
	protected void addTweenFlyMoney(final ABSUser absUser) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				moneyFly2[absUser.pos].setVisible(true);
				moneyFly2[absUser.pos].onFly(absUser, screen.game.gameID);
			}
		});

	}

	protected void addTweenFlyMoney(final ABSUser absUser, final long money) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				moneyFly2[absUser.pos].setVisible(true);
				moneyFly2[absUser.pos].onFly(absUser, money, screen.game.gameID);
			}
		});

	}


	public void onFireCardFail() {

		screen.toast.showToast("Không đánh được!");

	}

	public void onSetMoneyTable(long money) {

	}

	/**
	 * Back key asks to quit. On OK it closes the network connection, disposes the game's manager
	 * when a game exists and exits the app. Returns false so the event is not consumed.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			if (keycode == Keys.BACK) {
				screen.dialogConfirm.onShow("Bạn muốn thoát game?", "",
						new ChildScrListener() {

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
		}

		return false;
	}

	/**
	 * Returns true on the first match; a null array gives false.
	 */
	protected boolean CheckInArr(int value, int[] arr) {
		boolean found = false;
		if (arr != null) {
			for (int i = 0; i < arr.length; i++) {
				if (value == arr[i]) {
					found = true;
					return found;
				}

			}
		}

		return found;
	}

	/**
	 * Reveals a card on the render thread. It sets the new id, collapses the card to zero width
	 * and scales it back over 0.6 s. If the stored X scale is below 0.8 the Y scale is used as the
	 * target, for example (0.5, 0.7) grows back to (0.7, 0.7).
	 */
	public void onMoCard(final Card card, final int id) {
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				float scX = card.getScaleX();
				float scY = card.getScaleY();
				if (scX < 0.8f)
					scX = scY;
				card.setId(id);
				BaseInfo.gI().startchiabaiAudio();
				card.setScale(0, scY);
				card.clearActions();
				card.addAction(Actions.scaleTo(scX, scY, 0.6f));
			}
		});
	}

	/**
	 * Asks every seat in the first nUsers to run its own money animation.
	 */
	protected void flyMoney() {
		for (int i = 0; i < nUsers; i++) {
			players[i].flyMoney();
		}

	}

	public void onupdatemoneyTaiXiu(Message message) {
	}

	public void onPhomha(Message message) {
	}

	public void onHoiBaoXam(byte time) {

	}

	public void onNickBaoXam(String name) {

	}

	public void onCardXepMB(int[] arrCard) {

	}

	public void onBeGinXocDia(int time) {

	}

	public void onXocDia_datcuoc(String nick, byte cua, long money,
			int typeCHIP) {

	}

	public void onBeGinXocDia_timedatcuoc(int time) {

	}

	public void onBeGinXocDia_mobat(int quando) {

	}

	public void onNhanCacMucCuocXD(Message message) {

	}

	public void onUpdateCUA(Message message) {

	}

	public void onXocDia_huycuoc(Message message) {

	}

	public void onXocDia_lichsu(Message message) {

	}

	public void onXocDia_huycua_lamcai(Message message) {

	}

	public void onXocDia_timeDungCuoc(Message message) {

	}

	public void onXocDia_datgapdoi(Message message) {

	}

	public void onXocDia_datlai(Message message) {

	}

	public void onjoinTaiXiu(Message message) {

	}

	public void onTimestartTaixiu(Message message) {

	}

	public void onAutostartTaixiu(Message message) {

	}

	public void onGameoverTaixiu(Message message) {

	}

	public void onCuocTaiXiu(Message message) {

	}

	public void oninfoTaiXiu(Message message) {

	}

	/**
	 * Lock icon shown inside the lock button. Both images are stacked and setLock shows exactly
	 * one. It ignores touches so clicks reach the button underneath.
	 */
	class Khoa extends Group {
		Image lock_on = new Image(ResourceManager.shared().atlasThanbai
				.findRegion("btn_lock"));// khoa ban
		Image lock_off = new Image(ResourceManager.shared().atlasThanbai
				.findRegion("unlock")); // mo khoa
		public boolean isLock;

		public Khoa() {
			setSize(lock_on.getWidth(), lock_on.getHeight());
			isLock = false;
			setTouchable(Touchable.disabled);
			addActor(lock_on);
			addActor(lock_off);
			setOrigin(Align.center);
		}

		/**
		 * Stores the state only for display; the server is told separately by the button's click
		 * handler.
		 */
		public void setLock(boolean isLock) {
			this.isLock = isLock;
			lock_on.setVisible(isLock);
			lock_off.setVisible(!isLock);
		}
	}

}
