/*
 * Groups four required, read-only strings for one subscription purchase.
 */
package com.dradenia.android.library.store.domain.model.purchase

data class SubscriptionPurchaseParams(
    val payload: String,
    val productId: String,
    val subsPurchaseUniqueId: String,
    val packageName: String
)
