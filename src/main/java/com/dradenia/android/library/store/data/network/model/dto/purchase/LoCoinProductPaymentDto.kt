package com.dradenia.android.library.store.data.network.model.dto.purchase

/**
 * Data <b>response</b> object containing information about a successfully finished purchase of a
 * certain product in the store.
 *
 * @param productId Identifier of a product.
 * @param payload Identifier of a product's payload.
 * @param paymentId Identifier of a payment.
 * @param acknowledgeState Given purchase acknowledgement state as its set by Google Play.
 */
data class LoCoinProductPaymentDto(
    val productId: String,
    val payload: String,
    val paymentId: String,
    val acknowledgeState: String,
)
