package app.billing3

import app.log.ResultInfo
import app.purchase2.PurchaseRepository

/*
 * The steps of a pay gate under the names that the Play Billing store calls them by.
 */

/** Reports a problem of this gate to the repository ([PayGate.handleError]). */
fun PayGate.notifyProblem(result: ResultInfo) = handleError(result)

/** Ends the connection set-up with [result] ([PayGate.onPurchasesResult]). */
fun PayGate.finishConnection(result: ResultInfo) = onPurchasesResult(result)

/** Ends the query of purchases ([PayGate.onPendingPurchasesLoaded]). */
fun PayGate.finishPurchasesQuery(purchases: List<*>, result: ResultInfo) = onPendingPurchasesLoaded(purchases, result)

/** Ends the loading of product details ([PayGate.onProductDetailsLoaded2]). */
fun PayGate.finishProductsDetails(details: List<*>, result: ResultInfo) = onProductDetailsLoaded2(details, result)

/** Repository that this gate works for. */
fun PayGate.getPurchaseRepository(): PurchaseRepository = repository

/** Result telling that billing is not ready ([PayGate.createNotReadyResult]). */
fun PayGate.Companion.notReadyResult(): ResultInfo = PayGate.createNotReadyResult()

/** Whether in-app purchases are still to be queried. */
var PurchasesToValidate.queryInApp: Boolean
    get() = requestProductsInApp
    set(value) {
        requestProductsInApp = value
    }

/** Whether subscriptions are still to be queried. */
var PurchasesToValidate.querySubs: Boolean
    get() = requestProductsSubs
    set(value) {
        requestProductsSubs = value
    }

/** Purchases collected by the query. */
@Suppress("UNCHECKED_CAST")
val PurchasesToValidate.purchases: ArrayList<Any?>
    get() = items as ArrayList<Any?>

/** Products whose details are asked for. */
@Suppress("UNCHECKED_CAST")
val ProductsToLoad.products: List<com.dradenia.android.library.store.domain.model.product.ProductDefinition>
    get() = definitions as List<com.dradenia.android.library.store.domain.model.product.ProductDefinition>

/** Details loaded so far. */
@Suppress("UNCHECKED_CAST")
val ProductsToLoad.details: ArrayList<Any?>
    get() = items as ArrayList<Any?>

/** Whether details of in-app products are still to be loaded. */
var ProductsToLoad.loadInApp: Boolean
    get() = requestDetailsInApp
    set(value) {
        requestDetailsInApp = value
    }

/** Whether details of subscriptions are still to be loaded. */
var ProductsToLoad.loadSubs: Boolean
    get() = requestDetailsSubs
    set(value) {
        requestDetailsSubs = value
    }
