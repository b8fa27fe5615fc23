package app.purchase2

import android.app.Application
import app.AppGlobals
import app.billing3.GooglePayGate
import app.billing3.PayGate
import app.classmap.FileUtils
import jobs.Jobs.launch as launchTask
import app.log.ResultInfo
import app.logging4.LogCategories
import app.media.AppUtils
import app.state.ApiError
import app.state.ApiSuccess
import app.state.BackupOperationState
import app.state.DialogState
import app.state.LoadSuccess
import com.dradenia.android.library.store.domain.model.product.ProductDefinition
import com.dradenia.android.library.store.domain.model.purchase.ProductPurchaseInfo
import com.dradenia.gis.t4gis.BuildConfig
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Initializes the store as a chain of states: NOT_INITIALIZED, LOADING_ITEMS, INIT_GATES,
 * LOADING_DETAILS, PROCESSING_PURCHASES, READY. FAILED is the error state. The final outcome goes
 * to the current listener.
 */
class PurchaseRepository(
    application: Application,
    private val store: FileUtils,
    private val gates: Array<PayGate>,
    /**
     * Flag indicating if repository is enabled or not.
     */
    private val enabled: Boolean
) {

    companion object {

        /**
         * Volatile so an instance published inside the lock is visible to threads reading it
         * outside the lock.
         */
        @Volatile
        private var INSTANCE: PurchaseRepository? = null

        /**
         * Get initialized store repository.
         * @return current instance if already created, otherwise creates new instance.
         */
        internal fun getInstance(): PurchaseRepository {
            return INSTANCE ?: let {
                synchronized(this) {
                    // get application via dynamic access
                    val application = AppUtils.getApplication() as Application
                    val newInstance = PurchaseRepository(
                        application = application,
                        store = FileUtils(application, BuildConfig.AZURE_DATA_FOLDER),
                        gates = arrayOf(GooglePayGate()),
                        enabled = !AppGlobals.IS_IN_RELEASE_MODE || !BuildConfig.DEBUG_MODE
                    )
                    INSTANCE = newInstance
                    newInstance
                }
            }
        }
    }

    /**
     * Reference to current listener.
     */
    private var listener: ResultListener? = null

    /**
     * Wrapper about current purchase information about current user.
     */
    private var lastPurchaseInfo: ProductPurchaseInfo? = null

    /**
     * Current list of available items.
     */
    var items: List<ProductDefinition> = ArrayList()

    /**
     * Current list of items published to the state flow.
     */
    var purchases = ArrayList<ProductItem>()

    /**
     * Flow with items and its details (prices).
     */
    private val stateFlow = MutableStateFlow<List<ProductItem>>(emptyList())

    /**
     * Current [StoreInitState] of the repository.
     */
    private var initState = StoreInitState.NOT_INITIALIZED

    /**
     * List which stores set of IDs which are waiting for details.
     */
    private val pendingDetails = ArrayList<ProductDefinition>()

    /**
     * List which stores set of gates which are waiting for handling
     * available purchases.
     */
    private val pendingPurchases = ArrayList<PayGate>()

    /**
     * Start repository loading.
     * @param listener listener to be notified with result of loading process.
     */
    fun startRepository(listener: ResultListener) {
        // The listener is replaced on every call, even while init runs, so a running chain reports
        // to the newest listener.
        this.listener = listener
        if (LogCategories.STORE.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.tag(LogCategories.STORE, null),
                "startRepository($listener), state: $initState"
            )
        }

        // check current state
        when (initState) {
            StoreInitState.NOT_INITIALIZED -> {
                // A fresh start clears items, purchases and the published flow before the chain
                // begins.
                items = ArrayList()
                purchases = ArrayList()
                stateFlow.value = emptyList()

                // start the init process
                doNextStep()
            }

            StoreInitState.READY -> {
                if (LogCategories.STORE.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.tag(LogCategories.STORE, null),
                        "  - already initialized"
                    )
                }
                // When already ready, success is reported at once without reloading.
                postState(LoadSuccess("", null))
            }

            StoreInitState.FAILED -> {
                if (LogCategories.STORE.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.tag(LogCategories.STORE, null),
                        "  - previous init `FAILED`, starting fresh"
                    )
                }
                // Resetting to NOT_INITIALIZED makes the recursive call take the fresh-start
                // branch, so it recurses only once.
                setInitState(StoreInitState.NOT_INITIALIZED)
                startRepository(listener)
                return
            }

            else -> {
                if (LogCategories.STORE.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.tag(LogCategories.STORE, null),
                        "  - init in progress, start skipped"
                    )
                }
                // Any intermediate state means a chain is already running. This call has only
                // swapped the listener.
                return
            }
        }
    }

    /**
     * Initialize next gate which is not ready yet.
     */
    internal fun initNextGate() {
        // find next uninitialized gate
        val gate = gates.firstOrNull { !it.billingReady }
        // Handles one gate per call and returns. The chain moves on only after every gate reports
        // billing ready.
        if (gate != null) {
            gate.repository = this
            gate.startConnection()
            return
        }
        doNextStep()
    }

    /**
     * Do next step when loading all details for all items if any.
     */
    internal fun doStepLoadingDetails() {
        // Each call removes at least one product. When the list is empty, the collected purchases
        // are published and the chain advances.
        if (pendingDetails.isEmpty()) {
            // update stored state flow
            stateFlow.value = purchases.toList()
            doNextStep()
            return
        }

        // take first product and find appropriate gate
        val removeProd = pendingDetails.first()
        // The first product's source selects the gate. Products whose source no gate supports are
        // dropped with a warning.
        val gate = gates.firstOrNull { it.isSupported(removeProd.source) }
        if (gate == null) {
            if (LogCategory.DEFAULT.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.tag(LogCategory.DEFAULT, null),
                    "doStepLoadingItemDetails(), unable to detect PayGate for $removeProd", null
                )
            }

            // skip this product and continue
            pendingDetails.remove(removeProd)
            doStepLoadingDetails()
            return
        }

        // get all details to be loaded in single step
        val removeSkus = pendingDetails.filterTo(ArrayList()) {
            gate.isSupported(it.source)
        }
        removeSkus.forEach {
            pendingDetails.remove(it)
        }
        if (LogCategories.STORE.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.tag(LogCategories.STORE, null),
                "doStepLoadingItemDetails(), gate: $gate, products: ${removeSkus.joinToString()}"
            )
        }
        // No next step is started here. The remaining products wait for another call to this
        // method.
        gate.onProductDetailsResponse(removeSkus)
    }

    /**
     * Post new state to the current listener.
     */
    private fun postState(state: BackupOperationState) {
        if (LogCategories.STORE.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.tag(LogCategories.STORE, null),
                "postState($state)"
            )
        }
        listener?.onStateChanged(state)
    }

    /**
     * Finish init process as failed.
     */
    internal fun onError(error: ResultInfo) {
        // FAILED lets the next startRepository call start the chain over.
        setInitState(StoreInitState.FAILED)
        postState(DialogState(null, error))
    }

    /**
     * Continue with next step of the init process, based on current state.
     */
    private fun doNextStep() {
        // Each call advances exactly one state. The new state is set before its step runs, so a
        // re-entrant call moves on to the following step.
        launchTask {
            when (initState) {
                StoreInitState.NOT_INITIALIZED -> {
                    setInitState(StoreInitState.LOADING_ITEMS)
                    doStepLoadingItems()
                }

                StoreInitState.LOADING_ITEMS -> {
                    setInitState(StoreInitState.INIT_GATES)
                    initNextGate()
                }

                StoreInitState.INIT_GATES -> {
                    setInitState(StoreInitState.LOADING_DETAILS)
                    // Rebuilt from items on every run so leftovers from an earlier run are not
                    // reused.
                    pendingDetails.clear()
                    pendingDetails.addAll(items)
                    doStepLoadingDetails()
                }

                StoreInitState.LOADING_DETAILS -> {
                    setInitState(StoreInitState.PROCESSING_PURCHASES)
                    pendingPurchases.clear()
                    pendingPurchases.addAll(gates)
                    queryAndProcessPurchases()
                }

                StoreInitState.PROCESSING_PURCHASES -> {
                    setInitState(StoreInitState.READY)
                    postState(LoadSuccess("", null))
                }

                else -> {}
            }
        }
    }

    /**
     * Process list of purchases received from the gate.
     */
    internal fun processPurchases(
        gate: PayGate,
        newPurchases: List<ProductPurchase>,
        callback: () -> Unit
    ) {
        if (LogCategories.STORE.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.tag(LogCategories.STORE, null),
                "processPurchases($newPurchases, $callback)"
            )
        }

        // process all purchases in Co-routines' way
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            newPurchases.forEach { newPurchase ->
                // process purchase internally
                store.handleEvent(BackupEvent.ProcessNewPurchase(newPurchase, gate.source))
                    .logResultError("processPurchase")
                    .onComplete {

                        // remove purchase which is already handled
                        gate.removePurchase(newPurchase)

                        // acknowledge and consume purchase
                        gate.markAsProcessedAndConsumeIfNeeded(newPurchase)
                    }
            }

            // execute callback
            withContext(Dispatchers.Main) { callback.invoke() }
        }
    }

    /**
     * Query purchases of the next pending gate.
     */
    internal fun queryAndProcessPurchases() {
        // check if repository is enabled or not
        if (!this.enabled) {
            if (LogCategories.STORE.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(
                    Logger.tag(LogCategories.STORE, null),
                    "queryAndProcessPurchases(), skipping"
                )
            }
            // When disabled, purchase processing is skipped and the chain goes straight to READY.
            pendingPurchases.clear()
            doNextStep()
            return
        }

        // check if there are some pending purchases
        if (pendingPurchases.isEmpty()) {
            doNextStep()
            return
        }

        // request iteration through purchases
        if (LogCategories.STORE.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.tag(LogCategories.STORE, null),
                "queryAndProcessPurchases(), deal with: ${pendingPurchases[0].name}"
            )
        }
        // Handles one gate per call, taken from the front. Processing continues only when this
        // method runs again.
        pendingPurchases.removeAt(0).queryPurchases()
    }

    /**
     * Load all available items.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun doStepLoadingItems() {
        if (LogCategories.STORE.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.tag(LogCategories.STORE, null),
                "doStepLoadingItems()"
            )
        }

        // load all items
        when (val result = store.loadItems()) {
            is ApiSuccess -> {
                // get all items
                items = result.value as List<ProductDefinition>

                // continue with next step
                doNextStep()
            }

            is ApiError -> {
                // we encounter an error, finish init process
                onError(result.error)
            }
        }
    }

    /**
     * Set new init state.
     */
    private fun setInitState(state: StoreInitState) {
        if (LogCategories.STORE.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.tag(LogCategories.STORE, null),
                "initState set to $state"
            )
        }
        initState = state
    }

    /**
     * Stop whole repository.
     */
    fun stopRepository() {
        // finish current init process
        setInitState(StoreInitState.NOT_INITIALIZED)

        // reset all gates
        gates.forEach { gate ->
            gate.billingReady = false
            gate.disconnect()
        }

        // and remove listener for now
        listener = null

        if (LogCategories.STORE.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.tag(LogCategories.STORE, null),
                "stopRepository"
            )
        }
    }
}
