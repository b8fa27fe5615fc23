package app.store3

/**
 * The name under which StoreCallback takes the item detail screen whose subscription purchase it
 * reports (SubscriptionConfirmListener passes it; kind 0 sets its flagPurchaseNew and reads its item).
 */
typealias StoreFragment = StoreItemDetailFragment
