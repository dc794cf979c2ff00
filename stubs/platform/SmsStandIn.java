/*
 * Stand-in for the phone's SMS composer. A desktop sends no SMS: each request is printed and the
 * last one is kept so a test can read it.
 */
package platform;

public final class SmsStandIn {
	private static volatile String lastNumber;
	private static volatile String lastBody;

	private SmsStandIn() {
	}

	/** Records and prints the message that a phone would have composed. */
	public static synchronized void send(String number, String body) {
		lastNumber = number == null ? "" : number;
		lastBody = body == null ? "" : body;
		// Prints instead of opening a phone's SMS composer.
		System.out.println("[SMS stand-in] not sent. To: " + (lastNumber.isEmpty() ? "(user picks)" : lastNumber)
				+ " Body: " + lastBody);
	}

	public static String getLastNumber() {
		return lastNumber;
	}

	public static String getLastBody() {
		return lastBody;
	}
}
