package app.billing3

import android.text.TextUtils
import app.account.AccountIdentifier
import app.account3.LocusWorldUser
import app.checks.Checks
import com.android.billingclient.api.BillingFlowParams
import app.common.ResourceStrings
import app.dashboard.ui.LambdaTask
import com.android.billingclient.api.SkuDetailsResponseListener
import app.json4.JsonParsing
import app.logging4.LogCategories
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import app.billing3.BillingSetupAction as SuspendTask2
import com.android.billingclient.api.BillingClient as PlayBillingClient
import com.android.billingclient.api.BillingResult as PlayBillingResult
import com.android.billingclient.api.PurchasesUpdatedListener as ProductUpdateListener
import com.android.billingclient.api.BillingClientStateListener as ServiceConnectionListener
import app.billing3.BillingTasks as BillingLauncher
import app.purchase2.RepositoryCallback
import app.query.PurchasesQueryHandler
import app.log.ResultInfo
import app.dialog.SidePanelActivity
import app.serialization.JsonValues
import app.services.AppServices
import app.common2.SortComparator as ListComparator
import app.text.MessageText

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.dradenia.android.library.store.domain.model.product.ProductDefinition
import com.dradenia.android.library.store.domain.model.product.ProductDetail
import com.dradenia.android.library.store.domain.model.product.ProductSource
import com.dradenia.android.library.store.domain.model.product.TimePeriod
import com.dradenia.android.library.store.domain.model.purchase.ProductPurchaseInfo
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Class to support communication with Android payment system through Google
 * Play In-App Billing.
 */
class PlayBillingStore(name: String) : PayGate(name), ProductUpdateListener, ServiceConnectionListener, ConsumeResponseListener, SkuDetailsResponseListener {

    /**
     * Google Play payment client that manage in-app updates.
     */
    var billingClient: PlayBillingClient? = null

    /**
     * State for product detail requests.
     */
    @JvmField
    var productQuery: ProductsToLoad? = null

    /**
     * State for purchase queries.
     */
    @JvmField
    var purchaseQuery: PurchasesToValidate? = null


    /**
     * Store connection to Google Play access point.
     */
    override fun startConnection() {
        val context = this.context

        // build billing client
        billingClient = PlayBillingClient.newBuilder(context).setListener(this)
            // enable pending purchases
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

        // connect to billing service
        connectToPlayBillingService()
    }

    /**
     * The client reference is kept after ending the connection. A new connect() builds a fresh
     * client.
     */
    override fun disconnect() {
        billingClient?.endConnection()
    }

    override fun isSupported(source: ProductSource): Boolean {
        return (source == ProductSource.GOOGLE_STORE_IN_APP
                || source == ProductSource.GOOGLE_STORE_SUBSCRIPTION)
    }

    override fun queryPurchases() {
        // save state
        purchaseQuery = PurchasesToValidate()

        // start query
        queryAndProcessPurchasesPrivate()
    }

    fun queryAndProcessPurchasesPrivate() {
        // just debug state before operation
        val category = LogCategories.billing
        if (category.minPriority.value <= 3) {
            val logger = Logger.instance ?: LoggerDefault
            val tag = Logger.tag(category, null)
            // This throws if queryAndProcessPurchases has not set up the state first.
            val query = purchaseQuery!!
            logger.debug(tag, "queryAndProcessPurchasesPrivate(), " +
                    "inApp: ${query.queryInApp}, subs: ${query.querySubs}", null)
        }

        val query = purchaseQuery!!

        // check if we can query in-app purchases
        if (query.queryInApp) {
            // Each phase clears its flag before launching its request, so the next call to this
            // method moves on to subscriptions and then to finishing. Once both flags are false,
            // the collected purchases are reported.
            query.queryInApp = false
            // request information
            val client = billingClient!!
            BillingLauncher.execute(client, this,
                SuspendTask2(
                    this,
                    1
                )
            )
            return
        }

        // check if we can query subscriptions
        if (query.querySubs) {
            query.querySubs = false
            // request information
            val client = billingClient!!
            BillingLauncher.execute(client, this,
                SuspendTask2(
                    this,
                    2
                )
            )
            return
        }

        // when we are here, end query
        finishPurchasesQuery(query.purchases, ResultInfo.success())
    }

