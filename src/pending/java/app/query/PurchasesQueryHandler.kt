package app.query

import app.billing3.PlayBillingStore
import app.billing3.purchases
import app.common.ResourceStrings
import app.log.ResultInfo
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.dradenia.gis.t4gis.R

/**
 * Takes the purchases of one product [type] ("inapp" or "subs") that Play Billing reports for
 * [store]: they are added to the store's running purchase query, which then moves on to the next
 * type. A failed query ends the whole purchase query with an error. [kind] is the handler kind
 * that the store asks for (15: purchases of the store).
 */
class PurchasesQueryHandler(
    val kind: Int,
    val store: PlayBillingStore,
    val type: String
) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            val ri = ResultInfo(11360, 6, null, null)
            ri.message = ResourceStrings.getString(R.string.problem_communication_payment_system_X, store.name) +
                    ", code: " + PlayBillingStore.describeResult(result)
            store.finishPurchasesQuery(emptyList<Any>(), ri)
            return
        }
        val query = store.purchaseQuery ?: return
        for (purchase in purchases) {
            val productId = purchase.products.firstOrNull() ?: continue
            query.purchases.add(PlayBillingStore.toPurchaseInfo(purchase, store.getProductDefinition(productId)))
        }
        store.queryAndProcessPurchasesPrivate()
    }
}
