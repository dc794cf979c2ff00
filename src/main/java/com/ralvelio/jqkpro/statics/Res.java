/*
 * Holds the app-wide constants and a few mutable settings read directly by the rest of the client:
 * server host and ports, screen and table identifiers, indices for account and result fields,
 * table action codes, payment card types, UI labels, room IDs, shared dialog flags and
 * card-animation values. Nothing here computes anything, and the non-final statics act as global
 * state that any code can reassign.
 */
package com.ralvelio.jqkpro.statics;

public class Res {
	public final static String DISPLAY_MESSAGE_ACTION = "com.sgc.vkingoz.DISPLAY_MESSAGE";
	/**
	 * These two carry 8 and 9, continuing straight after SOTIENMAX (7) in the account-field
	 * numbering below, so indices 0 to 9 stay distinct.
	 */
	public final static int LANDANGNHAPCUOI = 8;
	public final static int SOLANGDTC = 9;
	
	public final static String IP = "server.example";

	public final static int PORT = 4320;
	public final static int PORT_popup = 7070;
	
	public final static boolean build_test = false;

	/** Screen */
	public final static int loginScreen = 1;
	public final static int menuScreen = 2;
	public final static int roomScreen = 3;
	public final static int tableScreen = 4;
	/**
	 * lobbyScreen is -2, outside the 1 to 4 run of the other screens, so a range check over 1 to 4
	 * will not include it.
	 */
	public final static int lobbyScreen = -2;

	/** Table Type */
	public final static int TABLE_KIM_CUONG = 0;
	public final static int TABLE_CHIP = 1;

	/**
	 * Unlike the neighbouring constants, these are not final, so other code can overwrite them at
	 * runtime.
	 */
	public static String version = "1.0.1";
	public static String googleAnalytics = "UA-XXXXXXXX-X";
	public final static int ROOMFREE = 1;
	public final static int ROOMVIP = 2;

	/** fields for account* */
	public final static int FULLNAME = 0;
	public final static int GIOITINH = 1;
	public final static int SINHNHAT = 2;
	public final static int DIACHI = 3;
	public final static int STATUS = 4;
	public final static int SOLANTHANG = 5;
	public final static int SOLANTHUA = 6;
	public final static int SOTIENMAX = 7;
	
	/** fields for result*/
	public final static int RS_U = 0;
	public final static int RS_THANG = 1;
	public final static int RS_THANGTRANG = 2;
	public final static int RS_MOM = 3;
	public final static int RS_CONG = 4;
	public final static int RS_LUNG = 5;
	
	

	public final static int LOGIN = 0;
	public final static int MENU = 1;
	public final static int ROOM = 2;
	public final static int CASINO = 3;
	public final static int FPT = 4;
	public final static int MEGACARD = 5;
	public final static int ONGAME = 6;

	/** Table actions*/
	public final static int AC_XEMBAI = 0;
	public final static int AC_BOLUOT = 1;
	public final static int AC_CHECK = 2;
	public final static int AC_THEO = 3;
	public final static int AC_CALL = 4;
	public final static int AC_UPBO = 5;
	public final static int AC_FOLD = 6;
	public final static int AC_TO = 7;
	public final static int AC_RAISE = 8;
	
	/** Communication Payment */
	public final static int MOBIFONE = 0;
	public final static int VINAPHONE = 1;
	public final static int VIETTEL = 2;
	public final static int VTC = 3;
	/**
	 * Indexed by the payment codes: entries 0 to 3 match the four constants just above, and
	 * entries 4 to 6 match the last three values of the group before the table actions.
	 */
	public final static String[] typeCard = { "MOBIFONE", "VINAPHONE", "VIETTEL", "VTC", "FPT", "MEGACARD", "ONGAME" };

	public static String linkForum = "http://forum.example/";
	public static String TXT_PhoneNumber = "0900000000";

