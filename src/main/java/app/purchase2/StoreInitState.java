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
	INIT_GATES,

	/**
	 * Step for loading available items.
	 */
	LOADING_ITEMS,

	/**
	 * Step for loading item details.
	 */
	LOADING_DETAILS,

	/**
	 * Step for loading user purchases.
	 */
	PROCESSING_PURCHASES,

	/**
	 * Set after initialization completion.
	 */
	READY,

	/**
	 * Set when initialization failed.
	 */
	FAILED,

}
