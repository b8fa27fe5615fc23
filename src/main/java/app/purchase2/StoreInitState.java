package app.purchase2;

/**
 * Initialization state of the store.
 */
public enum StoreInitState {

	/**
	 * Set before initialization has started.
	 */
	NOT_INITIALIZED,

	/**
	 * Step for initializing billing gates.
	 */
	INITIALIZE_GATES,

	/**
	 * Step for loading available items.
	 */
	LOADING_ITEMS,

	/**
	 * Step for loading item details.
	 */
	LOADING_ITEM_DETAILS,

	/**
	 * Step for loading user purchases.
	 */
	LOADING_PURCHASES,

	/**
	 * Set after initialization completion.
	 */
	INITIALIZED,

	/**
	 * Set when initialization failed.
	 */
	FAILED,

}