	/** Button Language */
	public final static String TXT_BATDAU = "Bắt đầu";
	public final static String TXT_DANH = "Đánh";
	/**
	 * Every two-element label array in this block holds the English text at index 0 and the
	 * Vietnamese text at index 1, so one language index selects a label from any of them.
	 */
	public final static String[] TXT_DAT = { "Raise", "Đặt" };
	public final static String TXT_AN = "Ăn";
	public final static String[] TXT_FOLD = { "Fold", "Bỏ" };
	public final static String[] TXT_CHECK_FOLD = { "  Check/Fold", "  Xem bài/Bỏ" };
	public final static String[] TXT_CHECK = { "Check", "Xem" };
	public final static String[] TXT_CALL = { "Call", "Theo" };
	public final static String[] TXT_CALL_ANY = { "Call any", "Tố" };
	public final static String[] TXT_RAISE = { "RAISE", "Tố" };

	public final static String[] TXT_ALLIN = { "All in", "Tất tay" };
	public final static String[] TXT_DONGY = { "OK", "Đồng ý" };

	public final static String TXT_DOILUAT = "Đổi luật";
	public final static String TXT_UPDATE_VERSION = "Cập nhật phiên bản?";
	public final static String TXT_SANSANG = "Sẵn sàng";
	public final static String TXT_TITLE1 = "Chơi vui nhận giải thưởng";
	public final static String TXT_LOGIN = "Đăng nhập";
	public final static String TXT_REGISTER = "Đăng ký";
	public final static String TXT_INVENT_FRIEND = "Giới thiệu bạn chơi?";
	public final static String TXT_FORGET_PASSWORD = "Quên mật khẩu?";
	public final static String TXT_BOC = "Bốc";
	public final static String TXT_XINCHO = "Xin chờ...";
	public final static String TXT_RUTTIEN = "Rút lại $";
	public final static String TXT_USERNAME = "  Tên đăng nhập";
	public final static String TXT_PASSWORD = "  Mật khẩu";
	public final static String TXT_RE_PASSWORD = "  Nhập lại mật khẩu";
	public final static String TXT_HA = "Hạ Phỏm";
	public final static String TXT_BOSANSANG = "Bỏ sẵn sàng";
	public final static String TXT_CHONBAI = "Chọn 1 trong 2 quân bài để mở: ";

	/** ROOM ID VIP */
	public static int ROOMTAPSU = 1;
	public static int ROOMSOCAP = 2;
	public static int ROOMTRUNGCAP = 3;
	public static int ROOMCAOCAP = 4;
	public static int ROOMVIPCU = 5;

	/**
	 * Global flags, all false at start; any class can set or clear them, and they keep whatever
	 * value was last written.
	 */
	public static boolean onClickOk = false;
	public static boolean onClickDone = false;
	public static boolean onClickCancel = false;

	// gcm
	public static String GET_MESSAGE = "message";
	public static String EXTRA_MESSAGE = "message";
	public static String SEND_ID = "YOUR_GCM_SENDER_ID";

	public final static float TIMEWIN = 1.5f;// thoi gian chia bai

	/** money unit */
	public final static String TIEN_VIP1 = "Xu";
	public final static String TIEN_VIP2 = "Xu";

	public final static String TIEN_FREE1 = "Chip";
	public final static String TIEN_FREE2 = "Chip";

	/**
	 * Nine hand-type labels at indices 0 to 8; a code outside that range falls outside the array.
	 */
	public static final String[] TYPECARD = { "Mậu thầu", "Đôi", "Thú", "Sám cô", "Sảnh", "Thùng", "Cù lũ", "Tứ quý",
			"Thùng phá sảnh" };// loai bai

	/**
	 * Unlike TIMEWIN, these two are not final, so card speed and scale can be changed while
	 * running.
	 */
	public static float speedCard = 0.25f;// toc do chia bai
	public static float CardToScale = 1.2f;// scale cho qua bai

}
