package com.ralvelio.jqkpro.desktop;

import java.util.ArrayList;
import java.util.UUID;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.ralvelio.jqkpro.IPlatform;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.network.NetworkUtil;
import com.ralvelio.jqkpro.object.ProductID;
import com.ralvelio.jqkpro.object.ProductPurchase;

import platform.BillingStandIn;
import platform.FacebookStandIn;
import platform.SmsStandIn;

/**
 * Desktop start: an 800x480 LWJGL3 window. This class is also the desktop platform; Facebook,
 * SMS and store billing go to their stand-ins, everything else to the game server.
 */
public class DesktopLauncher implements IPlatform {
	private static final String PREFS = "com.ralvelio.jqkpro.desktop";

	private String deviceId;

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("JQK Pro");
		config.setWindowedMode(800, 480);
		config.setForegroundFPS(60);
		// This launcher instance is the platform handed to the game.
		new Lwjgl3Application(new MainGame(new DesktopLauncher()), config);
	}

	/** An id made once for this computer and kept in the preferences. */
	public String getDeviceId() {
		if (deviceId == null) {
			Preferences pref = Gdx.app.getPreferences(PREFS);
			// A missing key reads as empty and gets a fresh random id; flush writes it so later
			// runs reuse the same id.
			deviceId = pref.getString("deviceId", "");
			if (deviceId.isEmpty()) {
				deviceId = UUID.randomUUID().toString();
				pref.putString("deviceId", deviceId);
				pref.flush();
			}
		}
		return deviceId;
	}

	/**
	 * Runs send once the link is up. After a logout the link is closed, so a new login opens it
	 * again first and waits for it on a background thread.
	 */
	private void whenConnected(final Runnable send) {
		if (NetworkUtil.GI().connected) {
			// When the link is already up, send runs at once on the calling thread.
			send.run();
			return;
		}
		NetworkUtil.GI().connect(null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The loop polls every 50 ms for up to 15000 ms, about 300 checks. If the link is
				// still down after that, send is dropped without notice.
				long end = System.currentTimeMillis() + 15000;
				while (!NetworkUtil.GI().connected && System.currentTimeMillis() < end) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						// An interrupt ends the wait and skips send.
						return;
					}
				}
				if (NetworkUtil.GI().connected) {
					// Here send runs on the login-wait thread, not on the caller's.
					send.run();
				}
			}
		}, "login-wait").start();
	}

	/** A desktop has no push service: the registration id is made from the device id. */
	@Override
	public void getRegID() {
		SendData.onSendRegisterID("desktop-" + getDeviceId());
	}

	@Override
	public void onGetPhoneCSKH() {
		SendData.onGetPhoneCSKH();
	}

	@Override
	public void onLoginDuKhach() {
		// The id is read before the wait, so getDeviceId and its preferences access run on the
		// calling thread.
		final String id = getDeviceId();
		whenConnected(new Runnable() {
			@Override
			public void run() {
				SendData.onLoginDuKhach(id);
			}
		});
	}

	@Override
	public void onLogin(final String user, final String pass, final byte type, final String extra) {
		final String id = getDeviceId();
		whenConnected(new Runnable() {
			@Override
			public void run() {
				SendData.onLogin(user, pass, type, extra, id);
			}
		});
	}

	@Override
	public void onLoginFacebook() {
		final String id = getDeviceId();
		whenConnected(new Runnable() {
			@Override
			public void run() {
				FacebookStandIn.logIn(id);
			}
		});
	}

	/** A desktop window has no badge to set or clear. */
	@Override
	public void set_num_notification() {
	}

	/** Shows the store list built from the server's products; buying goes to onPayment. */
	@Override
	public void onShowInAppPurchase() {
		MainGame game = BaseInfo.gI().game;
		if (game == null) {
			return;
		}
		ArrayList<ProductPurchase> list = BaseInfo.gI().list;
		// The shared list is emptied first, so opening the store again does not repeat entries.
		list.clear();
		for (ProductID p : game.listProductIDs) {
			list.add(new ProductPurchase(p.productid, BaseInfo.formatMoney(p.xu) + " Xu",
					BaseInfo.formatMoney(p.price) + " VNĐ"));
		}
		if (game.mainScreen != null) {
			game.mainScreen.dialogInAppPurchase.onShow(list);
		}
	}

	@Override
	public void onPayment(String productId) {
		MainGame game = BaseInfo.gI().game;
		// The notice shows only when the purchase returns false and a main screen exists.
		if (!BillingStandIn.purchase(productId) && game != null && game.mainScreen != null) {
			game.mainScreen.dialogThongBao.onShow("Giao dịch chưa được thực hiện.");
		}
	}

	@Override
	public void onSendSMS(String body, String number) {
		// SmsStandIn.send takes the number first, so the arguments swap order here.
		SmsStandIn.send(number, body);
	}

	@Override
	public void onSendSMS9029(String body, String port) {
		SmsStandIn.send(port, body);
	}

	@Override
	public int getcountry() {
		return 0;
	}

	/** The chat panels are always allowed on a desktop (it has a real keyboard). */
	@Override
	public boolean isShowKeyBoard() {
		return true;
	}

	@Override
	public void moibanbechoi(ArrayList<String> invitables) {
		String text = FacebookStandIn.invite(invitables);
		MainGame game = BaseInfo.gI().game;
		if (game != null && game.mainScreen != null) {
			game.mainScreen.dialogThongBao.onShow(text);
		}
	}

	@Override
	public void OpenFBLink(String url, String pageId) {
		Gdx.net.openURI(url);
	}
}
