/*
 * Holds the client's shared state in one lazily created instance reached through gI(): player and
 * table data, setting flags, lists of friends, gifts, messages and rankings, and the loaded sound
 * handles. Each play method checks the isAmThanh setting and that its sound is non-null before
 * playing, so it stays silent until its sound field is assigned and whenever sound is switched
 * off. Vibration is gated the same way by isRung. Static helpers turn money amounts into display
 * strings with thousands grouping or K, M and B suffixes, and test text for digits only.
 */
package com.ralvelio.jqkpro.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.object.AlertMess;
import com.ralvelio.jqkpro.object.EventInfo;
import com.ralvelio.jqkpro.object.Friends;
import com.ralvelio.jqkpro.object.GiftInfo;
import com.ralvelio.jqkpro.object.InfoWin;
import com.ralvelio.jqkpro.object.InfoWinTo;
import com.ralvelio.jqkpro.object.MainInfo;
import com.ralvelio.jqkpro.object.MessInfo;
import com.ralvelio.jqkpro.object.Notify;
import com.ralvelio.jqkpro.object.PlayerTop;
import com.ralvelio.jqkpro.object.ProductPurchase;
import com.ralvelio.jqkpro.object.TyGia;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

public class BaseInfo {
	/**
	 * Set by the first gI() call and returned by every later call.
	 */
	private static BaseInfo instance;
	public static float screenX = 0;
	public static int screenY = 0;
	public boolean isHaPhom;
	public boolean tuDongRutTien = false;
	public MainInfo mainInfo = new MainInfo();
	public int isHidexuchip = 5;
	public int soTinNhan = 0;
	public boolean isFireCard = false;
	public ArrayList<GiftInfo> giftTheCao = new ArrayList<GiftInfo>();
	public Vector<Friends> listFriend = new Vector<Friends>();
	public Vector<Friends> listFriendUnread = new Vector<Friends>();
	public ArrayList<GiftInfo> giftPhanQua = new ArrayList<GiftInfo>();
	public Vector<Message> tempMessage = new Vector<Message>();
	public long moneyto;
	public long moneyMinTo;
	public long betMoney;
	public static boolean isLoginFB = false;
	public Vector<InfoWin> infoWin = new Vector<InfoWin>();
	public Vector<InfoWinTo> infoWinTo;
	public ArrayList<MessInfo> allMess = new ArrayList<MessInfo>();
	public ArrayList<EventInfo> allEvent = new ArrayList<EventInfo>();
	public ArrayList<PlayerTop> topVip = new ArrayList<PlayerTop>();
	public ArrayList<PlayerTop> topDG = new ArrayList<PlayerTop>();
	public int idRoom = 1;
	public int timerTurnTable = 0;
	public int numberPlayer = 4;
	public int maxUser = 4;
	/**
	 * Compared with mainInfo.money by checkHettien.
	 */
	public long needMoney = 0;
	public long maxMoney = 0;
	public long timeRuongServer;
	public boolean isView = false;
	public boolean isOutTable = false;
	public int loaiphong = 1;
	public boolean isNhacNen = true;
	/**
	 * Switch for every sound method in this class; when false, each of them returns without
	 * playing.
	 */
	public boolean isAmThanh = true;
	/**
	 * Enables both Vibrate overloads; when false they do nothing.
	 */
	public boolean isRung = false;
	public boolean isNhanLoiMoiChoi = true;
	public boolean isHideTabeFull = false;
	public int type_sort = 2;
	public boolean isCrossLogin = false;
	public short idTable;
	public int tiendu_doithuong=50000;
	public boolean anBanFull = false;
	public Music media_bg_music;
	public Sound media_chiabai;
	public Music media_countdown;
	public Sound media_keyboardNormal;
	public Sound media_keyboardDelete;
	public Sound media_keyboardSpase;
	public Sound media_message;
	public Sound media_thang;
	public Sound media_thua;
	public Music media_timecount;
	public Sound media_to;
	public Sound media_u;
	public Sound media_clickbutton;
	public Sound anbairac, binhlung, mom, ba, nhat, guibai, haphom, vaoban, finish, sobai, maubinh, chetne, dodi,
			mayhabuoi, thuadicung, haine;
	public Sound xeng_spin,xeng_lose,xeng_click,xeng_win,xeng_shot,xeng_money;
	public long soTienRut;
	public Sound to, u, money, click, xocdia;
	public MainGame game;
	public ArrayList<AlertMess> msgAlert = new ArrayList<AlertMess>();
	public boolean isInAppPurchase=false;
	public ArrayList<ProductPurchase> list= new ArrayList<ProductPurchase>();
	public int isCharging=0;
	public Message messToJoinTable;
	public long currentMinMoney;
	public long currentMaxMoney;
	public long mucCuoc;
	public int _W;
	public int _H;

	public byte isDoiThuong=0;
	public String port10 = "";
	public String port15 = "";
	public boolean isUpdate_Avatar = false;

	public ArrayList<TyGia> list_tygia = new ArrayList<TyGia>();

