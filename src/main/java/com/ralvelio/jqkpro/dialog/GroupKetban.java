package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.Chat2;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.MyTextField;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.Friends;
import com.ralvelio.jqkpro.object.SMS;
import com.ralvelio.jqkpro.object.SaveSMS;
import com.ralvelio.jqkpro.statics.Res;
import com.ralvelio.jqkpro.utils.MyTimeAndroid;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Friends dialog: the friend list on the left (friends, incoming requests, sent invites, each row
 * with its unread badge "số thư") and the open conversation on the right. The conversation is the
 * history stored in MyPreferences under (own nick, friend username). Every method the listener
 * calls from the network thread posts its scene changes to the render thread.
 */
public class GroupKetban extends BaseGroup {
	/** False until the list was built for the logged-in user; MainScreen clears it on logout. */
	public static boolean isCreate = false;

	private Table tableFriends, tableChat;
	private ScrollPane scrollFriends, scrollChat;
	/**
	 * rows and badges share their index with the list given to createTabNoti. select and
	 * updateBadge read BaseInfo.listFriend at that same index.
	 */
	private Vector<MyButton> rows;
	private Vector<Group> badges;
	private Label lblName, lblStatus;
	private MyButton btnInfo, btnXoa, btnDongy, btnTuchoi, btnSmile, btnSend;
	private MyTextField txtChat;
	private Chat2 chat2;
	/** Index of the open conversation in BaseInfo.listFriend. */
	private int currentIndex;
	/**
	 * Kept beside currentIndex so getCurrentFriend can tell when the list has changed under the
	 * index.
	 */
	private String currentName;

	public GroupKetban(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	@Override
	public void initGroup() {
		rows = new Vector<MyButton>();
		badges = new Vector<Group>();
		currentName = "";
		Image bkg = new Image(ResourceManager.shared().bkg_popup);
		bkg.setSize(780, 440);
		addActor(bkg);
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(Align.center);

		Label title = new Label("BẠN BÈ", ResourceManager.shared().style_font_vang);
		title.setWidth(getWidth());
		title.setAlignment(Align.center);
		title.setPosition(0, getHeight() - 55);
		addActor(title);

		MyButton btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("Button_x_cam")) {
			@Override
			public void precessClicked() {
				dialog.onHide();
			}
		};
		btnClose.setPosition(getWidth() - btnClose.getWidth() - 10, getHeight() - btnClose.getHeight() - 7);
		addActor(btnClose);

		tableFriends = new Table();
		tableFriends.top().left();
		scrollFriends = new ScrollPane(tableFriends, ResourceManager.shared().skinThanbai);
		scrollFriends.setScrollingDisabled(true, false);
		scrollFriends.setSize(200, 345);
		scrollFriends.setPosition(20, 25);
		addActor(scrollFriends);

		// right panel: header, conversation, input bar
		float left = 230;
		lblName = new Label("", ResourceManager.shared().lblStyleTahoma20);
		lblName.setPosition(left, getHeight() - 100);
		addActor(lblName);

		btnXoa = new MyButton("Xóa bạn", ResourceManager.shared().button_cam) {
			@Override
			public void precessClicked() {
				final Friends fr = getCurrentFriend();
				if (fr == null)
					return;
				// fr is taken at click time, so the confirmation acts on that friend even if the
				// selection changes meanwhile.
				mainGame.mainScreen.dialogConfirm.onShow("Bạn muốn xóa " + fr.name + " khỏi danh sách bạn bè?", "",
						new ChildScrListener() {
							@Override
							public void onChildScrDismiss() {
								// The friend is deleted on the server and the stored history is
								// dropped before the list is asked for again.
								SendData.onDeleteFriend(fr.username);
								mainGame.myPref.removeFriends(BaseInfo.gI().mainInfo.nick, fr.username);
								SendData.onGetListFriend();
							}
						});
			}
		};
		btnXoa.setPosition(getWidth() - btnXoa.getWidth() - 20, getHeight() - 110);
		addActor(btnXoa);

		btnInfo = new MyButton("Thông tin", ResourceManager.shared().button_xanh) {
			@Override
			public void precessClicked() {
				Friends fr = getCurrentFriend();
				if (fr != null)
					SendData.onViewInfoFriend(fr.username);
			}
		};
		btnInfo.setPosition(btnXoa.getX() - btnInfo.getWidth() - 10, btnXoa.getY());
		addActor(btnInfo);

		tableChat = new Table();
		tableChat.top().left();
		scrollChat = new ScrollPane(tableChat, ResourceManager.shared().skinThanbai);
		scrollChat.setScrollingDisabled(true, false);
		scrollChat.setSize(530, 240);
		scrollChat.setPosition(left, 80);
		addActor(scrollChat);

		// shown instead of the conversation for a request or a sent invite
		lblStatus = new Label("", ResourceManager.shared().lblStyleTahoma20);
		lblStatus.setWidth(scrollChat.getWidth());
		lblStatus.setWrap(true);
		lblStatus.setAlignment(Align.center);
		lblStatus.setPosition(left, scrollChat.getY(Align.center));
		addActor(lblStatus);

		btnDongy = new MyButton("Đồng ý", ResourceManager.shared().button_cam) {
			@Override
			public void precessClicked() {
				answerRequest(true);
			}
		};
		btnDongy.setPosition(scrollChat.getX(Align.center) - btnDongy.getWidth() - 12, scrollChat.getY() + 20);
		addActor(btnDongy);
		btnTuchoi = new MyButton("Từ chối", ResourceManager.shared().button_xanh) {
			@Override
			public void precessClicked() {
				answerRequest(false);
			}
		};
		btnTuchoi.setPosition(scrollChat.getX(Align.center) + 12, btnDongy.getY(Align.center) - btnTuchoi.getHeight() / 2);
		addActor(btnTuchoi);

		btnSmile = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("Button_Emition")) {
			@Override
			public void precessClicked() {
				chat2.onShow();
			}
		};
		btnSmile.setPosition(left, 25);
		addActor(btnSmile);

