package com.dradenia.android.library.store.data.network.model.dto.purchase

/**
 * Data <b>request</b> object containing information about a product that we want to <b>start</b> its
 * purchase with.
 *
 * @param productId Identifier of a product.
 * @param payload Identifier of a product's payload.
 */
data class LoCoinProductPaymentParamsDto(
    val productId: String,
    val payload: String,
)