	public int sms10 = 4000;
	public int sms15 = 6000;
	public int tyle_xu_sang_chip = 1000;
	public int tyle_chip_sang_xu = 1000;
	public int typetableLogin = 1;
	public String SMS_CHANGE_PASS_SYNTAX;
	public String SMS_CHANGE_PASS_NUMBER;

	public String syntax10;
	public String syntax15;
	public int TELCO_CODE = 1;
	public Vector<Notify> notifies = new Vector<Notify>();

	public boolean sort_giam_dan_bancuoc = true;
	public boolean sort_giam_dan_muccuoc = true;
	public boolean sort_giam_dan_nguoichoi = true;
	public String username;
	public String pass;
	public long moneyNeedTable;
	/**
	 * Creates the instance on the first call and returns that same object on each call after it.
	 */
	public static BaseInfo gI() {
		if (instance == null) {
			instance = new BaseInfo();
		}
		return instance;
	}

	public void startBkgAudio() {
	}

	public void startKeyboardNormal() {
		if (isAmThanh && media_keyboardNormal != null) {
			media_keyboardNormal.play();
		}
	}

	public void startKeyboardDelete() {
		if (isAmThanh && media_keyboardDelete != null) {
			media_keyboardDelete.play();
		}
	}

	public void startKeyboardSpase() {
		if (isAmThanh && media_keyboardSpase != null) {
			media_keyboardSpase.play();
		}
	}

	public void startchiabaiAudio() {
		if (isAmThanh && media_chiabai != null) {
			media_chiabai.play();
		}
	}

	/**
	 * A call while the countdown is already playing is ignored, so repeated calls do not restart
	 * it; looping is set right after play, so it keeps repeating once started.
	 */
	public void startCountDownAudio() {
		if (isAmThanh && media_countdown != null && !media_countdown.isPlaying()) {
			media_countdown.play();
			media_countdown.setLooping(true);
		}
	}

	/**
	 * The time is passed to Gdx.input.vibrate, which takes milliseconds.
	 */
	public void Vibrate(int time) {
		if (isRung) {
			Gdx.input.vibrate(time);
		}
	}

	public void money() {
		if (isAmThanh && money != null) {
			money.play();
		}
	}

	public void startLostAudio() {
		if (isAmThanh && media_thua != null) {
			media_thua.play();
		}
	}

	public void startMessageAudio() {
		if (isAmThanh && media_message != null) {
			media_message.play();
		}
	}

	public void startTineCountAudio() {
		// Unlike the countdown, this music is not set to loop, and a call while it is playing is
		// ignored.
		if (isAmThanh && media_timecount != null && !media_timecount.isPlaying()) {
			media_timecount.play();
		}
	}

	public void startToAudio() {
		if (isAmThanh && media_to != null) {
			media_to.play();
		}
	}

	public void startWinAudio() {
		if (isAmThanh && media_thang != null) {
			media_thang.play();
		}
	}

	public void click() {
		if (isAmThanh && click != null) {
			click.play();
		}
	}

	public void startClickButtonAudio() {
		if (isAmThanh && media_clickbutton != null) {
			media_clickbutton.play();
		}
	}

	public void xocdia() {
		if (isAmThanh && xocdia != null) {
			xocdia.play();
		}
	}

	/**
	 * Shared by the static money formatters: groups thousands with commas and keeps at most one
	 * decimal digit.
	 */
	public static DecimalFormat formatmoney = new DecimalFormat("###,###.#");

	/**
	 * The trailing letter in each of these patterns is a literal suffix, so
	 * formatmoneyK.format(2500) gives "2,500K".
	 */
	public static DecimalFormat formatmoneyK = new DecimalFormat("###,###.#K");
	public static DecimalFormat formatmoneyM = new DecimalFormat("###,###.#M");
	public static DecimalFormat formatmoneyB = new DecimalFormat("###,###.#B");
	protected static String strMoney = "";

	/**
	 * Values from 1,000,000 up to below 100,000,000 show in thousands, e.g. 2,500,000 becomes
	 * "2,500K"; from 100,000,000 they show in millions, using integer division. Negative input
	 * returns strMoney, which is empty unless set elsewhere.
	 */
	public static String formatMoney(long money) {
		// Example: 150,000,000 reaches the last range and becomes 150000000 / 1000000 = 150, shown
		// as "150M"; 999,999 stays in the first range as "999,999".
		return money < 1000000 && money >= 0 ? formatmoney.format(money)
				: (money >= 1000000 && money < 100000000) ? formatmoneyK.format(money / 1000)
				: (money >= 100000000) ? formatmoneyM.format(money / 1000000) : strMoney;
	}

	/**
	 * Short form with one decimal: zero or less gives "0", below 1,000 the plain digits, and above
	 * that the amount divided as a float by 1,000, 1,000,000 or 1,000,000,000 with a K, M or B
	 * suffix. Example: 1,500 becomes 1.5 and "1.5K"; 2,000,000,000 becomes 2 and "2B".
	 */
	public static String formatmoney(long money) {
		return money <= 0 ? "0"
				: money < 1000 ? ("" + money)
						: (money >= 1000 && money < 1000000) ? (formatmoney.format(money / 1000f) + "K")
								: (money >= 1000000 && money < 1000000000) ? (formatmoney.format(money / 1000000f) + "M")
										: (money >= 1000000000) ? (formatmoney.format(money / 1000000000f) + "B") : "";
	}

