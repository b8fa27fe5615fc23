/*
 * Holds an optional coin product payment and a status, both set after construction, and prints
 * them on one bracketed line.
 */
package com.dradenia.android.library.store.data.network.model.response

import com.dradenia.android.library.store.data.network.model.dto.StatusEntityDto
import com.dradenia.android.library.store.data.network.model.dto.purchase.LoCoinProductPaymentDto

class PurchasePremiumLcResponse {
    var loCoinProductPayment: LoCoinProductPaymentDto? = null
    /**
     * Reading this before it is assigned throws.
     */
    lateinit var responseStatus: StatusEntityDto

    override fun toString(): String {
        return "PremiumItemEntity[loCoinProductPayment: $loCoinProductPayment, responseStatus: $responseStatus]"
    }

}
