/*
 * The channels a product can come from, with UNDEFINED when unknown.
 */
package com.dradenia.android.library.store.domain.model.product

enum class ProductSource {
    UNDEFINED,
    GOOGLE_STORE_SUBSCRIPTION,
    GOOGLE_STORE_IN_APP,
    APPLE_STORE_SUBSCRIPTION,
    LOCOIN_PURCHASE,
    VOUCHER
}
