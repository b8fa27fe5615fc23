package com.dradenia.android.library.store.data.network.model.dto.product

/**
 * Model for detail of a Premium product in LoCoins.
 */
public data class PremiumProductForLcDetailDto(
    val productId: String,
    val name: String,
    val description: String,
    val locoins: Float
)
