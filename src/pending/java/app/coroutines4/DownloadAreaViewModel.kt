package app.coroutines4

import app.animation2.ZoomToBoundsAction
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dradenia.android.library.atlas.domain.model.Country
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.common.ResourceStrings
import app.geo.GeoUtils
import geo.projection.GeometryConverter
import geo.projection.GeometryUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import locus.api.objects.extra.Location
import locus.api.objects.geoData.Track
import app.map.MapHelper
import mapitem.MapItemUtils
import app.map.view.QueueMode
import app.map3.ZoomValue
import app.locus.tiles.OnlineManager
import app.locus.tiles.OnlineMapProvider
import app.selection.ContentChange
import app.selection.GeometryType
import app.selection.MapSelection
import app.selection.SelectionListener
import app.coordinate.ServiceHelpers
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.toast.ToastUtils
import app.dialog.EventViewModel
import app.misc.MapTypes as ZoomLimits

/**
 * The "brain" of this view.
 */
class DownloadAreaViewModel(savedStateHandle: SavedStateHandle) : EventViewModel(),
    SelectionListener {

    /**
     * Passed to the loader: zero or less selects bounding-box mode, and a positive value is the
     * buffer distance in meters.
     */
    var tolerance = 0f

    /**
     * Current UI state of the view.
     */
    @JvmField val uiState = MutableStateFlow<MapDownloadState>(IdleState)
    internal val uiStateFlow: StateFlow<MapDownloadState> = uiState.asStateFlow()

    /**
     * Fake entity, to interact with [MapSelection] object.
     */
    val mapView = ServiceHelpers.getMainTaskQueue().createCopy()

    /**
     * Flag informing us, the map is initialized.
     */
    var mapInitialized = false

    /**
     * Cached map level.
     */
    var mapLevel = -1

    /**
     * Selected map source to be downloaded by user.
     */
    val mapSource: OnlineMapProvider?

    /**
     * Optional preselected locations which are displayed by this
     * view instead of loading the area of the selected map.
     */
    var preselectedLocations: List<Location>? = null

    /**
     * Only the most recent job is kept, so onCleared cancels only that one.
     */
    @JvmField
    var loadJob: Job? = null

    init {
        mapView.setItemManager(ServiceHelpers.getSyncHandler())
        // listen to changes of the selection
        mapView.mapSelection.addListener(this)

        // A missing extra falls back to map id 0. If no provider is found, the view stays in
        // ErrorState and no load starts.
        val mapId = savedStateHandle.get<Int>("EXTRA_I_MAP_TO_DOWNLOAD") ?: 0
        mapSource = OnlineManager.getMap(mapId)
        if (mapSource == null) {
            val text = "T:Unable to load required providers"
            uiState.value = ErrorState(text)
        } else {
            loadMap()
        }
    }

    override fun onViewportChanged(lat: Double, lon: Double) {}
    override fun onContentChanged(change: ContentChange) {
        // Every selection content change asks the view to autofill with the new size.
        sendAction(PointCountChanged(change.sizeNow))
    }

    override fun onGeometryTypeChanged(type: GeometryType) {}
    override fun onCleared() {
        // The load is cancelled first so it stops before the map copy is destroyed.
        loadJob?.cancel()
        mapView.destroyMapContent()
        super.onCleared()
    }

    fun clearLevel() {
        mapLevel = -1
        uiState.value = DownloadReady
    }

    /**
     * Load preselected content, if so.
     */
    fun loadPreselected() {
        // When preselected locations exist, they are shown directly and nothing is loaded.
        preselectedLocations?.let {
            showPreselectedArea(it)
            return
        }

        //update UI
        uiState.value = IdleState
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            CountriesLoader(this@DownloadAreaViewModel).loadCountries()
        }
    }

    /**
     * Load content for the selected map.
     */
    fun loadMap() {
        //update UI
        uiState.value = IdleState
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            CountriesLoader(this@DownloadAreaViewModel).loadState()
        }
    }

    fun showCountryArea(country: Country) {
        val geoData = GeoUtils.toGeoData(countryGeometry(country))
        val track = geoData as? Track
        // Geometry that is not a track, or a track with no points, yields an empty list, which
        // showPreselectedArea rejects.
        showPreselectedArea(if (track != null && track.H.isNotEmpty()) track.H else ArrayList())
    }

    /**
     * Show some geometry already. Also remove one-time map items
     * and zoom to compact bounds around these locations.
     *
     * @param locations list of available locations to display.
     */
    fun showPreselectedArea(locations: List<Location>) {
        // Fewer than two locations leaves the map, the selection and the UI state untouched.
        if (locations.size < 2) {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).warn(
                    Logger.tag(category, null),
                    "showPreselectedArea($locations), invalid locations",
                    null
                )
            }
            return
        }

        // remove one-time items
        MapItemUtils.removeOneTimeItems()

        // set preselected locations and flag for locations layer
        mapView.mapSelection.setAreaPoints(1002, locations)
        mapView.mapSelection.config.editable = false

        //update UI
        uiState.value = ErrorDismissed

        // configure action
        val zoomItem = ZoomToBoundsAction(locations)

        // set zoom params
        val level = 22
        // (6 and 2) equals 2, so sc is always 1.0 and maxZoom uses the full tile scale of level
        // 22.
        val sc = if ((6 and 2) != 0) 1.0 else 0.0
        // level is fixed at 22, so this throws only if 22 lies outside the online zoom limits.
        if (level >= ZoomLimits.onlineZoomMin && level <= ZoomLimits.onlineZoomMax) {
            zoomItem.maxZoom = ZoomValue(
                -1,
                MapHelper.getMapConfig(level).getScale() * sc
            )
            zoomItem.scale = 0.9f
            mapView.addAction(zoomItem, QueueMode.FORCE_CLEAR_QUEUE)
        } else {
            throw IllegalArgumentException("Level value $level out of range")
        }
    }

    /**
     * Starts download process of the selected area.
     *
     * @return true if download of the area was requested
     */
    fun startDownload(geometry: org.locationtech.jts.geom.Geometry?): Boolean {
        val maps = mapSource
        if (maps != null) {
            // A null or invalid geometry falls through to the warning and returns false.
            if (geometry != null && GeometryConverter.checkValidity(geometry, true).isValid) {
                var area: org.locationtech.jts.geom.Geometry = geometry
                // When the provider returns a coverage bound, the geometry is clipped to it;
                // otherwise it is used unchanged.
                val theBound = maps.decodePolicy(-1)
                if (theBound != null) {
                    val limitedPolygon =
                        if (GeometryUtils.intersects(geometry, theBound)) geometry.intersection(theBound) else null
                    // No intersection, or a clipped result whose s() is 0.0, leaves nothing to
                    // download.
                    if (limitedPolygon == null || limitedPolygon.area == 0.0) {
                        val text = ResourceStrings.getString(R.string.map_download_defined_area_out_of_coverage)
                        val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
                        toast.text = text
                        toast.show(0L)
                        return false
                    }

                    // check if polygon has the same area (~same)
                    if (geometry.area != limitedPolygon.area) {
                        ToastUtils.INSTANCE.showResource(
                            R.string.map_download_defined_area_reduced,
                            ToastDuration.MEDIUM
                        )
                        area = limitedPolygon
                    }
                }
                sendAction(StartDownloadEvent(maps.mapId, area))
                // The selection is cleared only after the download action has been sent.
                MapSelection.reset(mapView.mapSelection)
                return true
            }
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault).warn(
                    Logger.tag(category, null),
                    "startDownload(), invalid geometry: $geometry",
                    null
                )
            }
        }
        return false
    }

    // Callbacks
    fun onMapReady(initialized: Boolean) {
        mapInitialized = initialized
        if (initialized) {
            clearLevel()
        } else {
            val text = "T:Unable to initialize required map"
            uiState.value = ErrorState(text)
        }
    }

    /**
     * Retrieve geometry for given [Country]. First try to get polygon which is part
     * of country object. If not available, construct polygon from the country's bounding box.
     * @return geometry for given country.
     */
    private fun countryGeometry(country: Country): org.locationtech.jts.geom.Geometry {
        // A polygon stored on the country takes precedence over its bounding box.
        country.geometry?.let {
            return it
        }

        // create polygon from bounds
        val p1 = Location(country.bbox.minLat, country.bbox.minLon)
        val p3 = Location(country.bbox.maxLat, country.bbox.maxLon)
        // p2 and p4 mix coordinates of the opposite corners p1 and p3, giving the four-corner ring
        // p1, p2, p3, p4.
        val p2 = Location(p1.E, p3.F)
        val p4 = Location(p3.E, p1.F)
        return GeometryConverter.toPolygon(listOf(p1, p2, p3, p4))
    }
}
