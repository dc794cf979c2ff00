/*
 * Command codes held as static final byte constants, one number per name. Being compile-time
 * constants they are inlined where read, so changing a number means recompiling every class that
 * uses it. Each value must fit a byte, -128 to 127, which is why many codes are negative.
 */
package com.ralvelio.jqkpro.statics;

public class CMDClient {

	/**
	 * The codes run upward from -2 through 71 with small gaps; 49, 50 and 61 are not assigned
	 * here.
	 */
	public final static byte MATCH_TURN = -2;
	public final static byte CMD_SEND_PROVIDER = -1;
	public final static byte CMD_LOGIN = 0;
	public final static byte CMD_LIST_ROOM = 1;
	public final static byte CMD_LIST_TABLE = 2;
	public final static byte CMD_JOIN_TABLE = 3;
	public final static byte CMD_FIRE_CARD = 4;
	public final static byte CMD_GET_CARD = 5;
	public final static byte CMD_EAT_CARD = 6;
	public final static byte CMD_DROP_PHOM = 7; // hạ phỏm
	public final static byte CMD_JOIN_GAME = 8; // choi ngay
	public final static byte CMD_AVATAR_ME = 9; // trả về avatar
	public final static byte CMD_SHOP_AVATAR = 10; // list
	public final static byte CMD_BUY_AVATAR = 11; // mua
	public final static byte CMD_PROFILE = 12; // thông tin đăng nhập lần đầu.
	public final static byte CMD_LOGIN_FIRST = 13;
	public final static byte CMD_TOP_PLAYER = 14;
	public final static byte CMD_START_GAME = 15;
	public final static byte CMD_EXIT_TABLE = 16;
	public final static byte CMD_EXIT_ROOM = 17;
	public final static byte CMD_UPDATE_CURRENT_TABLE = 18;
	public final static byte CMD_USER_JOIN_TABLE = 19;
	public final static byte CMD_JOIN_ROOM = 20;
	public final static byte CMD_EXIT_GAME = 21;
	public final static byte CMD_SET_TURN = 22;
	public final static byte CMD_INFOMATION = 23;
	public final static byte CMD_CHAT_MSG = 24;
	public final static byte CMD_READY = 25;
	public final static byte CMD_LIST_USER_IN_ROOM = 26;
	public final static byte CMD_VESION = 27;
	public final static byte CMD_MOM = 28;
	public final static byte CMD_BALANCE = 29; // update tiền phỏm
	public final static byte CMD_U = 30;
	public final static byte CMD_GUI_CARD = 31;
	public final static byte CMD_ALLCARD_FINISH = 32;
	public final static byte CMD_GAMEOVER = 33;
	public final static byte CMD_INVITE_FRIEND = 34;
	public final static byte CMD_ANSWER_INVITE_FRIEND = 35;
	/**
	 * A code added to this block needs a number not already listed, since two constants with one
	 * value can't both be case labels in a single switch.
	 */
	public final static byte CMD_RESPONSE_INVITE= 36;
	
	
	public final static byte CMD_TOP_RICH = 37;
	public final static byte CMD_REGISTER = 38;
	public final static byte CMD_GET_CAPCHA = 39;
	
	public final static byte CMD_VIEW = 40;
	public final static byte CMD_KICK = 41;

	public final static byte CMD_FRIEND_LIST = 42;
	public final static byte CMD_UPDATE_WAITTING_ROOM = 43;
	public final static byte CMD_UPDATE_ROOM = 44;
	
	public final static byte CMD_UPDATE_PROFILE = 45;


	public final static byte CMD_PING_PONG = 46;
	public final static byte CMD_KILL_PIG = 47;
	public final static byte CMD_PASS = 48; // pass
	
	public final static byte CMD_GET_INBOX_MESSAGE = 51;
	
	public final static byte CMD_SEND_MESSAGE = 52;
	public final static byte CMD_DEL_MESSAGE = 53;
	public final static byte CMD_READ_MESSAGE = 54;
	public final static byte CMD_UNREAD_MESSAGE = 55;
	
