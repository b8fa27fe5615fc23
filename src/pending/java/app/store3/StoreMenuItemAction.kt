package app.store3

/**
 * The name under which StoreMenuFragment builds its menu rows from StoreMenuBuilder: row 0 (buy
 * LoCoins, listed only while a store account is active), then voucher, current downloads, check
 * for updates, my history and my subscriptions, each with its title, icon and StoreActionHandler.
 */
typealias StoreMenuItemAction = StoreMenuBuilder
