/*
 * Holds optional premium product details and a status set after construction, and prints both on
 * one line.
 */
package com.dradenia.android.library.store.data.network.model.response

import com.dradenia.android.library.store.data.network.model.dto.StatusEntityDto
import com.dradenia.android.library.store.data.network.model.dto.product.PremiumProductForLcDetailDto

class ProductsForLcDetailsResponse {
    var loCoinProducts: List<PremiumProductForLcDetailDto>? = null
    lateinit var responseStatus: StatusEntityDto

    override fun toString(): String {
        // The list prints its elements in brackets through its own toString, so it needs no join.
        return "ProductsForLoCoinsDetailsResponse[loCoinProducts: $loCoinProducts, " +
                "responseStatus: $responseStatus]"
    }
}
