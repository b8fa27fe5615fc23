package com.dradenia.android.library.store.data.network.model.dto.product

/**
 * Model for SubscriptionSource according to the LC API response.
 */
public enum class SubscriptionSourceDto {
    /**
     * UNDEFINED is the PremiumItemDto default source.
     */
    UNDEFINED,
    GOOGLE_PLAY_SUBSCRIPTION,
    GOOGLE_PLAY_IN_APP,
    LOCOIN_PURCHASE,
    VOUCHER,
    APPLE_APP_STORE_SUBSCRIPTION
}