	/**
	 * Groups digits by hand: a negative amount is treated as 0, the digits are copied from the
	 * right with a comma after every third one, and the result is reversed back into reading
	 * order.
	 */
	public static String formatMoneyDetail(long money) {
		String rs = "";
		String st = "" + (money < 0 ? 0 : money);
		for (int i = 0; i < st.length(); i++) {
			rs += st.charAt(st.length() - i - 1);
			// Example: 1234567 builds "765,432,1" and reverses to "1,234,567"; the i < length - 1
			// check stops 123456 from gaining a leading comma.
			if ((1 + i) % 3 == 0 && i < st.length() - 1) {
				rs += ",";
			}
		}
		st = "";
		for (int i = 0; i < rs.length(); i++) {

			st += rs.charAt(rs.length() - i - 1);
		}
		return st;
	}

	public void startUAudio() {
		if (isAmThanh && media_u != null) {
			media_u.play();
		}
	}

	/**
	 * Fixed 50 ms pulse, under the same isRung gate as Vibrate(int).
	 */
	public void Vibrate() {
		if (isRung) {
			Gdx.input.vibrate(50);
		}
	}

	/**
	 * True only when every character is an ASCII digit 0 to 9; an empty string passes because the
	 * loop never runs, and a null argument throws NullPointerException.
	 */
	public boolean checkNumber(String test) {
		for (int i = 0; i < test.length(); i++) {
			char c = test.charAt(i);
			if ('0' <= c && c <= '9') {
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when the player's money is below needMoney, for example 900 against 1,000.
	 */
	public boolean checkHettien() {
		return mainInfo.money < needMoney;
	}

	public void startAnbairacAudio() {
		if (isAmThanh && anbairac != null) {
			anbairac.play();
		}
	}

	public void startMomAudio() {
		if (isAmThanh && mom != null) {
			mom.play();
		}
	}

	public void startBaAudio() {
		if (isAmThanh && ba != null) {
			ba.play();
		}
	}

	public void startNhatAudio() {
		if (isAmThanh && nhat != null) {
			nhat.play();
		}
	}

	public void startGuibaiAudio() {
		if (isAmThanh && guibai != null) {
			guibai.play();
		}
	}

	public void startHaphomAudio() {
		if (isAmThanh && haphom != null) {
			haphom.play();
		}
	}

	public void startVaobanAudio() {
		if (isAmThanh && vaoban != null) {
			vaoban.play();
		}
	}

	public void startBinhlungAudio() {
		if (isAmThanh && binhlung != null) {
			binhlung.play();
		}
	}

	public void startFinishAudio() {
		if (isAmThanh && finish != null) {
			finish.play();
		}
	}

	public void startSobaiAudio() {
		if (isAmThanh && sobai != null) {
			sobai.play();
		}
	}

	public void startMaubinhAudio() {
		if (isAmThanh && maubinh != null) {
			maubinh.play();
		}
	}

	public void start_HAINE() {
		if (isAmThanh && haine != null) {
			haine.play();
		}
	}

	public void start_MAYHABUOI() {
		if (isAmThanh && mayhabuoi != null) {
			mayhabuoi.play();
		}
	}

	public void start_ThuaDiCung() {
		if (isAmThanh && thuadicung != null) {
			thuadicung.play();
		}
	}

	public void start_DODI() {
		if (isAmThanh && dodi != null) {
			dodi.play();
		}
	}

	public void start_ChetNE() {
		if (isAmThanh && chetne != null) {
			chetne.play();
		}
	}

	public void start_random() {
		// MathUtils.random(1, 4) includes both ends, so each of the four clips has an equal
		// chance; the chosen one still obeys isAmThanh.
		switch (MathUtils.random(1, 4)) {
		case 1:
			start_DODI();
			break;
		case 2:
			start_MAYHABUOI();
			break;
		case 3:
			start_ThuaDiCung();
			break;
		case 4:
			start_ChetNE();
			break;
		}
	}
	// Slot
	public void start_xeng_click() {
		if (isAmThanh && xeng_click != null) {
			xeng_click.play();
		}
	}
	
	public void start_xeng_lose() {
		if (isAmThanh && xeng_lose != null) {
			xeng_lose.play();
		}
	}

	public void start_xeng_money() {
		if (isAmThanh && xeng_money != null) {
			xeng_money.play();
		}
	}
	public void start_xeng_shot() {
		if (isAmThanh && xeng_shot != null) {
			xeng_shot.play();
		}
	}
	public void start_xeng_spin() {
		if (isAmThanh && xeng_spin != null) {
			xeng_spin.play();
		}
	}
	public void start_xeng_win() {
		if (isAmThanh && xeng_win != null) {
			xeng_win.play();
		}
	}
}