	public final static byte CMD_GET_SMS_STRUCTURE = 56;
	public final static byte CMD_ID_GAME = 57;
	public final static byte CMD_FINISH = 58;
	public final static byte CMD_CUOC = 59;
	public final static byte CMD_THEO = 60;
	
	public final static byte CMD_HA_PHOM_TAY = 62;
	public final static byte CMD_USE_ITEM = 63;
	public final static byte CMD_ACTIVE = 64;
	
	public final static byte CMD_REQUEST_GET_ALL_AVATAR = 65;
	public final static byte CMD_SET_PASSWORD = 66;
	public final static byte CMD_SET_NEW_MASTER = 67;
	public final static byte CMD_CHANGERULETBL = 68;
	public final static byte CMD_UPDATEMONEY_PLAYER_INTBL = 69;
	public final static byte CMD_RANK = 70;
	public final static byte CMD_FINISHTURNTLMN = 71;
	
	/**
	 * A separate positive block starts here, with values between 101 and 114.
	 */
	public final static byte CMD_GET_PASS = 111;
	public final static byte PAYCARD = 108;
	
	public final static byte CMD_SMS = 107;
	public final static byte CMD_SET_MONEY = 105;
	public final static byte CMD_GOP_Y = 103;
	public final static byte CMD_CHAT = 106;
	
	public final static byte CMD_ADD_FRIEND_CHAT = 113; 
	/**
	 * Negative values from here on are not in numeric order, so search the whole class before
	 * picking a new number.
	 */
	public final static byte CMD_CHOINGAY = -55;
	public final static byte CMD_BEGIN_XOCDIA_DUNGCUOC = -107;
	/**
	 * Holds 6, the same value as CMD_EAT_CARD, so the two can't be told apart by value.
	 */
	public final static byte PROVIDER_ID = 6;
	
	/**
	 * These codes count down one at a time from -65 to -84, with -71 and -79 not assigned.
	 */
	public final static byte CMD_JOIN_TABLE_PLAY = -65;
	public final static byte CMD_SEND_REGISTER_ID = -66;
	public final static byte CMD_CHIP_TO_XU = -67;
	public final static byte CMD_CHANGE_BETMONEY = -68;
	public final static byte CMD_LIST_EVENT = -69;
	public final static byte CMD_RATE_SCRATCH_CARD = -70;
	public final static byte CMD_XU_TO_NICK = -72;
	public final static byte CMD_XU_TO_CHIP = -73;
	public final static byte CMD_RECEIVE_FREE_MONEY = -74;
	public final static byte CMD_BUY_ITEM = -75;
	public final static byte CMD_LIST_ITEM = -76;
	public final static byte CMD_CREATE_TABLE = -77;
	public final static byte CMD_UPDATE_AVATA = -78;
	public final static byte CMD_CHANGE_NAME = -80;
	public final static byte CMD_LOGIN_NEW = -81;
	public final static byte CMD_EXIT_VIEW = -82;
	public final static byte CMD_FOR_VIEW = -83;
	public final static byte CMD_ADD_MONEY = -84;
	public final static byte CMD_CUOC_3CAY = -85;
	
	public final static byte CMD_FLIP_3CAY = -86;
	
	public final static byte CMD_BEGINRISE_3CAY = -87;
	public final static byte CMD_INFO_ME = -88;
	public final static byte CMD_WINMAUBINH = -89;
	public final static byte CMD_CALMB_RANKS = -90; //xep bai
	public final static byte CMD_FINAL_MAUBINH = -91;
	public final static byte CMD_REGISTER_GCM = -92;
	public final static byte CMD_UPDATE_VERSION_NEW = -93;
	public final static byte CMD_FLIP_CARD = -94; // lat hết
	public final static byte CMD_START_FLIP = -95; // chia bài
	public final static byte CMD_GET_MONEY = -97;
	public final static byte CMD_INFO_GIFT = -99;
	public final static byte CMD_INFOPLAYER_TBL = -100;
	public final static byte CMD_INFO_WINPLAYER = -101;
	public final static byte CMD_BEGIN_XOCDIA = -102;
	public final static byte CMD_ALERT_LINK = -103;
	public final static byte CMD_GETPHONECSKH = -104;
	public final static byte CMD_BEGIN_XOCDIA_CUOC = -105;
	/**
	 * The values around here are listed out of order, from -106 to -110.
	 */
	public final static byte CMD_ARR_BET_XD = -110;
	public final static byte CMD_INFOPOCKERTABLE = -109;
	public final static byte CMD_XOCDIA_DATCUOC = -108;
	public final static byte CMD_ADDCARDTABLE_POCKER = -106;
	
