package app.store

/** The name under which StoreItemUtils imports StoreItemUtils. */
typealias StoreItemInfo = app.store.StoreItemUtils
