package com.dradenia.android.library.store.data.network.model.dto.product

/**
 * Model for Premium item according to the LC API response.
 */
public data class PremiumItemDto(
    val productId: String,
    val subscriptionSource: SubscriptionSourceDto = SubscriptionSourceDto.UNDEFINED,
    val subscriptionPlan: SubscriptionPlanDto = SubscriptionPlanDto.NONE,
    val subscriptionPeriod: Int = -1,
    val hasTrial: Boolean = false,
    val purchaseAble: Boolean = true
)
