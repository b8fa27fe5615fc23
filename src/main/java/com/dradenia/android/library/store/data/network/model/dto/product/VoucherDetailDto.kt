package com.dradenia.android.library.store.data.network.model.dto.product

/**
 * Model for voucher detail.
 */
public data class VoucherDetailDto(
    val voucherCode: String,
    val name: String,
    val voucherType: String,
    val loCoins: Float,
    val premiumItem: PremiumItemDto?
)
