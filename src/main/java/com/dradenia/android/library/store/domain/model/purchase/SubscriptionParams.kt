/*
 * Holds one subscription's ids, start and expiry times, state and refunded LoCoin micros, with
 * every field a var so it can change after construction.
 */
package com.dradenia.android.library.store.domain.model.purchase

data class SubscriptionParams(
    var productId: String,
    var externalSubsId: String,
    var startMillis: Long,
    var expiryMillisOriginal: Long,
    var expiryMillisTrans: Long,
    var subscriptionStateTrans: SubscriptionState,
    var refundedLoCoinMicros: Long
)
