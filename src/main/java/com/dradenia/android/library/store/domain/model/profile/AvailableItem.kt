package com.dradenia.android.library.store.domain.model.profile

import java.util.Date

/**
 * Represents an available item, which can be either a purchase or a subscription.
 */
sealed class AvailableItem(
    val itemId: Long
) {

    /**
     * Represents a purchase
     */
    class Purchase(
        itemId: Long,
        val itemVersionId: Long,
        val validUntil: Long,
    ) : AvailableItem(itemId)

    /**
     * Represents a subscription
     */
    class Subscription(
        itemId: Long,
        val subscriptionPeriod: Int,
        val expiryTimeMillis: Long,
    ) : AvailableItem(itemId)

    /**
     * Checks if the item is available at the specified date.
     * @param date The date to check the availability against.
     * @return 'true' if the item is available,
     * 'false' otherwise.
     */
    fun isAvailable(date: Date): Boolean {
        /**
         * Both fields are compared as epoch milliseconds against Date.time, inclusively, so an
         * item ending exactly at that instant still counts as available. Being sealed keeps this
         * when exhaustive.
         */
        return when (this) {
            is Purchase -> validUntil >= date.time
            is Subscription -> expiryTimeMillis >= date.time
        }
    }
}
