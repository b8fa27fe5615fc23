/*
 * Immutable data class bundling the three strings for a voucher redemption.
 */
package com.dradenia.android.library.store.data.network.model.dto.purchase

data class RedeemVoucherParamsDto(
    val payload: String,
    val voucherCode: String,
    val packageName: String
)
