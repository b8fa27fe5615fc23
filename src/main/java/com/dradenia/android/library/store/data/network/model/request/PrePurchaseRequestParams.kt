package com.dradenia.android.library.store.data.network.model.request

/**
 * Parameters of a pre-purchase request.
 */
 data class PrePurchaseRequestParams (
    val productId: String
)
