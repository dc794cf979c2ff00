package com.ralvelio.jqkpro;

import java.util.ArrayList;

/**
 * What the game asks of the device it runs on: login through the device's accounts, push
 * registration, SMS, store billing and links. Every method is called from core code through
 * MainGame.ui.
 */
public interface IPlatform {
	/** Once connected: gets the push registration id and sends it to the server. */
	void getRegID();

	/** Asks the server for the hotline number; the reply sets Res.TXT_PhoneNumber. */
	void onGetPhoneCSKH();

	/** Guest login, keyed by the device. Success arrives as onLoginSuccess. */
	void onLoginDuKhach();

	/** Account login; the platform adds the device details and sends it. */
	void onLogin(String user, String pass, byte type, String extra);

	/**
	 * Login through the device's Facebook account, one of the login paths next to onLoginDuKhach
	 * and onLogin.
	 */
	void onLoginFacebook();

	/** First call of onLoginSuccess: updates or resets the notification count. */
	void set_num_notification();

	/** Opens the store's own purchase list (used when BaseInfo.isCharging is 10). */
	void onShowInAppPurchase();

	/** Buys one store product. */
	void onPayment(String productId);

	/** Composes an SMS; an empty number lets the user pick the recipient. */
	void onSendSMS(String body, String number);

	/** SMS to a short code, the port given as text. */
	void onSendSMS9029(String body, String port);

	/** 0 is the local market (card, SMS and in-app tabs); any other value shows in-app only. */
	int getcountry();

	/** Whether the chat panels may be shown. */
	boolean isShowKeyBoard();

	/** Invites Facebook friends to play. */
	void moibanbechoi(ArrayList<String> invitables);

	/** Opens the fan page, in the app by page id or else by URL. */
	void OpenFBLink(String url, String pageId);
}
