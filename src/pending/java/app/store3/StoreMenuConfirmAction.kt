package app.store3

/**
 * The name under which StoreMenuFragment confirms the change of store account: StoreActionHandler
 * id 0, which logs out and opens the store again, so that the user signs in with another account.
 */
typealias StoreMenuConfirmAction = StoreActionHandler
