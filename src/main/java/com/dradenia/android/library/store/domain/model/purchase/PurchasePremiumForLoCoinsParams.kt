/*
 * Pairs a product definition with a payload string; neither has a default, so both must be given.
 */
package com.dradenia.android.library.store.domain.model.purchase

import com.dradenia.android.library.store.domain.model.product.ProductDefinition

data class PurchasePremiumForLoCoinsParams(
    val product: ProductDefinition,
    val payload: String
)
