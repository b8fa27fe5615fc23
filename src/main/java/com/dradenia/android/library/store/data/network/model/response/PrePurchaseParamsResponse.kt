/*
 * Holds optional result parameters of a pre-purchase step and a status that must be assigned
 * before toString reads it.
 */
package com.dradenia.android.library.store.data.network.model.response

import com.dradenia.android.library.store.data.network.model.dto.StatusEntityDto
import com.dradenia.android.library.store.data.network.model.dto.purchase.PrePurchaseResultParamsDto

class PrePurchaseParamsResponse {
    var prePurchaseResultParams: PrePurchaseResultParamsDto? = null
    lateinit var responseStatus: StatusEntityDto

    override fun toString(): String {
        // A missing payload appears here as the text null.
        return "PremiumItemEntity[prePurchaseResultParams: $prePurchaseResultParams, " +
                "responseStatus: $responseStatus]"
    }

}
