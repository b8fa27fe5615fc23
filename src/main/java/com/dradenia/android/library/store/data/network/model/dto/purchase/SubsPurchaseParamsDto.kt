/*
 * Immutable data class bundling the four strings for a subscription purchase.
 */
package com.dradenia.android.library.store.data.network.model.dto.purchase

data class SubsPurchaseParamsDto(
    val payload: String,
    val productId: String,
    val subsPurchaseUniqueId: String,
    val packageName: String
)
