/*
 * Holds an optional array of coin product items and a status, both set after construction, and
 * prints them on one line.
 */
package com.dradenia.android.library.store.data.network.model.response

import com.dradenia.android.library.store.data.network.model.dto.StatusEntityDto
import com.dradenia.android.library.store.data.network.model.dto.product.InAppLoCoinItemDto

/**
 * Response entity with list of  LoCoins product items.
 */
class InAppLoCoinsItemsResponse {
    var items: Array<InAppLoCoinItemDto>? = null
    lateinit var responseStatus: StatusEntityDto

    override fun toString(): String {
        // joinToString lists each element separated by commas, while a null array prints as null.
        return "InAppLoCoinsItemsEntity[items: " +
                "${items?.joinToString()}, " +
                "responseStatus: $responseStatus]"
    }
}
