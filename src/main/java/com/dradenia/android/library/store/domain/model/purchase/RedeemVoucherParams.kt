/*
 * Bundles a voucher code, payload and package name with a product definition; all four are
 * required and read-only.
 */
package com.dradenia.android.library.store.domain.model.purchase

import com.dradenia.android.library.store.domain.model.product.ProductDefinition

data class RedeemVoucherParams(
    val payload: String,
    val voucherCode: String,
    val packageName: String,
    val product: ProductDefinition
)
