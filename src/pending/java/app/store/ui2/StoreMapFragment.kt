/*
 * Map screen of the store. It obtains StoreItemViewModel in onAttach and feeds each filters state
 * into applyModelState, while onCreateView wires the map, info card, bottom-sheet detail view, tap
 * handler, snap finder and zoom panel. Selecting a point goes through showItem, which saves the
 * camera and starts a detail load. The DetailHolder event then stores the detail and geometry on
 * the point and calls showItem again, which now takes the detail path. clearSelection undoes a
 * selection and flies back to the saved camera. selectedPoint, previewShown and minZoom are shared
 * with StoreAreaOverlay.
 */
package app.store.ui2

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import app.adapter.SuspendTask
import app.animation2.AnimationDuration
import app.animation2.LocationAction
import app.callback.ViewModelFactory
import app.colors.BitmapUtils
import app.colors.ButtonStyle
import app.common.ResourceStrings
import app.misc.MapTypes
import app.core.AppCore
import forms.collectWithLifecycle
import app.formatting.ErrorFormatter
import app.events.MapReadyCallback
import app.functions2.SwitchFunction
import app.holder.DetailHolder
import app.locus.dispatch.FabPanelController
import app.map.points.SnapFinder
import app.map.view.QueueMode
import app.map3.ZoomValue
import app.maps.MapManager
import app.state.BackupOperationState
import app.state.DialogState
import app.state.LoadSuccess
import app.state.RunningState
import app.state.SearchEmpty
import app.store.ui.StoreLayout
import app.store3.MapTapHandler
import app.store3.StoreBaseFragment
import app.tasks2.DeferredAction
import app.ui4.AnalyticsParams
import app.util4.AppUtils
import app.util8.parseTrimmedInt
import app.views.ViewUtils

import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v2.server.data.StoreDataItem
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail
import com.dradenia.locus.maps.MapContentState
import com.dradenia.locus.maps.MapViewFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView

import geo.projection.GeometryUtils

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.math.min

import locus.api.objects.geoData.Point

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import views.visible

class StoreMapFragment : StoreBaseFragment() {

    /**
     * Assigned in onCreateView (model in onAttach); reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mapFragment: MapViewFragment
    lateinit var infoCard: MaterialCardView
    lateinit var titleView: TextView
    lateinit var iconView: ImageView
    lateinit var itemDetail: StoreDetailView
    lateinit var model: StoreItemViewModel

    /**
     * Lowest zoom level at which content is loaded (refreshData2) and areas are drawn
     * (StoreAreaOverlay).
     */
    val minZoom = 16
    var snapFinder: SnapFinder? = null
    /**
     * StoreAreaOverlay compares this by identity, so it must be the same Point object the layer
     * holds for its area to be drawn.
     */
    var selectedPoint: Point? = null
    /**
     * False until StoreAreaOverlay has queued its one-time zoom to the selected area; reset on
     * every new selection and in clearSelection.
     */
    var previewShown = false
    /**
     * Camera captured in showItem before a detail load; consumed and cleared by clearSelection.
     */
    var savedMapState: MapContentState? = null
    val groupingIcon: Bitmap = BitmapUtils.scaleToWidth(
        ButtonStyle.DEFAULT.getSize(),
        BitmapUtils.loadResourceBitmap(R.drawable.var_grouping_symbol))
    /**
     * Set once and never reset here, so the delayed StoreMapTask is posted only on the first
     * onScreenShown of this instance.
     */
    var refreshScheduled = false

    /**
     * Job processing the latest LoadSuccess list; replaced on each new list and cancelled in
     * onDestroy.
     */
    var loadJob: Job? = null

    override fun onScreenShown() {
        super.onScreenShown()
        storeActivity.toolbar.setMode(0)
        // Re-renders the current state value on each show, not only on changes delivered by the
        // collector.
        applyModelState(model.filters.value)
        if (!refreshScheduled) {
            refreshScheduled = true
            app.ui4.ViewUtils.runDelayed(500L, StoreMapTask(this, 1))
        }
    }

