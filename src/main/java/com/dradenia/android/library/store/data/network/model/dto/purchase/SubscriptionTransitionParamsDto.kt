/*
 * Bundles a subscription transition; all but the two ids are var, so they can change after
 * construction.
 */
package com.dradenia.android.library.store.data.network.model.dto.purchase

/**
 * Leaving out subscriptionStateTrans, which defaults to the UNDEFINED code, needs named arguments
 * because refundedLoCoinMicros comes after it.
 */
data class SubscriptionTransitionParamsDto(
    val productId: String,
    val externalSubsId: String,
    var startMillis: Long,
    var expiryMillisOriginal: Long,
    var expiryMillisTrans: Long,
    var subscriptionStateTrans: Int = PremiumSubsStateDto.UNDEFINED.code,
    var refundedLoCoinMicros: Long
)
