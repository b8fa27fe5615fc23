/*
 * Holds pending coin product payments and a status, both set after construction, and prints them
 * on one bracketed line.
 */
package com.dradenia.android.library.store.data.network.model.response

import com.dradenia.android.library.store.data.network.model.dto.StatusEntityDto
import com.dradenia.android.library.store.data.network.model.dto.purchase.LoCoinProductPaymentDto

class PendingPurchasesResponse {
    var loCoinProductPayments: Array<LoCoinProductPaymentDto>? = null
    lateinit var responseStatus: StatusEntityDto
    override fun toString(): String {
        // A null array prints as null; otherwise its elements are joined with commas.
        return "PendingPurchasesResponse[loCoinProductPayments: ${
            loCoinProductPayments?.joinToString()}, responseStatus: $responseStatus]"
    }

}
