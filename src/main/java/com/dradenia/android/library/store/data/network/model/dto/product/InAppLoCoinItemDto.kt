package com.dradenia.android.library.store.data.network.model.dto.product

/**
 * Model for LoCoins item according to the LC API response.
 */
public data class InAppLoCoinItemDto(
    val sku: String,
    val name: String
)
