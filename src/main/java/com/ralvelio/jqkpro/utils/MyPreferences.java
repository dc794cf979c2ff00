/*
 * Stores login details, sound and notification switches and per-conversation message lists in the
 * libGDX Preferences store named by NAME, flushing after every put. Message lists live as JSON
 * under sender + ":-" + receiver; putSMS loads the list through getSMSList into the shared msg
 * field, appends, and writes it back with putSMSList.
 */
package com.ralvelio.jqkpro.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.ralvelio.jqkpro.object.SaveSMS;

import java.util.ArrayList;

public class MyPreferences {
	final String NAME = "com.game.akgame.bl";
	ArrayList<SaveSMS> msg = new ArrayList<SaveSMS>();
	private Preferences pref;

	public MyPreferences() {
		pref = Gdx.app.getPreferences(NAME);
	}

	public String getUsername() {
		return pref.getString("username");
	}

	public void putUsername(String username) {
		pref.putString("username", username);
		pref.flush();
	}

	public String getPassword() {
		return pref.getString("password");
	}

	public void putPassword(String password) {
		pref.putString("password", password);
		pref.flush();
	}

	public String getPhone() {
		return pref.getString("phone");
	}

	public void putPhone(String phone) {
		pref.putString("phone", phone);
		pref.flush();
	}

	public boolean getNhacnen() {
		return pref.getBoolean("nhacnen", true);
	}

	public void putNhacnen(boolean nhacnen) {
		pref.putBoolean("nhacnen", nhacnen);
		pref.flush();
	}

	public boolean getAmthanh() {
		return pref.getBoolean("amthanh", false);
	}

	public void putAmthanh(boolean amthanh) {
		pref.putBoolean("amthanh", amthanh);
		pref.flush();
	}

	public boolean getNhanloimoi() {
		return pref.getBoolean("nhanloimoi", true);
	}

	public void putNhanloimoi(boolean nhanloimoi) {
		pref.putBoolean("nhanloimoi", nhanloimoi);
		pref.flush();
	}

	public void putRung(boolean rung) {
		pref.putBoolean("rung", rung);
		pref.flush();
	}

	public boolean getRung() {
		return pref.getBoolean("rung", false);
	}

	public boolean isRegid() {
		return pref.getBoolean("gcmid", false);
	}

	public void set_isRegid(boolean registered) {
		pref.putBoolean("gcmid", registered);
		pref.flush();
	}

	public boolean getLoginFirts() {
		return pref.getBoolean("login", false);
	}

	public void setLoginFirts(boolean login) {
		pref.putBoolean("login", login);
		pref.flush();
	}

	public int getTypeLogin() {
		// Returns 0 when no login type was ever stored.
		return pref.getInteger("typelogin");
	}

	public void setTypeLogin(int type) {
		pref.putInteger("typelogin", type);
		pref.flush();
	}

	public void putSMS(String sender_id, String receiver_id, SaveSMS msg_content) {
		try {
			// The key depends on order: sender "12" and receiver "34" give "12:-34", and the
			// reverse direction is a separate entry.
			String key = sender_id + ":-" + receiver_id;
			System.err.println(key);

			// send msg
			getSMSList(sender_id, receiver_id);
			// getSMSList sets msg to whatever fromJson returns, which can be null, so a fresh list
			// is started in that case.
			if (msg != null)
				msg.add(msg_content);
			else {
				msg = new ArrayList<SaveSMS>();
				msg.add(msg_content);
			}

			putSMSList(sender_id, receiver_id, msg);

		} catch (Exception e) {
		}
	}

	public void putSMSList(String sender_id, String receiver_id, ArrayList<SaveSMS> list) {
		String key = sender_id + ":-" + receiver_id;

		Json j = new Json();
		String data = j.prettyPrint(list);
		pref.putString(key, data);
		pref.flush();
	}

	public ArrayList<SaveSMS> getSMSList(String sender_id, String receiver_id) {
		String key = sender_id + ":-" + receiver_id;
		// msg is the very list this method returns, so a list handed out by an earlier call is
		// emptied here before the new one replaces it.
		if (msg != null)
			msg.clear();
		else
			msg = new ArrayList<SaveSMS>();

		String data = pref.getString(key);
		Json json = new Json();
		try {
			// If parsing throws, msg stays the emptied list, so an unreadable entry reads as no
			// messages and the next putSMS overwrites it.
			msg = json.fromJson(ArrayList.class, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}

	public void removeFriends(String myid, String frid) {
		try {
			String key = myid + ":-" + frid;
			pref.remove(key);
			pref.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeFriends(String key) {
		try {
			pref.remove(key);
			pref.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
