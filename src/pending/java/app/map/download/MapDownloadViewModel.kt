package app.map.download

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.common.AppContext
import app.common.ResourceStrings
import app.contentprovider.CacheFileHelper
import app.contentprovider.DirType
import app.dialog.ButtonAction
import app.dialog.DialogBuilder
import app.dialog.EventViewModel
import errors.MapDownloadException as InvalidConfigException
import app.locus.tiles.OnlineManager
import app.render.cache.LruCache
import app.store.StoreItemUtils
import app.store.ui.StoreGridItemHolder
import app.store.ui.StoreLayout
import app.account4.LoadPolicy
import app.store5.StoreMenuRequest
import app.store5.StoreScope
import app.store5.UserManager
import app.ui4.AlertBuilder
import app.ui4.DialogType
import app.ui4.UiUtils
import app.ui4.ViewUtils
import app.ui4.UiThread
import app.util4.AppUtils
import com.dradenia.android.library.store.domain.model.profile.UserProfileStore
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail
import com.dradenia.locus.features.mapDownload.MapDownloadConfig
import com.dradenia.locus.features.mapDownload.MapDownloadService
import com.dradenia.locus.settings.Prefs
import geo.projection.GeometryUtils
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * View model for map download dialog.
 */
class MapDownloadViewModel(
    savedStateHandle: SavedStateHandle
) : EventViewModel() {

    // flag copied into every download config
    var isZipped: Boolean = false

    // limit used when no counted value is available
    @JvmField
    var freeLimit: Long = 0L

    var downloadSize: Double = 0.0

    /** [downloadSize] (estimated size in kB) under the name the config screen uses. */
    var lastProgress: Double
        get() = downloadSize
        set(value) {
            downloadSize = value
        }

    // counted values, -1 when reset
    var freeLimitTime: Long = 0L
    @JvmField
    var paidLimit: Long = 0L
    var paidLimitTime: Long = 0L

    // store detail which is currently being displayed
    var storeDetail: StoreDataItemDetail? = null

    // user profile of subscriber/user
    var userProfileStore: UserProfileStore? = null

    // counting task or null if none is running
    @Volatile
    @JvmField
    var downloadTask: LruCache? = null

    // flag if current request was stopped
    @Volatile
    @JvmField
    var stopped: Boolean = false

    @JvmField
    var waitingForDownload: Boolean = false

    // target file of the download
    @JvmField
    var pendingFile: File? = null

    // post integer (counter) each time layout has to be refreshed
    @JvmField
    val state = MutableStateFlow(ScreenState(false, null, 0L))
    val stateFlow = state.asStateFlow()

    // name of the downloaded map
    var presetName: String = ""

    @JvmField
    var downloadMode: Int = 1

    var title: String = ""

    // 'overwrite older' checkbox: tiles older than expiryDays are fetched again (config.zipped)
    @JvmField
    var lowSize: Boolean = false

    // number of expiry days
    @JvmField
    var expiryDays: Int = 90

    /**
     * Map to download.
     */
    @JvmField
    val mapInfo = OnlineManager.getMap(
        savedStateHandle.get<Int>("EXTRA_MAP_ID") ?: 0
    )

    /**
     * Geometry object of downloaded area.
     */
    val geometry = savedStateHandle.get<ByteArray>("EXTRA_GEOMETRY")?.let {
        GeometryUtils.readGeometryWKB2(it)
    }

    // configs for every zoom level of the map
    val configs: ArrayList<MapDownloadConfig>?

    init {
        if (geometry == null) {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).logWarning(
                    Logger.createTag(category, null),
                    "init(), invalid geometry object",
                    null
                )
            }
        }
        presetName = savedStateHandle.get<String>("EXTRA_PRESET_NAME") ?: ""

        val presetZooms = savedStateHandle.get<IntArray>("EXTRA_PRESELECT_ZOOMS")
        val map = mapInfo
        val geom = geometry
        configs = if (map != null && geom != null) {
            val items = ArrayList<MapDownloadConfig>()
            // One random string is shared by all configs created for this dialog.
            val randomStr = AppUtils.sha1Hex(
                System.currentTimeMillis().toString()
            )
            for (zoom in map.getZoomLevels()) {
                // skip zoom levels disabled for this map
                if (map.disabledZoomLevels?.contains(zoom - 8) == true) {
                    continue
                }
                val config = try {
                    MapDownloadConfig(0, map, geom, zoom, randomStr)
                } catch (e: InvalidConfigException) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(
                            Logger.buildTag(category, null),
                            "createMocItems()"
                        )
                    }
                    continue
                }
                // preselect small levels or levels requested by caller
                config.selected = config.getTileCount() < 5000L
                if (presetZooms != null) {
                    // A preset list that lacks a small level leaves that level unselected.
                    config.selected = presetZooms.contains(zoom)
                }
                items.add(config)
            }
            items
        } else null

        // try to determine preferred name before download start
        if (presetName.isEmpty()) {
            if (geom != null) {
                // The lookup runs on IO and overwrites presetName whenever it finishes, but only
                // with a non-null result.
                viewModelScope.launch(Dispatchers.IO) {
                    MapDae.getInstance().getPreferredName(geom)?.let {
                        presetName = it
                    }
                }
            }
        }
    }

    override fun onCleared() {
        resetState()

        super.onCleared()
    }

    fun resetState() {
        // abort service if its download is already finished
        if (MapDownloadService.isThreadRunning() && MapDownloadService.isFinished()) {
            MapDownloadService.setAbortReason(2)
        }

        // stop current request
        stopped = true

        // remove task download
        downloadTask = null

        // restore values for default state
        freeLimitTime = -1L
        paidLimit = -1L
        paidLimitTime = -1L

        // remove calculating state
        state.update {
            // Bumping the version makes StateFlow emit a new value even when isCalculating was
            // already false, so collectors always refresh.
            it.copy(isCalculating = false).copy(version = it.version + 1L)
        }
    }

    /**
     * Set parameters to all configs and start download.
     * @param task counting task or null for real download
     */
    fun startDownload(name: String, task: LruCache?) {
        configs?.let {
            // compute time limit from number of expiry days
            val numOfExpiryDays = expiryDays
            // Example: 90 expiry days gives 90 × 86,400,000 = 7,776,000,000 ms before now, so
            // createdTime lies in the past by the expiry period.
            val downloadTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(numOfExpiryDays.toLong())
            for (item in it) {
                item.sourceType = downloadMode
                item.sourceName = name.trim()
                item.zipped = lowSize
                item.state = numOfExpiryDays
                item.createdTime = downloadTime
            }

            // reset pending download
            pendingFile = null

            // Only a real download in mode 1 gets a target file. Counting and other modes always
            // skip the overwrite question.
            if (task == null && downloadMode == 1) {
                // check and pre-select file name
                pendingFile = File(
                    Prefs.getInstance().baseDirectory.mapsPath,
                    name + ".sqlitedb"
                )
            }

            val file = pendingFile
            // When the file exists and there is no current activity, nothing is launched.
            if (file == null || !file.exists()) {
                launchService(task)
                return
            }

            // file already exists, ask user if he replace map
            AppContext.currentActivity?.let { context ->
                val dialog = AlertBuilder(context, DialogType.QUESTION, null)
                dialog.setMessageRes(R.string.map_of_this_name_exist)
                dialog.positiveAction = ButtonAction { _, _ ->
                    pendingFile?.delete()
                    launchService(downloadTask)
                    true
                }
                AlertBuilder.show(dialog)
                return
            }
        }
    }

    /**
     * Load store details needed for download of the map.
     * @param name Name of source
     */
    fun prepareDownload(
        name: String
    ) {
        val mapProvider = mapInfo ?: return

        // find store item of the map
        val info = mapProvider.downloadInfo
        // A store item id is only needed while the store detail or user profile is still missing.
        // Paid maps use storeItemId and downloadable maps use the first of storeItemIds.
        val storeItemId = if ((info.isPaid() || info.isDownloadable())
            && (storeDetail == null || userProfileStore == null)
        ) {
            if (mapProvider.downloadInfo.isPaid()) {
                mapProvider.downloadInfo.storeItemId
            } else if (mapProvider.downloadInfo.isDownloadable()) {
                mapProvider.downloadInfo.storeItemIds[0].toLong()
            } else {
                0L
            }
        } else {
            0L
        }
        // An id of zero or less skips store loading and goes straight to the request.
        if (storeItemId <= 0L) {
            startRequest(name)
            return
        }

        // load user profile first
        if (userProfileStore == null) {
            UserManager.fetchUser(1, { startRequest(name) }, true, LoadPolicy.CACHED)
            return
        }

        // set menu request
        val menuRequest = StoreMenuRequest(StoreScope.SEARCH)
        // The store item id is passed through limit.
        menuRequest.limit = storeItemId

        // perform menu request
        AppContext.currentActivity?.let { context ->
            ViewUtils.runWithProgress(context) {
                storeDetail = menuRequest.loadItemDetail(storeItemId)
                startRequest(name)
            }
            return
        }
    }

    /**
     * Start counting of tiles or show download dialog.
     * @param name name of source
     */
    fun startRequest(name: String) {
        val map = mapInfo ?: return

        if (map.downloadInfo.isPaid()) {
            // For a paid map that already has a counted time, the dialog is shown. Otherwise tiles
            // are counted first, with waitingForDownload set.
            if (freeLimitTime > 0L) {
                UiThread.postDelayed(0L) {
                    onDownloadClick(name)
                }
                return
            }
            startDownloadInternal(name, true)
            return
        }
        UiThread.postDelayed(0L) {
            onDownloadClick(name)
        }
    }

    fun onDownloadClick(
        name: String,
    ) {
        val map = mapInfo ?: return
        val context = AppContext.currentActivity ?: return

        incrementCounter()

        // no limits for this map
        if (map.downloadInfo.isDownloadable()) {
            startDownload(name, null)
            return
        }

        // free map with daily limit
        if (!map.downloadInfo.isPaid()) {
            // Example: dailyLimit 1000 with 400 downloaded today leaves 600 available.
            val available = map.downloadInfo.dailyLimit - map.getTodayDownloaded2(System.currentTimeMillis())
            // Uses the counted paidLimit when a counted time exists, else freeLimit. Going over
            // the limit only warns, and the user can still continue.
            if ((if (freeLimitTime > 0L) paidLimit else freeLimit) > available) {
                val message = ResourceStrings.getString(
                    R.string.map_download_limit_X, map.downloadInfo.dailyLimit
                )
                val dialog = AlertBuilder(context, DialogType.QUESTION, null)
                dialog.message = message
                dialog.positiveAction = ButtonAction { _, _ ->
                    startDownload(name, null)
                    true
                }
                AlertBuilder.show(dialog)
                return
            }
            startDownload(name, null)
            return
        }

        // this is paid map
        val detail = storeDetail ?: return
        val profile = userProfileStore ?: return

        // total price of the download
        val totalPrice = paidLimit * detail.itemPrice.value
        val userLoCoins = profile.loCoins.toInt()
        val pricePanel = PaidDownloadPanel(context, userLoCoins, this, detail, totalPrice, map)

        // create and show dialog
        val builder = DialogBuilder(context, true)
        builder.setTitle(R.string.download_map, R.drawable.ic_map_download)
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL

            // add small list item
            val padding =
                context.resources.getDimensionPixelSize(R.dimen.component_padding_half)
            setPadding(padding, padding, padding, 0)
            View.inflate(context, R.layout.store_screen_item_list_small, this)
            // Binds the last child, which is the item just inflated.
            StoreGridItemHolder(getChildAt(childCount - 1)).apply {
                setContent2(detail, StoreLayout.LIST, true)
                setOnItemClickListener(null)
                this.priceView.text = StoreItemUtils.buildPriceTextSimple(4, totalPrice, false, true)
            }

            addView(pricePanel.createView(context))
        }
        builder.contentLayout = layout
        builder.showContentPanel = true
        // When the price exceeds the user's LoCoins, the positive button only refreshes state and
        // does not download.
        if (totalPrice > userLoCoins) {
            builder.positiveText = ResourceStrings.getString(R.string.purchase_locoins)
            builder.positiveAction = ButtonAction { _, _ ->
                incrementCounter()
                true
            }
        } else {
            builder.positiveText = ResourceStrings.getString(R.string.download)
            builder.positiveAction = ButtonAction { _, _ ->
                startDownload(name, null)
                true
            }
        }
        builder.prepare()

        // open dialog
        val dialog = builder.buildWithStyle(builder.cancelable)
        dialog.window?.let {
            UiUtils.setupDialogWindow(it)
        }
        dialog.show()
    }

    fun incrementCounter() {
        // increment state counter
        state.update {
            it.copy(version = 1L + it.version)
        }
    }

    fun startDownloadInternal(name: String, waitingForDownload: Boolean) {
        name.length

        // another download is already running
        if (MapDownloadService.isThreadRunning()) {
            resetState()
            return
        }

        // start counting task
        stopped = false
        this.waitingForDownload = waitingForDownload
        downloadTask = LruCache(this, name)
        startDownload(name, downloadTask)

        // post status for calculating size of sources
        state.update {
            it.copy(isCalculating = true).copy(version = it.version + 1L)
        }
    }

    /**
     * Store selected configs into file and start download service.
     * @param task counting task or null for real download
     */
    fun launchService(task: LruCache?) {
        val items = configs ?: return
        val isCounting = task != null
        val downloadItems = ArrayList<MapDownloadConfig>()
        for (item in items) {
            if (item.selected) {
                // Only selected configs are sent: request type 3 counts tiles and 1 downloads
                // them.
                item.requestType = if (isCounting) 3 else 1
                downloadItems.add(item)
            }
        }

        // only count tiles
        if (isCounting) {
            // Counting always reuses this one cache file and overwrites it each time.
            val taskFile = File(
                CacheFileHelper.getDirectory(DirType.MAP_INIT),
                "mapDownloadCounter.lcf"
            )
            MapDownloadConfig.saveConfigs(downloadItems, taskFile)
            MapDownloadService.start2(
                AppContext.currentActivity, taskFile, task, null, -1, true, false
            )
            return
        }

        // export to file and start download service
        val taskFile = MapDownloadConfig.getConfigFile()
        MapDownloadConfig.saveConfigs(downloadItems, taskFile)
        MapDownloadService.start2(
            AppContext.currentActivity, taskFile, null, storeDetail, -1, true, false
        )
    }
}
