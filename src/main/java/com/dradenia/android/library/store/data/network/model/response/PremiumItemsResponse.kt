/*
 * Holds an optional array of premium items and a status, both set after construction, and prints
 * them on one line.
 */
package com.dradenia.android.library.store.data.network.model.response

import com.dradenia.android.library.store.data.network.model.dto.StatusEntityDto
import com.dradenia.android.library.store.data.network.model.dto.product.PremiumItemDto

class PremiumItemsResponse {
    var items: Array<PremiumItemDto>? = null
    lateinit var responseStatus: StatusEntityDto

    override fun toString(): String {
        return "PremiumItemEntity[items: " +
                "${items?.joinToString()}, " +
                "responseStatus: $responseStatus]"
    }
}