		btnSend = new MyButton("Gửi", ResourceManager.shared().button_cam) {
			@Override
			public void precessClicked() {
				sendText();
			}
		};
		btnSend.setPosition(getWidth() - btnSend.getWidth() - 20, 25);
		addActor(btnSend);

		txtChat = new MyTextField("", ResourceManager.shared().txtStyleKetban);
		// Messages are capped at 100 characters.
		txtChat.setMaxLength(100);
		txtChat.setMessageText("  Nội dung tin nhắn");
		txtChat.setSize(btnSend.getX() - btnSmile.getX(Align.right) - 20, 40);
		txtChat.setPosition(btnSmile.getX(Align.right) + 10, btnSend.getY(Align.center) - txtChat.getHeight() / 2);
		txtChat.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				mainGame.mainScreen.keyboard.onAddKeyBoard();
				mainGame.mainScreen.keyboard.onSetTextField(txtChat, false, "Nội dung tin nhắn");
				mainGame.mainScreen.keyboard.onShow("Send", true, GroupKetban.this, true, new ChildScrListener() {
					@Override
					public void onChildScrDismiss() {
						// Sends only when Res.onClickDone is set; other ways of closing the
						// keyboard keep the text.
						if (Res.onClickDone)
							sendText();
					}
				});
			}
		});
		addActor(txtChat);

		// emoticon picker; it slides up from below the group
		chat2 = new Chat2(mainGame);
		chat2.setPosition(getWidth() - chat2.getWidth() - 40, -400);
		chat2.setVisible(false);
		addActor(chat2);
		// Starts with the chat controls hidden and the "no friends" text until a list arrives.
		showFriend(null);
	}

	/**
	 * Asks for the friend list each time; the first time after a login the old user's rows are
	 * dropped first.
	 */
	public void onShow() {
		// The first show after a login drops the previous user's rows so they never appear to the
		// new user.
		if (!isCreate) {
			currentIndex = 0;
			currentName = "";
			tableFriends.clearChildren();
			rows.clear();
			badges.clear();
			showFriend(null);
		}
		SendData.onGetListFriend();
	}

	/**
	 * Rebuilds the rows from the list and keeps the open conversation if that friend is still in
	 * it. Texts the server delivered with the list (unread while offline) go into the stored
	 * history; their count stays on the row's badge until the conversation is opened.
	 */
	public void createTabNoti(final Vector<Friends> friends) {
		// Runs on the render thread, because the list comes from the network callback.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				tableFriends.clearChildren();
				rows.clear();
				badges.clear();
				// Stays 0 when the open friend is gone, so the first row gets selected instead.
				int index = 0;
				TextureRegion bg = ResourceManager.shared().atlasThanbai.findRegion("btn_trongsuot");
				TextureRegionDrawable focus = new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("btn_notify"));
				for (int i = 0; i < friends.size(); i++) {
					final int k = i;
					Friends fr = friends.get(i);
					// Delivered texts are stored as from the friend, stamped with the local time.
					// Clearing them means passing the same objects again cannot store them twice.
					for (int j = 0; j < fr.message.size(); j++)
						saveSMS(fr, false, fr.message.get(j));
					fr.message.clear();
					if (fr.username.equals(currentName))
						index = i;
					String name = fr.name == null || fr.name.equals("") ? fr.username : fr.name;
					// Long names are cut to 14 characters plus "...". A 20-character name shows as
					// 17 characters.
					if (name.length() > 15)
						name = name.substring(0, 14) + "...";
					MyButton row = new MyButton(name, bg, ResourceManager.shared().fonttahoma18,
							fr.status == 0 ? Color.WHITE : fr.status == 2 ? Color.YELLOW : Color.LIGHT_GRAY) {
						@Override
						public void precessClicked() {
							select(k);
						}
					};
					row.setImgDisable(focus);
					row.setSize(scrollFriends.getWidth(), 50);
					Group badge = new Group();
					Image icon = new Image(ResourceManager.shared().atlasThanbai.findRegion("icon_thu_dong"));
					badge.addActor(icon);
					Label count = new Label("", ResourceManager.shared().lblStyleTahoma14);
					count.setPosition(icon.getWidth(), 0);
					badge.addActor(count);
					// Taps on the badge fall through to the row.
					badge.setTouchable(Touchable.disabled);
					badge.setPosition(row.getWidth() - icon.getWidth() - 25, row.getHeight() / 2 - icon.getHeight() / 2);
					row.addActor(badge);
					rows.add(row);
					badges.add(badge);
					tableFriends.add(row).row();
					// Called only after row i and badge i exist; this also refreshes the menu
					// total.
					updateBadge(i);
				}
				// Marks the list as built, so the next onShow keeps these rows.
				isCreate = true;
				if (friends.size() > 0) {
					// Selecting sets that friend's msg to 0, so the reopened or first conversation
					// loses its unread count.
					select(index);
				} else {
					currentIndex = 0;
					currentName = "";
					showFriend(null);
				}
			}
		});
	}

	/**
	 * Friend list back to the top and the conversation to its latest message.
	 */
	public void resetScroll() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// layout first so the scroll limits match the new content before scrolling.
				scrollFriends.layout();
				scrollFriends.setScrollY(0);
				scrollChat.layout();
				scrollChat.setScrollPercentY(1);
			}
		});
	}

	/**
	 * Adds one message row to the conversation if it belongs to the open one; it is already
	 * stored by the caller.
	 */
	public void addSMS(final SMS sms, final int index) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// while the dialog is closed an incoming message counts as unread
				if (!dialog.isShowing && index < BaseInfo.gI().listFriend.size()) {
					BaseInfo.gI().listFriend.get(index).msg++;
					updateBadge(index);
				}
				// Messages for other friends are only counted here; they stay in the stored
				// history.
				if (index != currentIndex)
					return;
				tableChat.add(sms).row();
				scrollChat.layout();
				scrollChat.setScrollPercentY(1);
			}
		});
	}

	/**
	 * Rebuilds the open conversation from the stored history.
	 */
	public void getCurrentSMS() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				showFriend(getCurrentFriend());
			}
		});
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Shows the unread count of row index (called after its msg was raised).
	 */
	public void setEnableSothu(final int index) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				updateBadge(index);
			}
		});
	}

	/** Username of the open conversation, "" when none. */
	public String getCurrentName() {
		return currentName;
	}

	private Friends getCurrentFriend() {
		Vector<Friends> list = BaseInfo.gI().listFriend;
		// Returns null when nothing is open, or when the list no longer holds currentName at
		// currentIndex.
		if (currentName.equals("") || currentIndex >= list.size() || !list.get(currentIndex).username.equals(currentName))
			return null;
		return list.get(currentIndex);
	}

	private void select(int index) {
		if (index >= BaseInfo.gI().listFriend.size())
			return;
		Friends fr = BaseInfo.gI().listFriend.get(index);
		currentIndex = index;
		currentName = fr.username;
		// Opening a conversation clears its unread count.
		fr.msg = 0;
		for (int i = 0; i < rows.size(); i++)
			rows.get(i).setDisabled(i == index, true);
		updateBadge(index);
		showFriend(fr);
	}

	/**
	 * Right panel for fr: the chat for a friend, accept/decline for a request, a note for a sent
	 * invite; empty for null.
	 */
	private void showFriend(Friends fr) {
		// Cleared first, so a request, a sent invite or null leaves the conversation empty.
		tableChat.clearChildren();
		boolean isFriend = fr != null && fr.status == 0;
		lblName.setText(fr == null ? "" : fr.name + "  -  " + BaseInfo.formatMoney(fr.money) + " Xu");
		btnInfo.setVisible(fr != null);
		btnXoa.setVisible(isFriend);
		scrollChat.setVisible(isFriend);
		btnSmile.setVisible(isFriend);
		btnSend.setVisible(isFriend);
		txtChat.setVisible(isFriend);
		btnDongy.setVisible(fr != null && fr.status == 2);
		btnTuchoi.setVisible(fr != null && fr.status == 2);
		// Status 0 shows no text because the conversation is visible instead.
		lblStatus.setText(fr == null ? "Bạn chưa có bạn bè nào."
				: fr.status == 2 ? fr.name + " muốn kết bạn với bạn."
				: fr.status == 1 ? "Đã gửi lời mời kết bạn, đang chờ " + fr.name + " trả lời." : "");
		if (!isFriend)
			return;
		ArrayList<?> list = mainGame.myPref.getSMSList(BaseInfo.gI().mainInfo.nick, fr.username);
		// There may be no history yet, and entries that are not SaveSMS are skipped. A null
		// linkFBA becomes "".
		if (list != null) {
			for (Object o : list) {
				if (o instanceof SaveSMS) {
					SaveSMS s = (SaveSMS) o;
					tableChat.add(new SMS(s.isMe, s.msg, s.time, s.idAvatar, s.linkFBA == null ? "" : s.linkFBA)).row();
				}
			}
		}
		scrollChat.layout();
		scrollChat.setScrollPercentY(1);
	}

	private void updateBadge(int index) {
		// Checks both lists, since a message can arrive before the rows are built. Child 1 is the
		// count label, added after the icon.
		if (index < badges.size() && index < BaseInfo.gI().listFriend.size()) {
			int msg = BaseInfo.gI().listFriend.get(index).msg;
			badges.get(index).setVisible(msg > 0);
			((Label) badges.get(index).getChildren().get(1)).setText("" + msg);
		}
		// the badge on the menu's friends button shows the total
		int total = 0;
		// The total covers every friend in the list, including any without a row.
		for (int i = 0; i < BaseInfo.gI().listFriend.size(); i++)
			total += BaseInfo.gI().listFriend.get(i).msg;
		mainGame.mainScreen.menu.bg_friendSMS.setVisible(total > 0);
		mainGame.mainScreen.menu.lblFriendSMS.setText("" + total);
	}

	private void sendText() {
		Friends fr = getCurrentFriend();
		String text = txtChat.getText().trim();
		// Whitespace-only text is never sent, and texts go only to accepted friends (status 0).
		if (fr == null || fr.status != 0 || text.length() == 0)
			return;
		SendData.onChatFriend(fr.username, text);
		// Stored before display, because addSMS only adds the row. The row appears on a later
		// frame, as addSMS posts it.
		saveSMS(fr, true, text);
		addSMS(new SMS(true, text, MyTimeAndroid.getTime().getCurrentTime(), 0, ""), currentIndex);
		// The field is emptied only after a send.
		txtChat.setText("");
	}

	private void answerRequest(boolean accept) {
		Friends fr = getCurrentFriend();
		if (fr == null)
			return;
		SendData.onResponeAddFriend(fr.username, accept);
		// The list is asked for again so the row shows its new status.
		SendData.onGetListFriend();
	}

	private void saveSMS(Friends fr, boolean isMe, String text) {
		SaveSMS msg = new SaveSMS();
		msg.isMe = isMe;
		msg.time = MyTimeAndroid.getTime().getCurrentTime();
		msg.idAvatar = isMe ? 0 : fr.idAvatar;
		msg.linkFBA = isMe ? "" : fr.linkFBA;
		msg.msg = text;
		mainGame.myPref.putSMS(BaseInfo.gI().mainInfo.nick, fr.username, msg);
	}
}
