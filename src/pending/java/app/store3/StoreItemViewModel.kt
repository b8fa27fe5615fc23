/*
 * Keeps the stack of store screens a user has opened and turns it, with the running load job, into
 * view states published through a versioned state flow. Construction reads the saved arguments,
 * starts loading the store menu on the IO dispatcher and calls refreshState. Later loads go
 * through executeRequest, which cancels the previous job, launches loadRequestContent and calls
 * refreshState. refreshState chooses between map content, a loading state, a pending search, a
 * request built from the arguments and the newest screen. Loaded screens enter contentList through
 * onContentLoaded, which replaces an entry with the same URL apart from its offset, or merges
 * items into a map screen.
 */
package app.store3

import app.attributetable.ActionTask
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v2.server.data.AStoreData
import com.dradenia.locus.api.v2.server.data.StoreDataItem
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail
import com.dradenia.locus.api.v2.server.data.StoreDataLabel
import com.dradenia.locus.api.v2.server.data.StoreDataRegion
import app.holder.UserProfileEntry
import app.geo.GeoUtils
import geo.projection.GeometryUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.common.ResourceStrings
import app.store5.StoreMenuRequest
import app.store5.StoreScope
import app.store.ui.LabelSelection
import app.store.ui.StoreScreenMode
import app.store.ui.StoreScreenState
import app.ui4.ViewUtils
import app.account4.UserManager2
import app.util5.AppHelper
import app.dialog.EventViewModel

/**
 * View-model that keeps the history of loaded store screens and publishes the current view state.
 */
class StoreItemViewModel(handle: SavedStateHandle) : EventViewModel() {
    /**
     * The initial state has version 0; postState raises the version on every post.
     */
    private val stateFlow = MutableStateFlow(VersionedState(InitialViewState, 0))
    internal val stateFlowView = stateFlow.asStateFlow()
    private var stateVersion = 0L

    /**
     * -1 means no item was passed; refreshState opens an item only when itemId is 0 or more.
     */
    private var itemId: Long = -1
    private var regionId = -1
    /**
     * Screens in load order, newest last; latestItem reads the end, and onContentLoaded removes
     * entries with the same URL (ignoring offset) before adding.
     */
    val contentList: ArrayList<StoreScreenState> = arrayListOf()
    /**
     * Dispatched once by refreshState when no query is pending: 1 and 2 each pick a call, and any
     * value is then reset to 0.
     */
    private var actionId = 0
    /**
     * Consumed by the first refreshState that builds a label request, then set to null so that
     * request runs once.
     */
    private var labelIds: IntArray? = null
    private val area: org.locationtech.jts.geom.Geometry?
    private var searchQuery: String? = null
    private var initialized = false
    internal var cachedItem: StoreScreenState? = null
    @JvmField
    var refreshPending = false
    internal var searchItem: StoreScreenState? = null
    /**
     * True while the job loads more data for a screen already shown, so refreshState does not
     * replace that screen with a loading state.
     */
    private var resultPending: Boolean = false
    /**
     * Set to null by cancelJob and refreshStateCoroutine; refreshState treats only an active job
     * as a running load.
     */
    internal var loadJob: Job? = null

    /**
     * The running load is the next page of the screen already shown (executeRequest with its
     * content), not a new screen: a back step cancels it and still leaves that screen.
     */
    val loadingParent: Boolean
        get() = resultPending

    // --- maps: search screen state ---
    /** False while an autocomplete request of the search screen is running. */
    var searchFinished = true

    /** The running autocomplete request of the search screen. */
    var searchJob: Job? = null

