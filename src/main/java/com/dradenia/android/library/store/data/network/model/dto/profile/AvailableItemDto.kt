package com.dradenia.android.library.store.data.network.model.dto.profile

/**
 * This class represents the available item which could be used within a user account.
 */
sealed class AvailableItemDto(
    val dsKey: String,
    val itemId: Long
) {

    /**
     * This class is representing a subscription. Every purchase is represented by subscription
     * itself.
     *
     * @param dsKey DS key is used if specific configurations are necessary.
     * @param itemId the item ID on the e-shop server.
     * @param subscriptionPeriod The time period between payments
     */
    class Subscription(
        dsKey: String,
        itemId: Long,
        val subscriptionPeriod: Int,
        // next payment time
        val expiryTimeMillis: Long
    ) : AvailableItemDto(dsKey, itemId)

    /**
     * This class is representing a purchase.
     *
     * @param dsKey DS key is used if specific configurations are necessary.
     * @param itemId The item ID on the e-shop server.
     * @param itemVersionId The version of the item.
     * @param validUntil Time until the item is valid.
     * @param uniqueId Unique purchase ID (like the Google Play purchaseToken).
     * @param acknowledgeState Purchase acknowledgement state.
     */
    class Purchase(
        dsKey: String,
        itemId: Long,
        val itemVersionId: Long,
        val validUntil: Long,
        val uniqueId: String,
        val acknowledgeState: String,
    ) : AvailableItemDto(dsKey, itemId)
}
