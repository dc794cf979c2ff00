/*
 * Routes each incoming server message, by its command code, to one static IChatListener set
 * through setListenner; the latest listener set gets every call. onMessage skips everything while
 * none is set; otherwise it runs process inside a catch-all that prints the error and drops the
 * message. process reads each command's fixed fields off the message's DataInputStream, stores a
 * few values in BaseInfo itself, and answers pings. Every code it does not match goes to the
 * optional second handler. readCards is also used by PHandler to read card lists.
 */
package com.ralvelio.jqkpro.clientservice;

import java.io.DataInputStream;
import java.io.IOException;

import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.base.IChatListener;
import com.ralvelio.jqkpro.network.IMessageHandler;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.network.NetworkUtil;
import com.ralvelio.jqkpro.statics.CMDClient;

/**
 * The handler registered with NetworkUtil. It turns each command into a listener call: where the
 * listener takes values they are read here, where it takes the Message the rest is read there.
 * Codes whose meaning depends on the game (cards, pass, bets) go to the second handler that
 * onGameID installs. A reply with a success and a fail form starts with a status byte, 1 for
 * success.
 */
public class ProcessHandler implements IMessageHandler {
	/**
	 * Created on the first getInstance call; later calls return that same object.
	 */
	private static ProcessHandler instance;
	/**
	 * Static, so it is shared by every instance; setListenner replaces the previous listener
	 * rather than adding one.
	 */
	private static IChatListener listenner;
	/**
	 * While null, codes that fall to the default branch are dropped.
	 */
	private static IMessageHandler secondHandler;

	public static ProcessHandler getInstance() {
		if (instance == null) {
			instance = new ProcessHandler();
		}
		return instance;
	}

	public static void setListenner(IChatListener l) {
		listenner = l;
	}

	public static void setSecondHandler(IMessageHandler h) {
		secondHandler = h;
	}

	/** A card list as the server writes it: count (int), then one byte per card. */
	static int[] readCards(DataInputStream r) throws IOException {
		// Zero gives an empty array, and a negative count throws NegativeArraySizeException, which
		// the callers' catch blocks print. Example: count 2 followed by bytes 0x05 and 0xF1 gives
		// {5, -15}, since readByte is signed.
		int[] cards = new int[r.readInt()];
		for (int i = 0; i < cards.length; i++) {
			cards[i] = r.readByte();
		}
		return cards;
	}

	@Override
	public void onConnectionFail() {
		// Connection events are likewise dropped while no listener is set.
		if (listenner != null) {
			listenner.onConnectionFail();
		}
	}

	@Override
	public void onDisconnected() {
		if (listenner != null) {
			listenner.onDisConnect();
		}
	}

