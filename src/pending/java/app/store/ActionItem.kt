package app.store

/**
 * The name under which StoreItemUtils.handleItemStateChange makes the callback of its purchase and
 * consume requests: StorageCallback mode 0, which keeps the item-state container stored when the
 * request fails, so that it is sent again later.
 */
typealias ActionItem = StorageCallback
