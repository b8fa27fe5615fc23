/*
 * Checks a set of in-app purchases one at a time, choosing the check by each purchase's iabSource.
 * Sources 0 and 1 go through verifyPurchase, which sends purchases without a store payload to
 * GglVerifier and checks the rest as subscriptions with PurchaseTask(4), using the app's own
 * package name. Source 2 is sent to the server as a verifyInAppPurchase request, and any other
 * source throws. The loop stops at the first ResultError and otherwise returns
 * ResultInfo.success(). handleEvent runs a separate PurchaseTask(0).
 */
package app.purchase4

import app.common.AppContext
import app.ggl.GglVerifier
import app.ggl.GglVerifyRequest
import app.handler.AppTaskHandler
import app.log.ResultInfo
import app.purchase3.PurchaseTask
import app.result.ResultError
import app.result.ResultNone
import app.result.ResultState
import app.result.ResultSuccess
import app.result.StoreError
import app.result.StoreSuccess
import app.server.ServerConnector
import app.wire.ServerRequest
import app.wire.WireException
import com.dradenia.android.library.store.domain.model.purchase.ProductPurchaseInfo
import com.dradenia.android.library.store.domain.model.purchase.SubscriptionPurchaseParams
import com.dradenia.locus.api.v1.client.ClientInAppPurchase
import com.dradenia.locus.api.v1.server.DataContainer
import com.dradenia.locus.api.v2.client.ClientInAppPurchaseGgl

/**
 * Verifies in-app purchases.
 */
internal class PurchaseVerifier : AppTaskHandler() {

    /**
     * Entry point required by AppTaskHandler; it delegates directly to the verification loop.
     */
    override suspend fun processItems(
        purchases: HashSet<ProductPurchaseInfo>
    ) = verifyPurchasesInternal(purchases)

    /**
     * Verify all provided purchases one by one.
     * @param purchases list of purchases to handle.
     * @return result of the first failed verification, otherwise copy of the OK result.
     */
    private suspend fun verifyPurchasesInternal(purchases: HashSet<ProductPurchaseInfo>): Any? {
        // iterate over all purchases and verify them
        for (item in purchases) {
            // verify based on purchase source
            val result: ResultState = when (item.iabSource) {
                0, 1 -> {
                    verifyPurchase(item)
                }
                // Copies every purchase field into the wire object; the server callback converts
                // the response with toPurchaseResult.
                2 -> {
                    var verifyResult: ResultState = ResultNone()
                    val connector = ServerConnector.getInstance()
                    val purchase = ClientInAppPurchase()
                    purchase.a = item.iabSource
                    purchase.b = item.product.type.gpId
                    purchase.c = item.orderId
                    purchase.d = item.packageName
                    purchase.e = item.product.productId
                    purchase.f = item.purchaseTime
                    purchase.C = item.purchaseState
                    purchase.D = item.storePayload
                    purchase.E = item.token
                    purchase.G = item.signature
                    purchase.F = item.originalJson
                    // A null userId is sent as an empty string.
                    purchase.H = item.userId ?: ""
                    val container = DataContainer()
                    container.e = purchase
                    val request = ServerRequest(
                        "verifyInAppPurchase",
                        { response -> verifyResult = response.toPurchaseResult(item) },
                        container
                    )
                    request.requestType = 1
                    connector.execute(request, 0)
                    // Returns whatever the callback has assigned by the time execute returns; if
                    // the callback was never called, the value stays ResultNone, which the check
                    // below does not treat as a failure.
                    verifyResult
                }
                else -> throw WireException("Purchase source ${item.iabSource} not supported", 14)
            }

            // in case of error, finish operation
            if (result is ResultError) {
                // Returns the wrapped result rather than the ResultError itself, and skips the
                // remaining purchases; because HashSet order is unspecified, which failure gets
                // reported can vary when several purchases fail.
                return result.result
            }
        }
        return ResultInfo.success()
    }

    /**
     * Verify single purchase.
     * @param item purchase to verify.
     * @return result of verification.
     */
    private suspend fun verifyPurchase(item: ProductPurchaseInfo): ResultState {
        // no payload, verify over GGL
        if (item.storePayload.isNullOrBlank()) {
            // Stays ResultNone unless the GglVerifier callback overwrites it with the converted
            // response before verify returns.
            var result: ResultState = ResultNone()
            val purchase = ClientInAppPurchaseGgl()
            purchase.itemType = item.product.type.gpId
            purchase.orderId = item.orderId
            purchase.packageName = item.packageName
            purchase.sku = item.product.productId
            purchase.purchaseTime = item.purchaseTime
            purchase.purchaseState = item.purchaseState
            purchase.token = item.token
            purchase.signature = item.signature
            purchase.originalJson = item.originalJson
            // toPurchaseResult is called here with false, whereas the server path uses the
            // one-argument form.
            GglVerifier.verify(GglVerifyRequest(purchase)) { response ->
                result = response.toPurchaseResult(item, false)
            }
            return result
        }

        // verify as subscription
        val params = SubscriptionPurchaseParams(
            item.storePayload,
            item.product.productId,
            item.token,
            AppContext.getApp().packageName
        )

        // verify if everything is OK
        return when (val result = PurchaseTask(4).execute(params)) {
            is StoreSuccess -> ResultSuccess(Unit, null)
            is StoreError -> ResultError(null, result.error)
        }
    }

    /**
     * Independent of the verification loop; returns the result of PurchaseTask(0) unchanged.
     */
    override suspend fun handleEvent(): Any? {
        return PurchaseTask(0).execute(Unit)
    }

}