    override fun onProductDetailsResponse(pRes: ArrayList<ProductDefinition>) {
        // just debug operation start
        val category = LogCategories.billing
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "getProductsDetails($pRes)")
        }

        // build new state
        productQuery = ProductsToLoad(pRes)

        // start query
        getProductDetails()
    }

    /**
     * Request product detail from server, one product type after another.
     */
    fun getProductDetails() {
        // just debug current state
        val category = LogCategories.billing
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "getProductDetails(), state: $productQuery")
        }

        // This throws unless getProductsDetails has set up the state first.
        val query = productQuery!!

        // check for standard in-app purchases
        if (query.loadInApp) {
            // The flag is cleared before the request because onSkuDetailsResponse calls
            // getProductDetails again when it is done, and that call must move on to the next
            // product type.
            query.loadInApp = false

            // load SKUs for request
            val pResIab = ArrayList<ProductDefinition>()
            for (pr in query.products) {
                if (pr.source == ProductSource.GOOGLE_STORE_IN_APP) {
                    pResIab.add(pr)
                }
            }
            // The request is sent even when no in-app products were asked for, with an empty list.
            requestDetails(this, "inapp", pResIab)
            return
        }

        // check for Google Play subscription service support
        if (query.loadSubs) {
            query.loadSubs = false

            // load SKUs for request
            val pResSubs = ArrayList<ProductDefinition>()
            for (pr in query.products) {
                if (pr.source == ProductSource.GOOGLE_STORE_SUBSCRIPTION) {
                    pResSubs.add(pr)
                }
            }
            requestDetails(this, "subs", pResSubs)
            return
        }

        // when we are here, end whole progress with success
        finishProductsDetails(query.details, ResultInfo.success())
    }

    /**
     * Pass information about new purchases of current user.
     */
    override fun onPurchasesUpdated(p0: PlayBillingResult, p1: List<Purchase>?) {
        // debug before processing
        val category = LogCategories.billing
        if (category.minPriority.value <= 3) {
            val logger = Logger.instance ?: LoggerDefault
            val tag = Logger.tag(category, null)
            val purchases = p1?.joinToString()
            logger.debug(tag, "onPurchasesUpdated($p0, $purchases)", null)
        }

        // handle main response
        when (p0.responseCode) {
            // In Play Billing, response code 0 means OK and 1 means the user cancelled.
            0 -> {
                if (p1 != null) {
                    // TODO - handle multiple purchase in response? Do we need to?
                    val purchase = p1.first()
                    val skuId: String = purchase.products.first()
                    val purchaseInfo = toPurchaseInfo(purchase, getProductDefinition(skuId))
                    val repository = this.repository
                    repository.processPurchases(this, listOf(purchaseInfo),
                        RepositoryCallback(repository, 0))
                }
            }

            1 -> {
                // nothing to handle
            }

            // Code 5 is a developer error in Play Billing, so it is only logged, not shown to the
            // user.
            5 -> {
                val logCat = LogCategory.STORE
                if (logCat.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(logCat, null),
                        "Your app's configuration is incorrect. Review in the Google Play Console. Possible causes of this error include: APK is not signed with release key; SKU productId mismatch.",
                        null)
                }
            }

            // Code 7 means the item is already owned. Restarting the purchase query replaces
            // purchaseQuery, so any query already running is dropped.
            7 -> {
                // if you have already purchased item, re-deliver it to application via
                // query purchase methods
                val logCat = LogCategory.STORE
                if (logCat.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(logCat, null),
                        "  already owned items, verify old purchases")
                }
                queryPurchases()
            }

            else -> {
                // Any other code is reported with its numeric code and the debug message.
                val ri = ResultInfo(11367, 6, null, null)
                ri.message = "${ResourceStrings.getString(R.string.unknown_problem)}, code: ${describeResult(p0)}"
                notifyProblem(ri)
            }
        }
    }

    override fun purchase(context: SidePanelActivity, detail: ProductDetail, userIdHash: String) {
        val bClient = this.billingClient ?: run {
            notifyProblem(PayGate.notReadyResult())
            return
        }

        // set purchase flow parameters
        val skuDetails = detail.obj as SkuDetails
        // Purchase token of the subscription to upgrade from, null for a plain purchase.
        var oldToken: String? = null

        // prepare request and optionally set upgrade from
        if (detail.product.source == ProductSource.GOOGLE_STORE_SUBSCRIPTION) {
            AppServices.current()

            // check if we have any previous purchase
            var lastProduct = repository.activePurchase
            // An upgrade is only prepared when an active purchase exists for a different product
            // id. Buying the same product again runs a plain purchase flow without an old token.
            if (lastProduct == null
                || detail.product.source != ProductSource.GOOGLE_STORE_SUBSCRIPTION
                || lastProduct.product.productId == detail.product.productId
            ) {
                lastProduct = null
            }
            if (lastProduct != null) {
                // An empty token makes the flow parameters fail to build, so the upgrade stops.
                oldToken = lastProduct.token
            }
        }

        // set account if defined
        val accountId: String?
        val profileId: String?
        if (!userIdHash.isBlank()) {
            // The account hash is only attached when a user hash is given; a blank hash leaves
            // both ids null.
            accountId = LocusWorldUser.getAccount(false).accountHash
            profileId = userIdHash
        } else {
            profileId = null
            accountId = null
        }

        // build flow parameters; the builder checks them and throws for invalid ones
        val flow = BillingFlowParams.newBuilder().setSkuDetails(skuDetails)
        accountId?.let { flow.setObfuscatedAccountId(it) }
        profileId?.let { flow.setObfuscatedProfileId(it) }
        // An upgrade replaces the old subscription in replacement mode 1 (with time proration).
        if (oldToken != null) {
            flow.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(oldToken).setSubscriptionReplacementMode(1).build()
            )
        }
        val params = flow.build()
        BillingLauncher.execute(bClient, this) { bClient.launchBillingFlow(context, params) }
    }

    override fun onPurchasesLoaded(purchases: List<*>) {
        // verify client
        val client = this.billingClient ?: run {
            notifyProblem(PayGate.notReadyResult())
            return
        }

        // filter purchases
        val filteredPurchases = mutableListOf<ProductPurchaseInfo>()
        for (pp in purchases.filterIsInstance<ProductPurchaseInfo>()) {
            // Only in-app purchases are consumed. Subscriptions in the list are skipped.
            if (pp.product.source == ProductSource.GOOGLE_STORE_IN_APP) {
                filteredPurchases.add(pp)
            }
        }

        // consume one by one
        for (fp in filteredPurchases) {
            // send consume request
            val json = JSONObject(fp.originalJson)
            // The "token" key wins over "purchaseToken". org.json's optString returns "" rather
            // than null when both keys are missing.
            val token = json.optString("token", json.optString("purchaseToken"))
            if (token == null) {
                throw IllegalArgumentException("Purchase token must be set")
                break
            }
            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build()
            // Each consume runs asynchronously. Results come back one by one in onConsumeResponse,
            // keyed by token.
            client.consumeAsync(consumeParams, this)
        }
    }

    override fun onBillingSetupFinished(response: PlayBillingResult) {
        // just log error states
        val category = LogCategories.billing
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                "onBillingSetupFinished(" + describeResult(response))
        }

        // investigate response code
        when (response.responseCode) {
            0 -> {
                // The shared launcher state is marked as connected before success is reported, so
                // work launched from finishConnection sees a ready connection.
                BillingLauncher.connectionState.set(1)
                finishConnection(ResultInfo.success())
            }

            // Code 3 means billing is unavailable. The user gets a message about the Play version,
            // with the log file attached.
            3 -> {
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                        "  billing is not available on this device")
                }
                val str = ResourceStrings.getString(R.string.problem_iab_gp_incorrect_version)
                val logFile = com.dradenia.android.library.logger.Logger.callerTag()
                val result = ResultInfo(11361, MessageText(str, 8), logFile)
                finishConnection(result)
            }

            else -> {
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                        "  finished failure, result: " + describeResult(response))
                }
                // All other setup results are reported as not ready.
                finishConnection(PayGate.notReadyResult())
            }
        }
    }

    override fun onConsumeResponse(billingResult: PlayBillingResult, token: String) {
        if (billingResult.responseCode == 0) {
            val category = LogCategories.billing
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                    "onConsumeResponse($billingResult, $token), correctly consumed")
            }

        } else {
            val category = LogCategories.billing
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
                    "onConsumeResponse($billingResult, $token), " +
                            "error in consumption: ${describeResult(billingResult)}", null)
            }

            // create an info object
            val ri = ResultInfo(11363, 6, null, null)
            ri.message = "T:Unable to consume item with purchase token: " +
                    "$token, err: ${describeResult(billingResult)}"
            notifyProblem(ri)
        }
    }

    /**
     * Start communication with Google Play Billing service.
     */
    fun connectToPlayBillingService() {
        // just debug state before operation
        val category = LogCategories.billing
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                "connectToPlayBillingService()")
        }

        // ask Google Play for connection
        val client = billingClient
        // A connection is only started when a client exists and is not already ready. Before
        // connect() has run, this does nothing, and an open connection is not restarted.
        if (client != null && !client.isReady()) {
            client.startConnection(this)
        }
    }

    override fun onBillingServiceDisconnected() {
        // run task on main thread
        val task = SuspendTask2(this, 0)
        // The disconnect callback may arrive off the main thread, so the task is moved to Main. A
        // new scope is created for each disconnect.
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            task.invoke()
        }
    }

    override fun onSkuDetailsResponse(billingResult: PlayBillingResult, skuDetailsList: List<SkuDetails>?) {
        // verify if there is no error
        if (billingResult.responseCode != 0) {
            val ri = ResultInfo(11360, 6, null, null)
            ri.message = ResourceStrings.getString(R.string.problem_communication_payment_system_X, name)
            finishProductsDetails(emptyList(), ri)
            return
        }

        // iterate all results
        (skuDetailsList ?: emptyList()).sortedWith(ListComparator(17)).map { pr ->
            val json = JSONObject(pr.originalJson)

            // create product definition here
            val prod = getProductDefinition(json.optString("productId"))
            val results = productQuery!!.details

            // add product to list
            val title = json.optString("title")
                .substringBefore(" (Locus ")
                .substringBefore(" (sampledev.")
            // Newlines are removed without inserting a space, so "a\nb" becomes "ab".
            val description = json.optString("description").replace("\n", "", false)
            val product = ProductDetail(prod, title, description)
            // Prices are in micros of the currency unit, so 1990000 means 1.99.
            product.priceAmountMicros = json.optLong("price_amount_micros")
            product.priceCurrencyCode = json.optString("price_currency_code")
            if (prod.source == ProductSource.GOOGLE_STORE_SUBSCRIPTION) {
                // The trial period is only read when the product definition declares a trial.
                if (prod.hasTrial) {
                    product.freeTrialPeriod = TimePeriod.fromGpKey(json.optString("freeTrialPeriod"))
                }
                product.introductoryPrice = json.optString("introductoryPrice")
                // A blank period leaves the field at its default.
                if (!json.optString("introductoryPricePeriod").isBlank()) {
                    product.introductoryPricePeriod =
                        TimePeriod.fromGpKey(json.optString("introductoryPricePeriod"))
                }
                product.introductoryPriceCycles = json.optInt("introductoryPriceCycles")
            }
            product.obj = pr
            results.add(product)
        }

        // everything is prepare, request next phase
        getProductDetails()
    }


    companion object {

        /**
         * Convert Google Play billing result to human readable text.
         *
         * @param billingResult Google Play request result.
         * @return human readable text
         */
        @JvmStatic
        fun describeResult(billingResult: PlayBillingResult): String {
            // Produces text such as "Code: 7, msg: <debug message>".
            return "Code: ${billingResult.responseCode}, msg: ${billingResult.debugMessage}"
        }

        /**
         * Convert Google Play object to Product Purchase Info.
         *
         * @return new object
         */
        @JvmStatic
        fun toPurchaseInfo(purchase: Purchase, productDefinition: ProductDefinition): ProductPurchaseInfo {
            val json = JSONObject(purchase.originalJson)
            // An empty orderId is turned into null here and then into "" below, so the purchase
            // info always gets a non-null string.
            var orderId: String? = json.optString("orderId")
            if (TextUtils.isEmpty(orderId)) {
                orderId = null
            }

            // read acknowledge state from the original JSON
            val parsed = JsonParsing.parseObject(-8193, purchase.originalJson)
            // If the JSON cannot be parsed, the purchase is treated as not acknowledged.
            val acknowledged = if (parsed != null) {
                JsonValues.getBoolean(parsed, "acknowledged", false)
            } else {
                false
            }

            // obfuscated account identifiers
            val accountId = json.optString("obfuscatedAccountId")
            val profileId = json.optString("obfuscatedProfileId")
            val identifier = if (accountId != null || profileId != null) {
                // Only the profile id goes into the identifier; the account id is read just for
                // the check above.
                AccountIdentifier(profileId, false)
            } else {
                null
            }
            return ProductPurchaseInfo(
                product = productDefinition,
                iabSource = 1,
                orderId = orderId ?: "",
                packageName = json.optString("packageName"),
                purchaseTime = json.optLong("purchaseTime"),
                purchaseState = if (json.optInt("purchaseState", 1) == 4) 2 else 1,
                token = json.optString("token", json.optString("purchaseToken")),
                signature = purchase.signature,
                isAcknowledged = acknowledged,
                userId = identifier?.id ?: "",
                originalJson = purchase.originalJson
            )
        }

        /**
         * Create and launch request to obtain Google Play product details.
         *
         * @param pay gate for final results
         * @param type type of request in-app or subscriptions.
         * @param pRes list of product requests for current operation.
         */
        @JvmStatic
        fun requestDetails(
            pay: PlayBillingStore, type: String,
            pRes: ArrayList<ProductDefinition>
        ) {
            // just debug state before operation
            val category = LogCategories.billing
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null),
                    "getDetailsRequest($type, $pRes)")
            }
            // Without a client, no task is scheduled and the caller only gets the not-ready
            // problem.
            val client = pay.billingClient ?: run {
                pay.notifyProblem(PayGate.notReadyResult())
                return
            }

            // launch request once client is connected
            val params = SkuDetailsParams.newBuilder().setType(type).setSkusList(pRes.map { it.productId }).build()
            BillingLauncher.execute(client, pay) { client.querySkuDetailsAsync(params, pay) }
        }

        /**
         * Request for information about registered purchases.
         *
         * @param pay gate for final results
         * @param type name of type to query
         */
        @JvmStatic
        fun queryPurchases(pay: PlayBillingStore, type: String) {
            // This throws if connect() has not created a client.
            val client = pay.billingClient!!
            val listener = PurchasesQueryHandler(15, pay, type)
            // The client answers the listener at once when it is not ready or the type is empty,
            // and runs the query in the background otherwise.
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), listener)
        }
    }
}
