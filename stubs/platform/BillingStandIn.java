/*
 * Stand-in for the store's billing service. It answers unpaid: a purchase never succeeds and
 * nothing is charged or granted. Only a test may change that, through setPaidForTest.
 */
package platform;

public final class BillingStandIn {
	private static volatile boolean paid = false;
	private static volatile String lastProductId;

	private BillingStandIn() {
	}

	/**
	 * Asks to buy one product. Returns whether it was paid; when unpaid it prints that the
	 * purchase was not made.
	 */
	public static boolean purchase(String productId) {
		lastProductId = productId;
		if (!paid) {
			System.out.println("[Billing stand-in] purchase of " + productId + " was not made (no billing on this build).");
		}
		// Never charges the user, unlike a real store purchase.
		return paid;
	}

	/** The product id of the last purchase request, or null. */
	public static String getLastProductId() {
		return lastProductId;
	}

	/** Test-only: makes later purchases report paid (true) or unpaid (false). */
	public static void setPaidForTest(boolean value) {
		paid = value;
	}
}
