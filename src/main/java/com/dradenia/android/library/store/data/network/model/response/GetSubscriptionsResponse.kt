/*
 * Holds a subscriptions result in mutable fields set after construction, and prints them on one
 * bracketed line.
 */
package com.dradenia.android.library.store.data.network.model.response

import com.dradenia.android.library.store.data.network.model.dto.StatusEntityDto
import com.dradenia.android.library.store.data.network.model.dto.purchase.PremiumSubscriptionDto

class GetSubscriptionsResponse {
    var userPremiumSubscriptions: List<PremiumSubscriptionDto>? = null
    /**
     * This must be assigned before toString runs, because reading an unset lateinit property
     * throws.
     */
    lateinit var responseStatus: StatusEntityDto

    override fun toString(): String {
        return "ValidatePurchaseResponse[userPremiumSubscriptions: " +
                "$userPremiumSubscriptions, " +
                "responseStatus: $responseStatus]"
    }

}
