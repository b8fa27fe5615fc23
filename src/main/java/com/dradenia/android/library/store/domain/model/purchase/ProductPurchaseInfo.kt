/*
 * Holds one store purchase of a product, with every other field defaulting to zero, false or an
 * empty string, so a record can be built from the product alone.
 */
package com.dradenia.android.library.store.domain.model.purchase

import com.dradenia.android.library.store.domain.model.product.ProductDefinition

data class ProductPurchaseInfo(
    val product: ProductDefinition,
    val iabSource: Int = SOURCE_UNDEFINED,
    val orderId: String = "",
    val packageName: String = "",
    val purchaseTime: Long = 0,
    val purchaseState: Int = 0,
    val token: String = "",
    val signature: String = "",
    val isAcknowledged: Boolean = false,
    val storePayload: String = "",
    val userId: String = "",
    val originalJson: String = ""
) {
    /**
     * Allowed values for iabSource, which is left at SOURCE_UNDEFINED when no store is given.
     */
    companion object {
        const val SOURCE_UNDEFINED = 0
        const val SOURCE_GOOGLE_IAB = 1
        const val SOURCE_AMAZON_IAB = 2
    }
}