	@Override
	public void onMessage(Message msg) {
		// Without a listener the message is dropped unread: no second-handler forwarding and no
		// ping reply, since both happen inside process.
		if (listenner == null) {
			return;
		}
		// One bad message must not stop the reader thread.
		try {
			process(msg, msg.reader(), listenner);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void process(Message msg, DataInputStream r, IChatListener l) throws IOException {
		// Each case reads the fields it passes straight from r. Java evaluates arguments left to
		// right, so onUpdateOneTable(r.readUTF(), r.readByte(), r.readUTF()) takes a string, a
		// byte and a string in wire order; reordering parameters means reordering the server's
		// fields too.
		switch (msg.command) {
		// account
		case CMDClient.CMD_LOGIN:
		case CMDClient.CMD_LOGIN_NEW: {
			// Kept in a local because the fail branch passes it on; any value but 1, zero or
			// negative included, counts as a failure, and the fail form then carries a string.
			byte status = r.readByte();
			if (status == 1) {
				l.onLoginSuccess(msg);
			} else {
				l.onLoginFail(status, r.readUTF());
			}
			break;
		}
		case CMDClient.CMD_REGISTER:
			if (r.readByte() == 1) {
				l.onRegSuccess(msg);
			} else {
				l.onRegFail(r.readUTF());
			}
			break;
		case CMDClient.CMD_LOGIN_FIRST:
			l.onLoginfirst(msg);
			break;
		case CMDClient.CMD_PROFILE:
			l.onProfile(msg);
			break;
		case CMDClient.CMD_UPDATE_PROFILE:
			l.onUpdateProfile(r.readByte(), r.readUTF());
			break;
		case CMDClient.CMD_GET_PASS:
			l.onGetPass(msg);
			break;
		case CMDClient.CMD_GET_CAPCHA:
			l.onReceiveCapcha(r.readByte());
			break;
		case CMDClient.CMD_VESION:
			// Two commands reach overloads of onUpdateVersion: this one with three strings read
			// here, CMD_UPDATE_VERSION with the whole Message.
			l.onUpdateVersion(r.readUTF(), r.readUTF(), r.readUTF());
			break;
		case CMDClient.CMD_UPDATE_VERSION:
			l.onUpdateVersion(msg);
			break;
		case CMDClient.CMD_UPDATE_VERSION_NEW:
			l.onUpdateVersionNew(r.readUTF());
			break;
		case CMDClient.CMD_CHANGE_NAME:
			l.onChangeName(msg);
			break;
		case CMDClient.CMD_UPDATE_AVATA:
			l.onUpdataAvata(msg);
			break;
		case CMDClient.CMD_AVATAR_ME:
			l.onAvatarMe(r.readUTF(), r.readInt());
			break;
		case CMDClient.CMD_SHOP_AVATAR:
			l.onListAvatar(msg);
			break;
		case CMDClient.CMD_BUY_AVATAR:
			if (r.readByte() == 1) {
				l.onBuyAvatarSuccess(r.readInt());
			} else {
				l.onBuyAvatarFail(r.readUTF());
			}
			break;
		case CMDClient.CMD_REQUEST_GET_ALL_AVATAR:
			l.onStoreAvatar(msg);
			break;
		case CMDClient.CMD_VIEW_INFO_FRIEND:
			l.onDetailUser(msg);
			break;
		case CMDClient.CMD_ACTIVE:
			l.onActive(msg);
			break;
		case CMDClient.CMD_RANK:
			l.onRankUser(r.readUTF(), r.readByte());
			break;
		case CMDClient.CMD_GETPHONECSKH:
			l.onGetPhoneCSKH(msg);
			break;
		case CMDClient.CMD_ALERT_LINK:
			l.onGetAlertLink(msg);
			break;
		case CMDClient.INTRODUCE_FRIEND:
			l.onIntroduceFriend(r.readUTF(), r.readUTF());
			break;
		case CMDClient.CMD_SERVER_MESSAGE:
			l.onMessageServer(r.readUTF());
			break;
		case CMDClient.CMD_INFOMATION:
			l.onInfoGM(r.readUTF());
			break;
		case CMDClient.CMD_POPUP_NOTIFY:
			l.onPopupNotify(msg);
			break;
		case CMDClient.CMD_HIDE_NAPTIEN:
			// Stored straight into the shared BaseInfo with no listener call, though it still runs
			// only while a listener is set.
			BaseInfo.gI().isHidexuchip = r.readByte();
			break;
		case CMDClient.CMD_PING_PONG:
			// Answered at once with an empty message of the same command.
			NetworkUtil.GI().sendMessage(new Message(CMDClient.CMD_PING_PONG));
			break;

		// money, shop, SMS, gifts, quests
		case CMDClient.CMD_UPDATE_MONEY:
			// Three fields in order: a string, a byte, then an 8-byte long.
			l.onUpdateMoneyMessage(r.readUTF(), r.readByte(), r.readLong());
			break;
		case CMDClient.CMD_GET_SMS_STRUCTURE:
			l.onInfoSMS(msg);
			break;
		case CMDClient.CMD_SMS_9029:
			l.onSMS9029(msg);
			break;
		case CMDClient.CMD_LIST_PRODUCT:
			l.onListProduct(msg);
			break;
		case CMDClient.CMD_SEND_INAPP:
			l.onPostGoogle(msg);
			break;
		case CMDClient.CMD_RATE_SCRATCH_CARD:
			l.onRateScratchCard(msg);
			break;
		case CMDClient.CMD_XU_TO_NICK:
			l.onXuToNick(msg);
			break;
		case CMDClient.CMD_XU_TO_CHIP:
			l.onXuToChip(msg);
			break;
		case CMDClient.CMD_CHIP_TO_XU:
			l.onChipToXu(msg);
			break;
		case CMDClient.CMD_RECEIVE_FREE_MONEY:
			l.onReceiveFreeMoney(msg);
			break;
		case CMDClient.CMD_INFO_GIFT:
			l.InfoGift(msg);
			break;
		case CMDClient.CMD_INFO_GIFT2:
			l.InfoGift2(msg);
			break;
		case CMDClient.CMD_LIST_EVENT:
			l.onListEvent(msg);
			break;
		case CMDClient.CMD_QUESTINFO:
			l.onInfoNhiemvu(msg);
			break;
		case CMDClient.CMD_UPDATE_QUEST:
			l.onUpdateNhiemvu(msg);
			break;
		case CMDClient.CMD_LIST_ITEM:
			l.onListItem(msg);
			break;
		case CMDClient.CMD_BUY_ITEM:
			l.onBuyItem(msg);
			break;
		case CMDClient.CMD_USE_ITEM:
			l.onShit(msg);
			break;

		// mail, friends, top
		case CMDClient.CMD_GET_INBOX_MESSAGE:
			l.onInboxMessage(msg);
			break;
		case CMDClient.CMD_SEND_MESSAGE:
			l.onSendMessage(msg);
			break;
		case CMDClient.CMD_DEL_MESSAGE:
			l.onDelMessage(msg);
			break;
		case CMDClient.CMD_READ_MESSAGE:
			l.onReadMessage(msg);
			break;
		case CMDClient.CMD_UNREAD_MESSAGE:
			l.onUnReadMessage(msg);
			break;
		case CMDClient.CMD_FRIEND_LIST:
			l.onFriendList(msg);
			break;
		case CMDClient.CMD_LIST_FRIENDS:
			l.onGetListFriend(msg);
			break;
		case CMDClient.CMD_REQUEST_ADD_FRIEND:
			l.onRequestAddFriend(msg);
			break;
		case CMDClient.CMD_RESPONSE_ADD_FRIEND:
			l.onResponeAddFriend(msg);
			break;
		case CMDClient.CMD_DELETE_FRIEND:
			l.onDeleteFriend(msg);
			break;
		case CMDClient.CMD_CHAT_FRIEND:
			l.onChatFriend(msg);
			break;
		case CMDClient.CMD_ADD_FRIEND_CHAT:
			l.onReceiveAddNickChat(msg);
			break;
		case CMDClient.CMD_CHAT:
			l.onMsgChat(r.readUTF(), r.readUTF());
			break;
		case CMDClient.CMD_TOP:
			l.onTop(msg);
			break;
		case CMDClient.CMD_TOP_PLAYER:
			l.onTopPlayer(msg);
			break;
		case CMDClient.CMD_TOP_RICH:
			l.onTopRich(msg);
			break;

		// games, rooms, tables
		case CMDClient.CMD_JOIN_GAME:
			l.onJoinGame(msg);
			break;
		case CMDClient.CMD_ID_GAME:
			l.onGameID(msg);
			break;
		case CMDClient.CMD_LIST_ROOM:
			l.onListRoom(msg);
			break;
		case CMDClient.CMD_JOIN_ROOM:
			if (r.readByte() == 1) {
				// Both outcomes carry one string after the status byte, so the same read follows
				// either way.
				l.onJoinRoomSuccess(r.readUTF());
			} else {
				l.onJoinRoomFail(r.readUTF());
			}
			break;
		case CMDClient.CMD_EXIT_ROOM:
			l.onUserExitRoom(r.readByte(), r.readUTF());
			break;
		case CMDClient.CMD_LIST_USER_IN_ROOM:
			l.onListUserInRoom(msg);
			break;
		case CMDClient.CMD_LIST_BET_MONEY_NEW:
			l.onListBetMoney(msg);
			break;
		case CMDClient.CMD_LIST_TABLE:
			// Only the leading short is read here before the Message is handed on; the two update
			// cases below have the same shape.
			l.onListTable(r.readShort(), msg);
			break;
		case CMDClient.CMD_UPDATE_ROOM:
			l.onUpdateRoom(r.readShort(), msg);
			break;
		case CMDClient.CMD_UPDATE_WAITTING_ROOM:
			l.onUpdateWaittingRoom(r.readShort(), msg);
			break;
		case CMDClient.CMD_UPDATE_CURRENT_TABLE:
			l.onUpdateOneTable(r.readUTF(), r.readByte(), r.readUTF());
			break;
		case CMDClient.CMD_CREATE_TABLE:
			l.onCreateTable(msg);
			break;
		case CMDClient.CMD_TBLID:
			// The table the next join or view reply is about: its number and stake.
			BaseInfo.gI().idTable = r.readShort();
			// Read after the short, as an 8-byte long; both values stay in BaseInfo until the next
			// CMD_TBLID overwrites them.
			BaseInfo.gI().betMoney = r.readLong();
			break;
		case CMDClient.CMD_JOIN_TABLE:
			if (r.readByte() == 1) {
				l.onJoinTableSuccess(msg);
			} else {
				l.onJoinTableFail(r.readUTF());
			}
			break;
		case CMDClient.CMD_JOIN_TABLE_PLAY:
			if (r.readByte() == 1) {
				l.onJoinTablePlaySuccess(msg);
			} else {
				l.onJoinTablePlayFail(r.readUTF());
			}
			break;
		case CMDClient.CMD_VIEW:
			if (r.readByte() == 1) {
				l.onJoinView(msg);
			} else {
				l.onViewFail();
			}
			break;
		case CMDClient.CMD_EXIT_VIEW:
			l.onExitView(msg);
			break;
		case CMDClient.CMD_USER_JOIN_TABLE:
			// Nine fields in wire order: a short, three strings, an int, a byte, two longs and a
			// byte.
			l.onUserJoinTable(r.readShort(), r.readUTF(), r.readUTF(), r.readUTF(), r.readInt(), r.readByte(),
					r.readLong(), r.readLong(), r.readByte());
			break;
		case CMDClient.CMD_EXIT_TABLE:
			l.onUserExitTable(r.readShort(), r.readUTF(), r.readUTF());
			break;
		case CMDClient.CMD_INVITE_FRIEND:
			if (r.readByte() == 1) {
				// On success seven fields follow (two strings, a byte, a short, three longs); on
				// refusal just one string.
				l.onInvite(r.readUTF(), r.readUTF(), r.readByte(), r.readShort(), r.readLong(), r.readLong(),
						r.readLong());
			} else {
				l.onNotInvite(r.readUTF());
			}
			break;
		case CMDClient.CMD_RESPONSE_INVITE:
			if (r.readByte() == 1) {
				l.onResponseInviteOK(r.readUTF());
			} else {
				l.onResponseRefusetInvite(r.readUTF());
			}
			break;
		case CMDClient.CMD_LIST_INVITE:
			l.onListInvite(msg);
			break;
		case CMDClient.CMD_KICK: {
			// 1 calls onKickOK, 2 onSysKick, and any other value onKickFail; the byte is kept in a
			// local so both tests use the one read.
			byte status = r.readByte();
			if (status == 1) {
				l.onKickOK();
			} else if (status == 2) {
				l.onSysKick();
			} else {
				l.onKickFail();
			}
			break;
		}
		case CMDClient.CMD_GET_MONEY:
			// No fields are read; the listener is only notified.
			l.onGetMoney();
			break;
		case CMDClient.CMD_ADD_MONEY:
			l.onAddMoreMoney(r.readUTF(), r.readLong(), r.readLong());
			break;
		case CMDClient.CMD_SET_MONEY:
			// A single long with no nick, unlike onAddMoreMoney above, which carries a string and
			// two longs.
			l.onSetMoneyTable(r.readLong());
			break;
		case CMDClient.CMD_CHANGE_BETMONEY:
			l.onChangeBetMoney(msg);
			break;
		case CMDClient.CMD_CHANGERULETBL:
			l.onChangeRuleTbl(r.readByte());
			break;
		case CMDClient.CMD_UPDATEMONEY_PLAYER_INTBL:
			l.onUpdateMoneyTbl(msg);
			break;
		case CMDClient.CMD_SET_NEW_MASTER:
			l.onSetNewMaster(r.readUTF());
			break;
		case CMDClient.CMD_CHAT_MSG: {
			// Read into a local first because the nick is both passed on and compared; the flag is
			// true only when it equals the local player's nick. readUTF returns a string, never
			// null, so calling equals on it cannot throw a NullPointerException, and a null
			// mainInfo.nick just gives false.
			String nick = r.readUTF();
			l.onChatMessage(nick, r.readUTF(), nick.equals(BaseInfo.gI().mainInfo.nick));
			break;
		}

		// a hand, common to the card games
		case CMDClient.CMD_READY:
			l.onReady(msg);
			break;
		case CMDClient.CMD_TIME_AUTOSTART:
			l.onTimeAuToStart(msg);
			break;
		case CMDClient.CMD_START_GAME:
			if (r.readByte() == 1) {
				l.onStartSuccess(msg);
			} else {
				l.onStartFail(r.readUTF());
			}
			break;
		case CMDClient.CMD_FOR_VIEW:
			l.onStartForView(msg);
			break;
		case CMDClient.CMD_SET_TURN:
			l.onSetTurn(msg);
			break;
		case CMDClient.CMD_INFO_ME:
			l.onInfoMe(msg);
			break;
		case CMDClient.CMD_INFOPLAYER_TBL:
			l.InfoCardPlayerInTbl(msg);
			break;
		case CMDClient.CMD_ALLCARD_FINISH:
			l.onAllCardPlayerFinish(msg);
			break;
		case CMDClient.CMD_GAMEOVER:
			l.onFinishGame(msg);
			break;
		case CMDClient.CMD_INFO_WINPLAYER:
			l.infoWinPlayer(msg);
			break;
		case CMDClient.CMD_PHOM_HA:
			l.onPhomha(msg);
			break;
		case CMDClient.CMD_BAO_SAM:
			l.onBaosam(msg);
			break;

		// Ba cây
		case CMDClient.CMD_BEGINRISE_3CAY:
			l.onBeginRiseBacay(msg);
			break;
		case CMDClient.CMD_FLIP_3CAY:
			l.onFlip3Cay(msg);
			break;
		case CMDClient.CMD_CUOC_3CAY:
			l.onCuoc3Cay(msg);
			break;

		// Mậu binh
		case CMDClient.CMD_CARD_XEP_MB:
			l.onCardXepMB(msg);
			break;
		case CMDClient.CMD_FINAL_MAUBINH:
			l.onFinalMauBinh(r.readUTF());
			break;
		case CMDClient.CMD_WINMAUBINH:
			l.onWinMauBinh(r.readUTF(), r.readByte());
			break;
		case CMDClient.CMD_CALMB_RANKS:
			l.onRankMauBinh(msg);
			break;

		// Xóc đĩa
		case CMDClient.CMD_BEGIN_XOCDIA:
			l.onBeGinXocDia(msg);
			break;
		case CMDClient.CMD_BEGIN_XOCDIA_CUOC:
			l.onBeGinXocDia_timedatcuoc(msg);
			break;
		case CMDClient.CMD_BEGIN_XOCDIA_DUNGCUOC:
			l.onXocDia_timeDungCuoc(msg);
			break;
		case CMDClient.CMD_MO_BAT:
			l.onBeGinXocDia_mobat(msg);
			break;
		case CMDClient.CMD_XOCDIA_DATCUOC:
			l.onXocDia_datcuoc(msg);
			break;
		case CMDClient.CMD_ARR_BET_XD:
			l.onXocDia_cac_mucuoc(msg);
			break;
		case CMDClient.CMD_UPDATE_CUA:
			l.onXocDia_updateCUA(msg);
			break;
		case CMDClient.CMD_HUYCUOC:
			l.onXocDia_huycuoc(msg);
			break;
		case CMDClient.CMD_HISTORY_XD:
			l.onXocDia_lichsu(msg);
			break;
		case CMDClient.CMD_CHUCNANG_HUYCUA:
			l.onXocDia_huycua_lamcai(msg);
			break;
		case CMDClient.CMD_GAPDOI:
			l.onXocDia_datgapdoi(msg);
			break;
		case CMDClient.CMD_DATLAI:
			l.onXocDia_datlai(msg);
			break;

		// Xèng
		case CMDClient.CMD_JOIN_XENG:
			l.onXeng_joinGame(msg);
			break;
		case CMDClient.CMD_EXIT_XENG:
			l.onXeng_exitGame(msg);
			break;
		case CMDClient.CMD_CUOC_XENG:
			l.onXeng_datCuoc(msg);
			break;
		case CMDClient.CMD_START_XENG:
			l.onXeng_quayXeng(msg);
			break;
		case CMDClient.CMD_GAMEOVER_XENG:
			l.onXeng_gameOver(msg);
			break;

		// Tài xỉu
		case CMDClient.CMD_JOIN_TAIXIU:
			l.onjoinTaiXiu(msg);
			break;
		case CMDClient.CMD_INFO_TAIXIU:
			l.oninfoTaiXiu(msg);
			break;
		case CMDClient.CMD_TIME_START_TAIXIU:
			l.onTimestartTaixiu(msg);
			break;
		case CMDClient.CMD_AUTO_START_TAIXIU:
			l.onAutostartTaixiu(msg);
			break;
		case CMDClient.CMD_CUOC_TAIXIU:
			l.onCuocTaiXiu(msg);
			break;
		case CMDClient.CMD_GAMEOVER_TAIXIU:
			l.onGameoverTaixiu(msg);
			break;
		case CMDClient.CMD_UPDATE_MONEY_TAIXIU:
			l.onupdatemoneyTaiXiu(msg);
			break;

		default:
			// Cards, pass and bets: read per game by the handler onGameID chose.
			IMessageHandler h = secondHandler;
			if (h != null) {
				// Runs inside onMessage's try, so an exception the second handler lets escape is
				// printed there rather than stopping the reader.
				h.onMessage(msg);
			}
			break;
		}
	}
}
