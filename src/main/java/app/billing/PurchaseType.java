package app.billing;

/**
 * General type of purchase.
 */
public enum PurchaseType {

	/**
	 * Undefined purchase.
	 */
	UNDEFINED,

	/**
	 * Subscription purchase in Google Play.
	 */
	GOOGLE_PLAY_SUBSCRIPTION,

	/**
	 * In-app purchase in Google Play.
	 */
	GOOGLE_PLAY_IN_APP,

	/**
	 * <i>Locoin</i> purchase.
	 */
	LOCOIN_PURCHASE,

	/**
	 * Voucher.
	 */
	VOUCHER,

	/**
	 * Subscription purchase in iOS app store.
	 */
	APPLE_APP_STORE_SUBSCRIPTION,
}
