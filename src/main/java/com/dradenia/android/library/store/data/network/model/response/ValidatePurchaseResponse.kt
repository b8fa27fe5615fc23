/*
 * Holds the outcome of a purchase validation: at most one premium subscription and a status, both
 * set after construction and printed on one line.
 */
package com.dradenia.android.library.store.data.network.model.response

import com.dradenia.android.library.store.data.network.model.dto.StatusEntityDto
import com.dradenia.android.library.store.data.network.model.dto.purchase.PremiumSubscriptionDto

/**
 * Entity for validation of purchases
 */

class ValidatePurchaseResponse {
    /**
     * This stays null until a subscription is assigned.
     */
    var userPremiumSubscriptions: PremiumSubscriptionDto? = null
    lateinit var responseStatus: StatusEntityDto

    override fun toString(): String {
        return "ValidatePurchaseResponse[userPremiumSubscriptions: " +
                "$userPremiumSubscriptions, " +
                "responseStatus: $responseStatus]"
    }
}
