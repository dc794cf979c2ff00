/*
 * Stand-in for the Facebook SDK. No sign-in service is rebuilt here: it makes a local identity
 * (an id kept for this device and the computer's user name) and logs in with the Facebook-type
 * request, whose token carries that identity as "id|name". Invitations are only reported.
 */
package platform;

import java.util.ArrayList;

import com.ralvelio.jqkpro.clientservice.SendData;

public final class FacebookStandIn {
	private FacebookStandIn() {
	}

	/** The token of the local identity for this device. */
	public static String token(String deviceId) {
		String name = System.getProperty("user.name", "");
		if (name.isEmpty()) {
			name = "Facebook " + deviceId.substring(0, Math.min(6, deviceId.length()));
		}
		// A made-up local string, unlike the access token Facebook issues.
		return "local-" + deviceId + "|" + name;
	}

	/** Logs in as the local identity. */
	public static void logIn(String deviceId) {
		System.out.println("[Facebook stand-in] signing in with a local identity.");
		SendData.onLoginFacebook(token(deviceId));
	}

	/** Sends no invitation; says so. Returns the text it printed. */
	public static String invite(ArrayList<String> friends) {
		String text = "Facebook invitations are not available here; "
				+ (friends == null ? 0 : friends.size()) + " friend(s) were not invited.";
		System.out.println("[Facebook stand-in] " + text);
		return text;
	}
}