    init {
        // A missing argument keeps the default above; the search text is kept only when it is not
        // blank.
        itemId = handle["item_id"] ?: itemId
        actionId = handle["action_id"] ?: actionId
        labelIds = handle["label_ids"]
        regionId = handle["region_id"] ?: regionId
        // The area arrives as WKB bytes and is only used to give the label request a bounding box.
        area = handle.get<ByteArray>("area")?.let { GeometryUtils.readGeometryWKB2(it) }
        handle.get<String>("search")
            ?.let {
                if (AppHelper.isNotBlankText(it)) {
                    searchQuery = it
                }
            }
        resultPending = false
        // The job starts before the first refreshState. With an empty stack and an active job,
        // that call posts the initializing loading state instead of starting a request.
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            loadStoreMenu()
        }
        refreshState()
    }

    /**
     * Pushes a skeleton screen for the item at once, then fetches it. The skeleton's sortOrder is
     * the request URL with lonlat removed, which is the key onContentLoaded compares when it
     * replaces screens.
     */
    fun showItem(item: StoreDataItem) {
        val req = StoreMenuRequest(StoreScope.SEARCH).apply {
            productId = item.itemId
        }
        val itemDetail = StoreDataItemDetail(item)
        if (item.isFeatureImage) {
            itemDetail.featuredImgUrl = R.drawable.var_empty.toString()
        }
        val content = StoreScreenState().apply {
            screenMode = StoreScreenMode.SKELETON
            this.itemDetail = itemDetail
            locationFilter = req
            val newSortOrder = req
                .buildUrl()
                .newBuilder()
                .removeAllQueryParameters("lonlat")
                .build()
                .toUrl()
                .toString()
            sortOrder = newSortOrder
        }
        // forceGeneral true pushes the skeleton as a new entry even when a map screen is on top.
        onContentLoaded(content, true)
        // With null content, resultPending is false. The nested refreshState finds the skeleton on
        // top and an active job, so it posts the skeleton as content.
        executeRequest(req, null)
    }

    /**
     * Searches the store for [text] (the search screen's field): refreshState runs it as it runs
     * the search of the "search" argument; an empty text starts nothing.
     */
    fun search(text: String) {
        searchQuery = text
        refreshState()
    }

    fun requestRegion(region: StoreDataRegion, fromCurrent: Boolean) {
        // fromCurrent keeps the labels of the newest screen. The region list is then cleared, so
        // only the chosen region is requested.
        val request = buildRequestForSearch(if (fromCurrent) latestItem() else null).apply {
            regionIds.clear()
            addRegionId(region.regionId)
        }
        executeRequest(request, null)
    }

    fun refreshState() {
        logDebug { "refreshState(), job: ${loadJob?.isActive}" }
        val content = latestItem()
        // This check comes before the job check, so a running load never replaces a shown map with
        // a loading state unless a refresh is pending.
        if (content != null && !refreshPending && content.screenMode == StoreScreenMode.MAP) {
            return postState(StoreContentState(content, false))
        }
        // A load that creates a new screen shows its skeleton or a loading message. A load of more
        // data for the shown screen (resultPending) falls through to the checks below.
        if (loadJob != null && loadJob!!.isActive && !resultPending) {
            if (content != null && content.screenMode == StoreScreenMode.SKELETON) {
                return postState(StoreContentState(content, refreshPending))
            } else if (!initialized) {
                return postState(LoadingState(ResourceStrings.getString(R.string.initializing)))
            }
            return postState(LoadingState(ResourceStrings.getString(R.string.loading)))
        }
        if (searchQuery != null) {
            val search = searchQuery
            // Cleared before running, so later refreshes do not repeat the search. An empty query
            // posts nothing in this call.
            searchQuery = null
            if (search!!.isNotEmpty()) {
                return executeRequest(
                    StoreMenuRequest(StoreScope.SEARCH).apply { query = search },
                    null
                )
            }
        } else {
            when (actionId) {
                // Reached only when no query is pending; actionId is reset afterwards, so the
                // action runs once.
                1 -> UserManager2.getUserWithDefaults(20291, null, null, 10)
                2 -> ViewUtils.runDelayed(1000, ActionTask(this, 10))
                else -> {}
            }
            actionId = 0
            // While a refresh is pending, the stored search screen is shown in place of the stack.
            searchItem?.takeIf { refreshPending }?.let {
                return postState(StoreContentState(it, true))
            }
            val cachedItem = cachedItem
            // With an empty stack and no cached map items, the arguments decide: an item id opens
            // that item, labels run a label search, and otherwise a background load starts.
            if (content == null && (cachedItem == null || cachedItem.mapItems.isEmpty())) {
                if (itemId >= 0L) {
                    val item = StoreDataItemDetail().apply {
                        itemId = this@StoreItemViewModel.itemId
                    }
                    showItem(item)
                } else {
                    val labels = labelIds
                    if (labels != null && labels.isNotEmpty()) {
                        val request = this.buildRequestForSearch().apply {
                            labels.forEach { addLabelId(it) }
                            if (regionId >= 0) {
                                addRegionId(regionId)
                            }
                            area?.let {
                                val bounds = GeoUtils.getBoundingBox(it)
                                boundingBox = bounds?.toRect()
                            }
                        }
                        labelIds = null
                        executeRequest(request, null)
                    } else {
                        resultPending = false
                        // With resultPending false and this job active, the nested refreshState
                        // posts a loading state until the coroutine clears the job.
                        loadJob = viewModelScope.launch(Dispatchers.IO) {
                            refreshStateCoroutine(1, null, this@StoreItemViewModel.latestItem())
                        }
                        refreshState()
                    }
                }
            } else if (content == null) {
                // The stack is empty but the cached screen has map items, so only the empty state
                // is posted.
                postState(EmptyState)
            } else if (validateCachedView(content)) {
                postState(StoreContentState(content, false))
            }
        }
    }

    /**
     * Validate cached store view. If user of cached view doesn't match with current
     * user, cached view must be recreated.
     */
    fun validateCachedView(content: StoreScreenState): Boolean {
        val storeProfile = UserManager2.getUserProfileStore()
        // A SEARCH screen is kept across profile changes. Any other mismatched screen is rejected,
        // even when it has no locationFilter to reload.
        if (storeProfile != null && content.userProfileStore != storeProfile && content.screenMode != StoreScreenMode.SEARCH) {
            val request = content.locationFilter
            if (request != null) {
                logDebug { "validateCachedStoreView(), invalid user, reload view" }
                // The reload runs after 500 ms and, through executeRequest, cancels any job
                // running then.
                ViewUtils.runDelayed(500) { executeRequest(request, null) }
            }
            return false
        }
        return true
    }

    // =============================================================================================
    // USER SECTION
    // =============================================================================================
    /**
     * Reloads the view after a user change event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onEvent(user: UserProfileEntry) {
        // EventBus delivers this on the main thread, so the reload runs there like the UI calls.
        logDebug { "onEvent, user: ${user.user}" }
        // reload view
        refreshState()
    }

    /**
     * Clears loadJob so refreshState stops counting the load as running. refresh false lets
     * executeRequest set up its own job before refreshing.
     */
    fun cancelJob(refresh: Boolean) {
        loadJob?.cancel()
        loadJob = null
        if (refresh) {
            refreshState()
        }
    }

    internal fun postState(state: ViewState) {
        // The pre-increment gives each post a higher version than every earlier one, including the
        // initial 0.
        stateFlow.value = VersionedState(state, ++stateVersion)
    }

    // =============================================================================================
    // CALLBACKS
    // =============================================================================================
    /** The same as [executeRequest], under the name the search listeners use. */
    fun executeRequest2(request: StoreMenuRequest, content: StoreScreenState?) = executeRequest(request, content)

    /**
     * Non-null content marks the load as more data for that screen. resultPending then keeps
     * refreshState from showing a loading state over it while the job runs.
     */
    fun executeRequest(request: StoreMenuRequest, content: StoreScreenState?) {
        logDebug { "executeRequest($request, $content)" }
        cancelJob(false)
        resultPending = content != null
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            loadRequestContent(request, content)
        }
        refreshState()
    }

    private fun findItemByUrl(url: String): StoreScreenState? {
        return contentList.firstOrNull { isSameUrlIgnoringOffset(it.sortOrder, url) }
    }

    fun latestItem(): StoreScreenState? {
        return if (contentList.isEmpty()) {
            null
        } else {
            contentList.last()
        }
    }

    /**
     * The default is evaluated at call time; passing null gives a request built without labels or
     * region.
     */
    private fun buildRequestForSearch(item: StoreScreenState? = latestItem()): StoreMenuRequest {
        return createRequest(StoreScope.SEARCH, item)
    }

    internal fun onContentLoaded(content: StoreScreenState?, forceGeneral: Boolean) {
        // Walks backwards, so removing a match does not skip entries still to be visited.
        fun removeItemByUrl(url: String) {
            for (i in contentList.size - 1 downTo 0) {
                val stored = contentList[i]
                if (isSameUrlIgnoringOffset(stored.sortOrder, url)) {
                    contentList.remove(stored)
                    logDebug { "onContentLoaded(), removed old content" }
                }
            }
        }

        content?.let {
            // The current store profile is recorded here; validateCachedView compares it later to
            // decide whether the screen must be reloaded.
            it.userProfileStore = UserManager2.getUserProfileStore()
            val lastContent = latestItem()
            val labelSelection = lastContent?.labelSelection
            // The previous screen's full label list is copied and the new request's labels are
            // marked active; without a previous selection, one is built from the new map items.
            // locationFilter must be set in that case, or the !! throws.
            if (labelSelection != null) {
                val labelSelection2 = LabelSelection(ArrayList(labelSelection.allLabels))
                for (i in it.locationFilter!!.labelIds) {
                    labelSelection2.addActiveLabel(i)
                }
                it.labelSelection = labelSelection2
            } else {
                it.labelSelection = LabelSelection(it.mapItems)
            }
            // Without forceGeneral, data arriving while a map is on top is added to that map
            // screen's items and the new content object is not stored.
            if (!forceGeneral && lastContent != null && lastContent.screenMode == StoreScreenMode.MAP) {
                logDebug { "onContentLoaded(), new data for map" }
                for (item in it.selectedItems) {
                    lastContent.addItem(item, true)
                }
            } else {
                logDebug { "onContentLoaded(), new general data" }
                removeItemByUrl(it.sortOrder)
                contentList.add(it)
            }
        }
    }

    fun onItemMoreClicked(list: ArrayList<out AStoreData>?) {
        if (!list.isNullOrEmpty()) {
            val content = StoreScreenState().apply {
                hasMore = true
                val req = StoreMenuRequest(StoreScope.SEARCH)
                for (l in req.labelIds) {
                    req.addLabelId(l)
                }
                locationFilter = req
            }
            // The first element's type decides the target list, and every element must be that
            // type or the cast throws. Removing before adding moves a duplicate to the end instead
            // of storing it twice.
            if (list[0] is StoreDataLabel) {
                for (anyRegion in list) {
                    val aStoreLabel = anyRegion as StoreDataLabel
                    content.mapItems.let {
                        if (it.contains(aStoreLabel)) {
                            it.remove(aStoreLabel)
                        }
                        it.add(aStoreLabel)

                    }
                }
            } else if (list[0] is StoreDataRegion) {
                for (anyRegion in list) {
                    val storeRegion = anyRegion as StoreDataRegion
                    content.searchItems.let {
                        if (it.contains(storeRegion)) {
                            it.remove(storeRegion)
                        }
                        it.add(storeRegion)
                    }
                }
            }
            // forceGeneral true pushes the screen even when a map is on top.
            onContentLoaded(content, true)
            refreshState()
        } else {
            logDebug { "onItemMoreClicked($list), invalid items or content" }
        }
    }

    companion object {

        /**
         * Create a new request that takes over the labels and the last region of the given content.
         */
        fun createRequest(scope: StoreScope, item: StoreScreenState?): StoreMenuRequest {
            val request = StoreMenuRequest(scope)
            val filter = item?.locationFilter
            if (filter != null) {
                val labels = filter.labelIds
                request.labelIds.clear()
                for (labelId in labels) {
                    request.addLabelId(labelId)
                }
                val regions = filter.regionIds
                if (regions.isNotEmpty()) {
                    request.addRegionId(regions.last())
                }
            }
            return request
        }

        /**
         * Compare two URLs by host, path and query parameters, ignoring the "offset" parameter.
         */
        fun isSameUrlIgnoringOffset(url: String, otherUrl: String): Boolean {
            // Equal non-blank strings match at once. Otherwise both must parse with the same host
            // and path segments. Each parameter named in the first URL, except offset, must have
            // equal values in both: ?q=a&offset=0 and ?q=a&offset=20 match. A blank or unparsable
            // string gives false.
            if (url.isBlank() || otherUrl.isBlank() || url != otherUrl) {
                val httpUrl = url.toHttpUrlOrNull() ?: return false
                val otherHttpUrl = otherUrl.toHttpUrlOrNull() ?: return false
                if (httpUrl.host != otherHttpUrl.host || httpUrl.pathSegments != otherHttpUrl.pathSegments) {
                    return false
                }
                for (name in httpUrl.queryParameterNames) {
                    if (name != "offset"
                        && httpUrl.queryParameterValues(name) != otherHttpUrl.queryParameterValues(name)
                    ) {
                        return false
                    }
                }
                return true
            }
            return true
        }
    }
}

/**
 * The message is built only when the store category allows priority 3 or lower.
 */
private inline fun logDebug(message: () -> String) {
    val category = LogCategory.STORE
    if (category.minPriority.value <= 3) {
        (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), message())
    }
}
