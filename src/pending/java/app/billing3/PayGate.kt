package app.billing3

import android.content.Context
import com.dradenia.android.library.store.domain.model.product.ProductDefinition
import com.dradenia.android.library.store.domain.model.product.ProductDetail
import com.dradenia.android.library.store.domain.model.product.ProductSource
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import app.common.AppContext
import app.common.ResourceStrings
import app.coroutines.BlockingRunner
import app.dialog.SidePanelActivity
import app.log.ResultInfo
import app.logging4.LogCategories
import app.purchase2.PurchaseRepository
import app.wire.WireException

/**
 * Class that extends connection to given payment gate.
 *
 * Default constructor.
 *
 * @param name name of current gate.
 */
abstract class PayGate(val name: String) {

    /**
     * Repository that manages products and purchases.
     */
    internal lateinit var repository: PurchaseRepository
    /**
     * The application context is read once, when the gate is constructed, so AppContext must be
     * ready by then.
     */
    val context: Context = AppContext.getApp().applicationContext

    /**
     * [true] if communication with billing connection was successfully established.
     */
    internal var billingReady = false

    /**
     * Universal connection initializer.
     */
    abstract fun startConnection()

    /**
     * Disconnect billing manager.
     */
    abstract fun disconnect()

    /**
     * Initiate purchase of given item.
     *
     * @param activity caller activity.
     * @param product  product to be purchased.
     * @param quantity number of products to be purchased.
     */
    @Throws(WireException::class)
    abstract fun purchase(
            activity: SidePanelActivity,
            product: ProductDetail,
            quantity: String)

    /**
     * Asks the billing manager to query for all purchases that have been executed and are still valid.
     */
    abstract fun queryPurchases()

    /**
     * Returns true if provided gate source is supported/serviced by this gate.
     *
     * @param gateSource    Store source frm the request.
     *
     * @return True if this gate is the one to service the request.
     */
    internal abstract fun isSupported(gateSource: ProductSource): Boolean

    /**
     * Request details about provided products.
     *
     * @param details       List of details to load.
     */
    internal abstract fun onProductDetailsResponse(
            details: ArrayList<ProductDefinition>)

    /**
     * Process results and continue with fail.
     *
     * @param purchases     Purchases for processing.
     */
    abstract fun onPurchasesLoaded(purchases: List<*>)

    /**
     * Returns the first repository item with this id, so with duplicates the earlier one wins.
     * Throws WireException listing all items when none matches.
     */
    fun getProductDefinition(
            productId: String
    ): ProductDefinition {
        repository.items
                .firstOrNull { it.productId == productId }
                ?.let { return it }
        throw WireException(
                "Product $productId not exists, available: ${
                    repository.items.joinToString()}")
    }

    /**
     * Process results and continue with fail.
     *
     * @param result    Result from connection set up.
     */
    fun finishConnection(result: ResultInfo) {
        // A failed result leaves billingReady as it was rather than clearing it. On success the
        // repository moves to the next gate; on failure it reports the error instead.
        if (result.isSuccess)
            billingReady = true
        if (result.isSuccess)
            repository.initNextGate()
        else
            repository.onError(result)
    }

    /**
     * Process results and continue with fail.
     *
     * @param purchases     Purchases for processing.
     * @param result        Result of request.
     */
    fun finishPurchasesQuery(
            purchases: List<*>,
            result: ResultInfo) {
        Logger.d(LogCategories.BILLING) { "onPendingPurchasesLoaded($purchases, $result)" }
        val repo = repository
        Logger.d(LogCategories.BILLING) { "onPendingPurchasesLoaded(${purchases.joinToString()}, $result)" }
        when {
            // The next gate starts only as the completion callback of processing, so a failed load
            // stops the chain at onError.
            result.isSuccess -> repo.processPurchases(
                    this,
                    purchases
            ) { repo.initNextGate() }
            else -> repo.onError(result)
        }
    }

    /**
     * Process results and continue with fail.
     *
     * @param details       Loaded product details.
     * @param result        Result of request.
     */
    fun finishProductsDetails(
            details: List<*>,
            result: ResultInfo
    ) {
        val repo = repository
        Logger.d(LogCategories.BILLING) { "onProductDetailsLoaded(${details.joinToString()}, $result)" }
        when {
            result.isSuccess -> {
                repo.apply {
                    // A new list holding the old purchases plus the loaded details replaces
                    // purchases before the next details step runs, so the later steps see both.
                    purchases = purchases.toMutableList()
                            .also { it.addAll(details) }
                    BlockingRunner.execute { doStepLoadingDetails() }
                }
            }
            else -> {
                repository.onError(result)
            }
        }
    }

    fun notifyProblem(
            result: ResultInfo
    ) {
        repository.onError(result)
    }

companion object {

        /**
         * Create result to pass custom error.
         *
         * @return instance of [ResultInfo] with custom error message.
         */
        @JvmStatic
        fun notReadyResult(): ResultInfo {
            // error code reported when billing is not ready
            return ResultInfo(11362
            ).also {
                // Each call builds a new ResultInfo, so callers may change it without affecting
                // others.
                it.message = ResourceStrings.getString(R.string.in_app_billing_not_ready)
            }
        }
    }

    override fun toString(): String {
        return "PayGate [name: $name]"
    }
}