	public final static byte CMD_CARD_XEP_MB = -54;
	public final static byte CMD_SMS_9029 = -53;
	public final static byte CMD_LIST_PRODUCT = -59;
	public final static byte CMD_RQ_GETGIFT2 = -57;
	public final static byte CMD_BAO_SAM = -56;
	public final static byte CMD_INFO_GIFT2 = -58;
	public final static byte CMD_SEND_GIFT = -98;
	public final static byte CMD_AUTO_START_TAIXIU = -42;
	 /**
	  * Holds a positive value inside a run of negative ones.
	  */
	 public final static byte CMD_LIST_INVITE = 114;
	public final static byte CMD_HIDE_NAPTIEN = -63;
	
	
	/**
	 * Values in this group reach -124, close to the byte minimum of -128; a literal below -128
	 * would need a cast to compile.
	 */
	public final static byte CMD_QUESTINFO = -113;
	public final static byte CMD_UPDATE_QUEST = -114;
	public final static byte CMD_PHOM_HA = -60;
	public final static byte CMD_HISTORY_XD = -120;
	public final static byte INTRODUCE_FRIEND = -118;
	public final static byte CMD_AUTOJOINTABLE = -112;
	public final static byte CMD_TBLID = -111;
	public final static byte CMD_CHUCNANG_HUYCUA = -121;
	public final static byte CMD_LAMCAI = -116;
	public final static byte CMD_UPDATE_CUA = -123;
	public final static byte CMD_GAPDOI = -124;
	 public final static byte CMD_VIEW_INFO_FRIEND = 104;
	public final static byte CMD_UPDATE_MONEY = 109;
	public final static byte CMD_SERVER_MESSAGE = 101;
	public final static byte CMD_HUYCUOC = -117;
	public final static byte CMD_DATLAI = -119;
	public final static byte CMD_LIST_BET_MONEY_NEW = -52;
	public final static byte CMD_POPUP_NOTIFY = -61;
	public final static byte CMD_MO_BAT = -122;
	public final static byte CMD_TRANFER_MONEY = 102; 
	/**
	 * From here to the end the codes lie between -27 and -47.
	 */
	public final static byte CMD_UPDATE_MONEY_TAIXIU =-40;
	public final static byte CMD_JOIN_TAIXIU = -45;
	public final static byte CMD_CUOC_TAIXIU = -47;
	public final static byte CMD_TIME_AUTOSTART = -96;
	public final static byte CMD_SEND_INAPP = -64;
	public final static byte CMD_NHAN_MONEY_QUEST = -115;
	public final static byte CMD_UPDATE_VERSION = 110;
	public final static byte CMD_LIST_FRIENDS = -34;
	public final static byte CMD_CHAT_FRIEND = -31;
	public final static byte CMD_TOP = -30;
	public final static byte CMD_READ_INBOX = -29;
	public final static byte CMD_DELETE_FRIEND = -28;
	public final static byte CMD_REQUEST_ADD_FRIEND = -33;
	public final static byte CMD_RESPONSE_ADD_FRIEND = -32;
	
	public final static byte CMD_SESSION_ID = -27;
	
	
	public final static byte CMD_GAMEOVER_XENG = -36;
	public final static byte CMD_JOIN_XENG = -39;
	public final static byte CMD_CUOC_XENG = -38;
	public final static byte CMD_START_XENG = -37;
	public final static byte CMD_EXIT_XENG = -35;
	public final static byte CMD_GAMEOVER_TAIXIU = -46;
	public final static byte CMD_EXIT_TAIXIU = -41;
	public final static byte CMD_TIME_START_TAIXIU = -43;
	public final static byte CMD_INFO_TAIXIU = -44;

}
