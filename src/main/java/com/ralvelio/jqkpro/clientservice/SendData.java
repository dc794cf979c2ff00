/*
 * Turns each player action into one request to the server. Every static method creates a Message
 * tagged with a CMDClient command, writes its arguments into the message's writer in parameter
 * order, and hands the message to the NetworkUtil singleton to send; methods without arguments
 * send the bare command. No state is kept between calls, so the methods can be called in any
 * order. Each write sits in a try whose catch is empty, so the send after it runs either way.
 * onGetMessagePass alone returns its message instead of sending it.
 */
package com.ralvelio.jqkpro.clientservice;

import java.io.IOException;

import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.network.NetworkUtil;
import com.ralvelio.jqkpro.stagegame.xeng.CuaDatCuoc;
import com.ralvelio.jqkpro.statics.CMDClient;

/**
 * Builds and sends every request to the server. Arguments go out in parameter order, each in the
 * DataOutputStream form of its Java type; a card list goes out as its count (int) followed by one
 * byte per card, the same layout the server uses for cards.
 */
public class SendData {

	/** Sâm: 1 declares Sâm, 0 declines. */
	public static void baoxam(int type) {
		Message m = new Message(CMDClient.CMD_BAO_SAM);
		try {
			// type goes out as a 4-byte int even though only 1 and 0 are used.
			m.writer().writeInt(type);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** Call (theo) the current bet. */
	public static void onAccepFollow() {
		Message m = new Message(CMDClient.CMD_THEO);
		NetworkUtil.GI().sendMessage(m);
	}

	/** Accepts an invitation; money -1 means no chip withdrawal. */
	public static void onAcceptInviteFriend(byte gameId, short tableId, long money) {
		Message m = new Message(CMDClient.CMD_ANSWER_INVITE_FRIEND);
		try {
			m.writer().writeByte(gameId);
			m.writer().writeShort(tableId);
			// The three fields have fixed widths of 1, 2 and 8 bytes, so the body is always 11
			// bytes; the -1 for no withdrawal still takes all 8 bytes of the long.
			m.writer().writeLong(money);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** Quick play: the server picks a table. */
	public static void onAutoJoinTable() {
		Message m = new Message(CMDClient.CMD_AUTOJOINTABLE);
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onChangeBetMoney(long money) {
		Message m = new Message(CMDClient.CMD_CHANGE_BETMONEY);
		try {
			// The new stake is not range-checked here: zero or a negative amount goes out as
			// given.
			m.writer().writeLong(money);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onChangeName(String newName) {
		Message m = new Message(CMDClient.CMD_CHANGE_NAME);
		try {
			// In the DataOutputStream form a string carries a 2-byte length before its bytes, so
			// even an empty name adds 2 bytes to the body.
			m.writer().writeUTF(newName);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onChatFriend(String toUser, String text) {
		Message m = new Message(CMDClient.CMD_CHAT_FRIEND);
		try {
			// The two strings carry no tags, so only their position tells the recipient from the
			// text; swapping these writes swaps their meaning.
			m.writer().writeUTF(toUser);
			m.writer().writeUTF(text);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** cua 1 = Tài, 2 = Xỉu. */
	public static void onCuocTaiXiu(int cua, long money) {
		Message m = new Message(CMDClient.CMD_CUOC_TAIXIU);
		try {
			// cua is a 4-byte int here, while the Xóc đĩa door in onsendXocDiaDatCuoc is a single
			// byte, so the two door fields differ in width.
			m.writer().writeInt(cua);
			m.writer().writeLong(money);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** Raise (tố) in Xì tố, Liêng and Poker. */
	public static void onCuocXT(int type, long money) {
		Message m = new Message(CMDClient.CMD_CUOC);
		try {
			// The type comes before the amount, and the pair is sent without checking one against
			// the other.
			m.writer().writeInt(type);
			m.writer().writeLong(money);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** Count, then the stake on each slot. */
	public static void onDatCuocXengHoaQua(CuaDatCuoc[] cuaDatCuocs) {
		Message m = new Message(CMDClient.CMD_CUOC_XENG);
		try {
			// If the array is null, reading its length throws NullPointerException, which the
			// IOException catch does not take, so the call fails and nothing is sent.
			m.writer().writeInt(cuaDatCuocs.length);
			// One 8-byte long per slot in array order, so each slot is known by its position
			// alone; 3 slots give 4 + 3 × 8 = 28 bytes. Slots with a zero stake are still written,
			// which keeps the later slots in their places.
			for (CuaDatCuoc c : cuaDatCuocs) m.writer().writeLong(c.moneySend);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onDelMessage(int id) {
		Message m = new Message(CMDClient.CMD_DEL_MESSAGE);
		try {
			// The message id is a 4-byte int, the same form onReadMessage sends.
			m.writer().writeInt(id);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onExitTaiXiu() {
		Message m = new Message(CMDClient.CMD_EXIT_TAIXIU);
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onExitXengHoaQua() {
		Message m = new Message(CMDClient.CMD_EXIT_XENG);
		NetworkUtil.GI().sendMessage(m);
	}

	/** Plays the cards (count, then one byte per card). */
	public static void onFireCardTL(int[] cards) {
		Message m = new Message(CMDClient.CMD_FIRE_CARD);
		try {
			// The count is a 4-byte int while each card takes one byte, so 3 cards make 4 + 3 = 7
			// bytes of body.
			m.writer().writeInt(cards.length);
			// writeByte keeps only the low 8 bits of each int, so a card value arrives unchanged
			// only within one byte's range; 300, for example, would go out as 44.
			for (int c : cards) m.writer().writeByte(c);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** Xì tố: which of the first two cards to show. */
	public static void onFlipCard(byte index) {
		Message m = new Message(CMDClient.CMD_FLIP_CARD);
		try {
			m.writer().writeByte(index);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** Reward shop; the reply InfoGift2 carries the balance GroupDoiThuong checks. */
	public static void onGetInfoGift() {
		Message m = new Message(CMDClient.CMD_RQ_GETGIFT2);
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onGetListInvite() {
		Message m = new Message(CMDClient.CMD_LIST_INVITE);
		NetworkUtil.GI().sendMessage(m);
	}

	/** Builds the forgotten-password request without sending it; NetworkUtil.connect sends it once the link is open. */
	public static Message onGetMessagePass(String username) {
		Message m = new Message(CMDClient.CMD_GET_PASS);
		try {
			m.writer().writeUTF(username);
		} catch (IOException e) {
		}
		// Nothing is sent here, so a caller that drops the returned message sends no request at
		// all.
		return m;
	}

	public static void onGetTopGame() {
		Message m = new Message(CMDClient.CMD_TOP);
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onInviteFriend(String nick) {
		Message m = new Message(CMDClient.CMD_INVITE_FRIEND);
		try {
			m.writer().writeUTF(nick);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onJoinRoom(String nick, int roomType) {
		Message m = new Message(CMDClient.CMD_JOIN_ROOM);
		try {
			m.writer().writeUTF(nick);
			m.writer().writeInt(roomType);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** Takes a seat at the table being watched; money -1 means no chip withdrawal. */
	public static void onJoinTable(String nick, int tableId, String pass, long money) {
		// Field order and types are the same as in onJoinTablePlay, so only the command tells a
		// seat taken from watching apart from a join made from the room list.
		Message m = new Message(CMDClient.CMD_JOIN_TABLE);
		try {
			m.writer().writeUTF(nick);
			m.writer().writeInt(tableId);
			m.writer().writeUTF(pass);
			m.writer().writeLong(money);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** Watches a table. */
	public static void onJoinTableForView(int tableId, String pass) {
		Message m = new Message(CMDClient.CMD_VIEW);
		try {
			m.writer().writeInt(tableId);
			// pass is written even for an open table; an empty string still takes its length
			// prefix, so the field is always present.
			m.writer().writeUTF(pass);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** Joins a table from the room; money -1 means no chip withdrawal. */
	public static void onJoinTablePlay(String nick, int tableId, String pass, long money) {
		Message m = new Message(CMDClient.CMD_JOIN_TABLE_PLAY);
		try {
			m.writer().writeUTF(nick);
			m.writer().writeInt(tableId);
			m.writer().writeUTF(pass);
			m.writer().writeLong(money);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** type 0 = normal, 1 = VIP. */
	public static void onjoinTaiXiu(int type) {
		Message m = new Message(CMDClient.CMD_JOIN_TAIXIU);
		try {
			m.writer().writeInt(type);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onJoinXengHoaQua() {
		Message m = new Message(CMDClient.CMD_JOIN_XENG);
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onKick(String nick) {
		Message m = new Message(CMDClient.CMD_KICK);
		try {
			m.writer().writeUTF(nick);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onLoginfirst(String phone, String displayName, byte gender, String extra, int idAvatar) {
		Message m = new Message(CMDClient.CMD_LOGIN_FIRST);
		try {
			// The five fields carry no tags, so reordering these writes changes what each one
			// means on the wire; gender is a single byte between two strings.
			m.writer().writeUTF(phone);
			m.writer().writeUTF(displayName);
			m.writer().writeByte(gender);
			m.writer().writeUTF(extra);
			m.writer().writeInt(idAvatar);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onNhanmoneyquest(byte questId) {
		Message m = new Message(CMDClient.CMD_NHAN_MONEY_QUEST);
		try {
			m.writer().writeByte(questId);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onOutTable() {
		Message m = new Message(CMDClient.CMD_EXIT_TABLE);
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onOutView() {
		Message m = new Message(CMDClient.CMD_EXIT_VIEW);
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onReadMessage(int id) {
		Message m = new Message(CMDClient.CMD_READ_MESSAGE);
		try {
			m.writer().writeInt(id);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onReady(int ready) {
		Message m = new Message(CMDClient.CMD_READY);
		try {
			m.writer().writeInt(ready);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onRequestFriend(String nick, boolean add) {
		Message m = new Message(CMDClient.CMD_REQUEST_ADD_FRIEND);
		try {
			m.writer().writeUTF(nick);
			// writeBoolean sends one byte, 1 for true and 0 for false, so both values of add share
			// this command and differ only in this byte.
			m.writer().writeBoolean(add);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onResponeAddFriend(String nick, boolean accept) {
		Message m = new Message(CMDClient.CMD_RESPONSE_ADD_FRIEND);
		try {
			m.writer().writeUTF(nick);
			m.writer().writeBoolean(accept);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** Xóc đĩa dealer cancels a door: 1 lẻ, 2 chẵn. */
	public static void onsendChucNangCai(byte cua) {
		Message m = new Message(CMDClient.CMD_CHUCNANG_HUYCUA);
		try {
			m.writer().writeByte(cua);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** Ba cây bet; 0 skips. */
	public static void onSendCuocBC(long money) {
		Message m = new Message(CMDClient.CMD_CUOC_3CAY);
		try {
			// No check is made here: 0 goes out as an ordinary 8-byte long like any other amount.
			m.writer().writeLong(money);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onsendDatLai() {
		Message m = new Message(CMDClient.CMD_DATLAI);
		NetworkUtil.GI().sendMessage(m);
	}

	/** Enters a game; the reply (onJoinGame) sets the game and lists its rooms. */
	public static void onSendGameID(byte gameId) {
		Message m = new Message(CMDClient.CMD_JOIN_GAME);
		try {
			m.writer().writeByte(gameId);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onsendGapDoi() {
		Message m = new Message(CMDClient.CMD_GAPDOI);
		NetworkUtil.GI().sendMessage(m);
	}

	/** Withdraws chips to the table (the answer to CMD_GET_MONEY). */
	public static void onSendGetMoney(long money) {
		// The command written is CMD_ADD_MONEY, not CMD_GET_MONEY, so the prompt and this reply
		// travel under different commands.
		Message m = new Message(CMDClient.CMD_ADD_MONEY);
		try {
			m.writer().writeLong(money);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onSendGift(int giftId, long price) {
		Message m = new Message(CMDClient.CMD_SEND_GIFT);
		try {
			m.writer().writeInt(giftId);
			// price is sent as given, with no check here against the player's balance.
			m.writer().writeLong(price);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onsendHuyCuoc() {
		Message m = new Message(CMDClient.CMD_HUYCUOC);
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onsendLamCai() {
		Message m = new Message(CMDClient.CMD_LAMCAI);
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onSendMsgChat(String text) {
		Message m = new Message(CMDClient.CMD_CHAT_MSG);
		try {
			m.writer().writeUTF(text);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** Pass in TLMN/Sâm, fold in Xì tố/Liêng/Poker. */
	public static void onSendSkipTurn() {
		Message m = new Message(CMDClient.CMD_PASS);
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onSendSms9029(int telco) {
		Message m = new Message(CMDClient.CMD_SMS_9029);
		try {
			m.writer().writeInt(telco);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onSendSmsSyntax() {
		Message m = new Message(CMDClient.CMD_GET_SMS_STRUCTURE);
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onsendXocDiaDatCuoc(byte cua, long money) {
		Message m = new Message(CMDClient.CMD_XOCDIA_DATCUOC);
		try {
			// The door is one byte and the amount eight, so every bet body is 9 bytes.
			m.writer().writeByte(cua);
			m.writer().writeLong(money);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** "" unlocks the table. */
	public static void onSetTblPass(String pass) {
		Message m = new Message(CMDClient.CMD_SET_PASSWORD);
		try {
			m.writer().writeUTF(pass);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onStartGame() {
		Message m = new Message(CMDClient.CMD_START_GAME);
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onStartQuayXengHoaQua() {
		Message m = new Message(CMDClient.CMD_START_XENG);
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onUpdateAvata(int idAvatar) {
		Message m = new Message(CMDClient.CMD_UPDATE_AVATA);
		try {
			m.writer().writeInt(idAvatar);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onUpdateRoom() {
		Message m = new Message(CMDClient.CMD_UPDATE_ROOM);
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onViewInfoFriend(String nick) {
		Message m = new Message(CMDClient.CMD_VIEW_INFO_FRIEND);
		try {
			m.writer().writeUTF(nick);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** Account login. */
	public static void onLogin(String user, String pass, byte type, String extra, String deviceId) {
		Message m = new Message(CMDClient.CMD_LOGIN);
		try {
			m.writer().writeUTF(user);
			m.writer().writeUTF(pass);
			m.writer().writeByte(type);
			m.writer().writeUTF(extra);
			m.writer().writeUTF(deviceId);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** Guest login, keyed by the device id (kind byte 0). */
	public static void onLoginDuKhach(String deviceId) {
		Message m = new Message(CMDClient.CMD_LOGIN_NEW);
		try {
			// The leading kind byte lets guest and Facebook logins share CMD_LOGIN_NEW: 0 here and
			// 1 in onLoginFacebook, with the string after it meaning a device id or a token
			// according to that byte.
			m.writer().writeByte(0);
			m.writer().writeUTF(deviceId);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** Facebook login with the token the SDK gave (kind byte 1). */
	public static void onLoginFacebook(String token) {
		Message m = new Message(CMDClient.CMD_LOGIN_NEW);
		try {
			m.writer().writeByte(1);
			m.writer().writeUTF(token);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onRegister(String user, String pass) {
		Message m = new Message(CMDClient.CMD_REGISTER);
		try {
			m.writer().writeUTF(user);
			m.writer().writeUTF(pass);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** Push registration id. */
	public static void onSendRegisterID(String regId) {
		Message m = new Message(CMDClient.CMD_SEND_REGISTER_ID);
		try {
			m.writer().writeUTF(regId);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** Asks for the hotline number. */
	public static void onGetPhoneCSKH() {
		Message m = new Message(CMDClient.CMD_GETPHONECSKH);
		NetworkUtil.GI().sendMessage(m);
	}

	/** Creates a table at the given stake; an empty pass makes an open table. */
	public static void onCreateTable(long betMoney, String pass) {
		Message m = new Message(CMDClient.CMD_CREATE_TABLE);
		try {
			m.writer().writeLong(betMoney);
			m.writer().writeUTF(pass);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onGetListFriend() {
		Message m = new Message(CMDClient.CMD_LIST_FRIENDS);
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onDeleteFriend(String nick) {
		Message m = new Message(CMDClient.CMD_DELETE_FRIEND);
		try {
			m.writer().writeUTF(nick);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** Throws an item at a player. */
	public static void onBuyItem(int idItem, String toNick) {
		Message m = new Message(CMDClient.CMD_BUY_ITEM);
		try {
			m.writer().writeInt(idItem);
			m.writer().writeUTF(toNick);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** Phỏm: plays one card, in the same layout as onFireCardTL. */
	public static void onFireCard(int card) {
		// Wraps the card in a one-element array, so the body is a count of 1 and then the card
		// byte, 5 bytes in all, sent under CMD_FIRE_CARD like a Tiến lên play.
		onFireCardTL(new int[] { card });
	}

	/** Phỏm: draw (bốc). */
	public static void onGetCard() {
		Message m = new Message(CMDClient.CMD_GET_CARD);
		NetworkUtil.GI().sendMessage(m);
	}

	/** Phỏm: eat (ăn) the card just played. */
	public static void onEatCard() {
		Message m = new Message(CMDClient.CMD_EAT_CARD);
		NetworkUtil.GI().sendMessage(m);
	}

	/** Phỏm: lay down (hạ) the melds, all their cards in one list. */
	public static void onDropPhom(int[] cards) {
		Message m = new Message(CMDClient.CMD_DROP_PHOM);
		try {
			// All melds travel as one flat list with no separators, so this message does not carry
			// which cards form which meld.
			m.writer().writeInt(cards.length);
			for (int c : cards) m.writer().writeByte(c);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** Phỏm: attach (gửi) cards to another player's meld. */
	public static void onGuiCard(String toNick, int[] cards) {
		Message m = new Message(CMDClient.CMD_GUI_CARD);
		try {
			// The target nick comes before the count, so this body is a string followed by the
			// same count-and-bytes card layout that onFireCardTL uses.
			m.writer().writeUTF(toNick);
			m.writer().writeInt(cards.length);
			for (int c : cards) m.writer().writeByte(c);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	public static void onChangeRuleTbl(byte ruleType) {
		Message m = new Message(CMDClient.CMD_CHANGERULETBL);
		try {
			m.writer().writeByte(ruleType);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** Mậu binh: the 13 cards as arranged, top row (3), middle (5), bottom (5). */
	public static void onCardXepMB(int[] cards) {
		Message m = new Message(CMDClient.CMD_CARD_XEP_MB);
		try {
			// cards.length is written as given and is not checked against 13, so the 3-5-5 order
			// is up to the caller.
			m.writer().writeInt(cards.length);
			for (int c : cards) m.writer().writeByte(c);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}

	/** Mậu binh: done arranging (xếp xong); cards as in onCardXepMB. */
	public static void onFinalMauBinh(int[] cards) {
		Message m = new Message(CMDClient.CMD_FINAL_MAUBINH);
		try {
			// The layout is the same as in onCardXepMB; only the command tells an interim
			// arrangement from the final one.
			m.writer().writeInt(cards.length);
			for (int c : cards) m.writer().writeByte(c);
		} catch (IOException e) {
		}
		NetworkUtil.GI().sendMessage(m);
	}
}
