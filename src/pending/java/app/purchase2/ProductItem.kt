package app.purchase2

import com.dradenia.android.library.store.domain.model.product.ProductDetail

/**
 * The name under which PurchaseRepository keeps the loaded product details (its purchases list and
 * state flow of "items and its details (prices)"): PayGate.finishProductsDetails adds there the
 * ProductDetail objects that the gates build (PlayBillingStore.onSkuDetailsResponse).
 */
typealias ProductItem = ProductDetail
