/*
 * A voucher's code, name, type and LoCoin amount, plus an optional premium product that is null
 * when there is none.
 */
package com.dradenia.android.library.store.domain.model.product

data class VoucherDetail(
    val voucherCode: String,
    val name: String,
    val type: String,
    val loCoins: Float,
    val premiumItem: ProductDefinition?
)