    fun applyModelState(state: BackupOperationState) {
        val item = state
        when (item) {
            is LoadSuccess -> {
                // Unchecked cast: data is expected to be a List, and any other type throws
                // ClassCastException.
                val items = item.data as List<*>
                // Cancel and relaunch happen under one lock, so concurrent calls cannot leave two
                // list jobs running. The job runs on Dispatchers.Default in the model's scope.
                synchronized(this) {
                    loadJob?.cancel(null)
                    loadJob = model.viewModelScope.launch(
                        Dispatchers.Default,
                        block = SuspendTask(this, items, null, 27))
                }
                // Hides the loading card as soon as the job is launched, not when it completes.
                setLoading(false)
            }
            is DialogState -> {
                val errorMessage = ErrorFormatter.format(item.info)
                setTitle(errorMessage)
                setLoading(false)
            }
            is RunningState -> {
                setTitle("")
                setLoading(true)
            }
            is SearchEmpty -> {
                // nothing to do
            }
        }
    }

    /**
     * Delivered on the main thread. Details for another item, or details arriving while nothing is
     * selected, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusEvent(event: DetailHolder) {
        val detail = event.detail
        val point = selectedPoint ?: return
        if ((point.c("item") as StoreDataItem).itemId != detail.itemId) {
            return
        }

        // update point
        point.o(detail, "itemDetail")
        // update geometry, if needed
        run {
            // Null or empty geom strings are skipped; otherwise the string is decoded as Base64
            // with flag 0 (DEFAULT).
            val geomData: ByteArray? = detail.geom
                ?.takeIf { it.isNotEmpty() }
                ?.let { Base64.decode(detail.geom, 0) }
            if (geomData != null && geomData.isNotEmpty()) {
                // If decoding yields no geometry, the point keeps any geometry it already had.
                val geom = GeometryUtils.readGeometryWKB2(geomData)
                if (geom != null) {
                    point.o(geom, "geometry")
                }
            }
        }

        // show item detail
        showItem(point)
    }

    /**
     * pShowPanel only controls collapsing an expanded bottom sheet; the selection and the preview
     * flag are cleared either way.
     */
    fun clearSelection(pShowPanel: Boolean) {
        selectedPoint = null
        previewShown = false

        // restore previous map position, if any
        val savedMapState = savedMapState
        if (savedMapState != null) {
            // Cleared before use so a second clearSelection does not fly back again. Without a
            // saved state, only the overlays are redrawn to drop the old area.
            this.savedMapState = null
            val aAction = LocationAction(savedMapState.location, savedMapState.sourceId, null, 4)
            aAction.animation = AnimationDuration.LONG
            mapFragment.mapContent.addAction(aAction, QueueMode.FORCE_CLEAR_QUEUE)
        } else {
            mapFragment.mapContent.refreshOverlays()
        }

        if (pShowPanel) {
            val behavior = itemDetail.sheetBehavior.behavior
            if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    fun showItem(point: Point) {
        val item: StoreDataItem
        if (point.c("itemDetail") != null) {
            item = point.c("itemDetail") as StoreDataItemDetail
        } else {
            item = point.c("item") as StoreDataItem
        }

        // numeric name, zoom closer to the point
        if (parseTrimmedInt(0, item.name) != 0) {
            clearSelection(true)

            // Example: at zoom 16 the target is 18, capped at MapTypes.onlineZoomMax. check throws
            // IllegalStateException if the result falls outside the online range.
            val zoom = min(mapFragment.mapContent.getZoomLevel() + 2, MapTypes.onlineZoomMax)
            check(zoom >= MapTypes.onlineZoomMin && zoom <= MapTypes.onlineZoomMax) {
                "Level value $zoom out of range"
            }
            val zoomValue = MapManager.getZoomLevel(zoom).getScale()

            val aAction = LocationAction(point.location, ZoomValue(-1, zoomValue), null, 4)
            aAction.animation = AnimationDuration.LONG
            mapFragment.mapContent.addAction(aAction, QueueMode.FORCE_CLEAR_QUEUE)
            return
        }
        // Resetting previewShown lets StoreAreaOverlay zoom once to this item's area.
        selectedPoint = point
        previewShown = false

        itemDetail.apply {
            detail = item
            content.setContent2(item, StoreLayout.LIST, true)
            // Only a loaded detail gets the Details button.
            if (detail is StoreDataItemDetail) {
                val text = ResourceStrings.getString(R.string.details)
                buttonPanel.setButton(-1, text, SwitchFunction(this, 14))
            }
            loadReasons()
        }
        val isItemDetail = item is StoreDataItemDetail
        // The loading card stays visible while only the summary is known.
        setLoading(!isItemDetail)

        // On the summary pass, the camera is saved so clearSelection can return to it, and then
        // the detail load is started in the model's scope.
        if (!isItemDetail) {
            // store current position
            mapFragment.mapContent.apply {
                val camera = mapCamera
                savedMapState = MapContentState().apply {
                    location = camera.location
                    sourceId = mapNavigator.e as ZoomValue
                }
            }

            model.apply {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 3) {
                    val logger: ILogger = Logger.logger ?: LoggerDefault
                    logger.logDebug(Logger.buildTag(category, null), "loadItemDetail($item)")
                }
                viewModelScope.launch(block = DeferredAction(item, this, null, 16))
            }
        }

        // Redraws so StoreAreaOverlay picks up the new selectedPoint.
        mapFragment.mapContent.refreshOverlays()
    }

    fun refreshData2() {
        val category = LogCategory.DEFAULT
        // Logged as a warning when the default category's minimum priority is 5 or lower.
        if (category.minPriority.value <= 5) {
            val logger: ILogger = Logger.logger ?: LoggerDefault
            logger.logWarning(
                Logger.createTag(category, "StoreFragmentMap"),
                "refreshData(), zoom: ${mapFragment.mapContent.getZoomLevel()}",
                null)
        }

        // skip while an item is selected
        if (selectedPoint != null) {
            return
        }

        // check zoom level
        if (mapFragment.mapContent.getZoomLevel() < minZoom) {
            val errText = ResourceStrings.getString(R.string.store_map_zoom_in_to_display_content)
            setTitle(errText)
            return
        }

        setTitle("")
        val gSelected = mapFragment.mapContent.visibleArea.getGeometry()
        model.apply {
            viewModelScope.launch(block = DeferredAction(gSelected, this, null, 17))
        }
    }

    /**
     * Both view setters defer the update through runDelayed with zero delay instead of touching
     * the view directly.
     */
    fun setLoading(load: Boolean) {
        app.ui4.ViewUtils.runDelayed(0) { infoCard.visible(load) }
    }

    fun setTitle(txt: CharSequence) {
        app.ui4.ViewUtils.runDelayed(0) { titleView.text = txt }
    }

    override fun getContent(): AnalyticsParams
        = AnalyticsParams(12, "Store map", "StoreFragmentMap", null, null)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // get reference to model
        model = ViewModelProvider(
            viewModelStore,
            ViewModelFactory(this, 1),
            defaultViewModelCreationExtras)[StoreItemViewModel::class]
        collectWithLifecycle(model.filters, this) {
            applyModelState(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.store_screen_map, container, false)
        mapFragment = childFragmentManager.findFragmentById(R.id.map_view_fragment) as MapViewFragment
        // This map view gets content from createCopy() of the main map content, not the main
        // content itself.
        mapFragment.setMapContentCustom(AppCore.getMainMapContent().createCopy())
        AppCore.getSettings().mapInternetSrcLast!!
        MapManager.openMap(storeActivity, 10, true, MapReadyCallback(this, 20))

        // get direct link to info card
        with(root) {
            infoCard = findViewById(R.id.card_view_info)
            titleView = findViewById(R.id.text_view_title)
            setTitle(ResourceStrings.getString(R.string.loading))
            iconView = findViewById(R.id.image_view_icon)
            setLoading(false)
        }

        // get direct link to sheet view
        itemDetail = StoreDetailView(
            storeActivity,
            root.findViewById(R.id.bottom_sheet_view)).apply {
            inject()
        }

        // listen for map tap events
        mapFragment.setMapListener(MapTapHandler(this, 1))

        // create snap finder
        snapFinder = SnapFinder(mapFragment.mapContent, StoreMapTask(this, 0))

        // create map controller
        val panelView: View = root.findViewById(R.id.map_bottom_panel_right)
        ViewUtils.applyWindowInsets(panelView)
        FabPanelController(panelView).apply {
            attachAndUpdate(mapFragment.mapContent)
            updateCenterButtons(true)
            setZoomButtonsVisible(true)
        }
        return root
    }

    override fun onDestroy() {
        super.onDestroy()

        // unregister listeners
        snapFinder?.apply {
            mapView.removeListener(listener)
        }

        // stop loading and remove area previews from the map
        loadJob?.cancel(null)
        loadJob = null
        mapFragment.mapContent.itemManager.removeItem("MIOT_STORE_AREA_PREVIEWS")
    }
}
