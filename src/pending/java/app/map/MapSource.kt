package app.map

import app.location3.FileUtils
import app.map.layer2.TileLayer
import app.tiles3.MapTileRenderer
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.core.MapConfig
import com.dradenia.locus.settings.Prefs
import com.google.android.gms.internal.firebase_auth_api.y8_2
import geo.projection.GeometryConverter
import geo.projection.GeometryUtils
import locus.api.objects.extra.Location
import org.locationtech.jts.geom.Geometry
import strings.compareStrings
import tiles.TileContent
import tiles.TileRequest
import tilefactory.createTileContent

/**
 * Generic abstract map source that is used for actual drawing maps on screen.
 *
 * @property[mapKey] map key that distinguishes given map object from the others
 * @property[loadMode] mode of loading tiles
 */
abstract class MapSource(
    val mapKey: String,
    @JvmField val loadMode: LoadMode
) : Comparable<MapSource> {

    /**
     * Coverage of source. Only valid geometries are accepted.
     */
    var coverage: Geometry? = null
        set(value) {
            // Invalid geometry is ignored and the previous coverage stays. A null value goes
            // through the same validity check, so whether null can be set depends on that check.
            if (!GeometryConverter.checkValidity(value, true).isValid) {
                return
            }
            field = value
        }

    /**
     * Map source title.
     */
    var title = ""
        set(title) {
            // An empty title is logged and dropped, and the previous title stays. The check runs
            // before trimming, so a title of only spaces is stored as an empty string.
            if (title.isEmpty()) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.buildTag(category, null), "title=$title, attempt to set invalid title", null)
                }
                return
            }
            field = title.trim()
        }

    /**
     * Additional name of the map source.
     */
    open var fileName = ""

    /**
     * Name of folder where given map is stored.
     */
    var folder = ""

    /**
     * Name of subfolder if any specified
     */
    var subfolder = ""
        set(subdir) {
            // Stores the display form of the given name, not the raw value.
            field = FileUtils.generateDisplayName(subdir)
        }

    /**
     * Name of deeper levels.
     */
    var leafName = ""

    /**
     * Icon resource of the source, defined by the implementation.
     */
    abstract val iconRes: Int

    open fun prepare(layer: TileLayer) {
    }

    /**
     * Releases what [prepare] opened for reading tiles (the file sources close their reader or
     * database here); nothing by default.
     */
    open fun close() {
    }

    /**
     * Whether tile requests are limited to the coverage of each zoom level. Vector sources, which
     * render any area, turn it off.
     */
    open val isCoverageEnabled: Boolean
        get() = true

    /**
     * Whether neighbouring zoom levels are requested while tiles of this source load. Sources that
     * render their tiles on demand turn it off.
     */
    open val isCacheEnabled: Boolean
        get() = true

    /** Description of the source shown with its details; null when it has none. */
    open val description: CharSequence?
        get() = null

    open fun onInit() {
    }

    /**
     * Tile loading (from disk) "as is".
     *
     * @param request to load
     * @return loaded tile content
     */
    abstract fun loadTile3(request: TileRequest): TileContent

    /**
     * Method for map default ordering. Used from subclasses for ordering, so please override this
     * method there.
     *
     * @return order for this map source.
     */
    open fun getOrder(): Int = 0

    /**
     * Get center coordinates assigned to this source.
     */
    fun getCenter(): Location {
        // 0.0 is returned when nothing is stored. saveCenter also writes 0.0 for an invalid
        // center. A zero location fails the non-zero check, so both cases fall back to the
        // coverage.
        val latitude = (y8_2.prim.M0(0.0, getCenterXKey()) as Number).toDouble()
        val longitude = (y8_2.prim.M0(0.0, getCenterYKey()) as Number).toDouble()
        return if (GeometryUtils.isValidNonZeroLocation(latitude, longitude, false)) {
            // valid value was found
            Location(longitude, latitude)
        } else {
            // no valid value found in settings
            // locate appropriate location from map
            val coverage = coverage
            if (coverage != null) {
                Location(coverage.centroid.y, coverage.centroid.x)
            } else {
                // With neither a stored center nor a coverage, a default Location is returned.
                Location()
            }
        }
    }

    /**
     * Some parameters - center for example, are specific for given map source. For such parameters
     * is possible to specify specific preference name (and later get related value).
     *
     * Center X coordinate.
     */
    fun getCenterXKey(): String {
        // The key embeds mapKey, so each source keeps its own stored center. A source with a
        // different mapKey does not see centers saved under the old one.
        return "KEY_D_MAP_${mapKey}_MAP_CENTER_X"
    }

    /**
     * Center Y coordinate.
     */
    fun getCenterYKey(): String {
        return "KEY_D_MAP_${mapKey}_MAP_CENTER_Y"
    }

    /**
     * This is the flag whenever it is necessary to always load map directly.
     */
    open val isLoadDirect: Boolean
        get() {
            // LAZY_WHEN_SHADING loads directly only while map shading is off. ALWAYS_LAZY is never
            // direct here.
            return loadMode == LoadMode.ALWAYS_DIRECT ||
                    (loadMode == LoadMode.LAZY_WHEN_SHADING && !Prefs.mapShading.isShadingActive())
        }

    /**
     * Load tile request "as is".
     */
    fun loadRequest2(request: TileRequest): TileContent {
        // A request that is no longer wanted gets an empty tile marked valid. The caller receives
        // finished content instead of a failure, and loadTile3 is not called.
        return if (!request.isStillWanted) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 3) {
                // display some message
                (Logger.logger ?: LoggerDefault)
                    .logDebug(Logger.buildTag(category, null), "loadRequest($request), " +
                            "tile not needed anymore (zooms does not match)")
            }
            // return as valid content
            return request.keyHash.createTileContent(MapTileRenderer.emptyTileBitmap)
                .apply { isValid = true }
        } else {
            loadTile3(request)
        }
    }

    /**
     * Save center coordinates to settings.
     * @param center the center; an invalid location resets stored values to zero
     * @see getCenter
     */
    @Suppress("unused")
    fun saveCenter(center: Location) {
        // An invalid center stores zeros, which getCenter treats as no stored value.
        if (center.isValid()) {
            y8_2.prim.Y0(center.F, getCenterXKey())
            y8_2.prim.Y0(center.E, getCenterYKey())
        } else {
            y8_2.prim.Y0(0.0, getCenterXKey())
            y8_2.prim.Y0(0.0, getCenterYKey())
        }
    }

    /**
     * Create request for a tile with given coordinates.
     */
    open fun createRequest(layer: TileLayer, config: MapConfig,
                           zoomLevel: Int, x: Int, y: Int): TileRequest {
        return TileRequest(layer, createTileKey(zoomLevel, x, y), config, zoomLevel, x, y)
            .also {
                // Links the request back to the source that created it.
                it.cacheEntry = this
            }
    }

    /**
     * Sources without a folder come first, then folders compared ignoring case. Within one folder,
     * sources without a subfolder come first, then subfolders ignoring case. Ties go to
     * compareStrings on the title. Example: folder "" with title "B" sorts before folder "maps"
     * with title "A". The method is final so all subclasses share one ordering.
     */
    final override fun compareTo(other: MapSource): Int {

        if (folder.isNotEmpty()) {
            if (other.folder.isNotEmpty()) {
                var result = folder.compareTo(other.folder, ignoreCase = true)
                if (0 == result) {
                    if (subfolder.isNotEmpty()) {
                        if (other.subfolder.isNotEmpty()) {
                            result = subfolder.compareTo(other.subfolder, ignoreCase = true)
                            return if (0 == result) {
                                title.compareStrings(other.title)
                            } else result
                        } else {
                            return 1
                        }
                    } else {
                        return if (other.subfolder.isNotEmpty()) {
                            -1
                        } else title.compareStrings(other.title)
                    }
                }
                return result
            } else {
                return 1
            }
        } else {
            return if (other.folder.isNotEmpty()) {
                -1
            } else title.compareStrings(other.title)
        }
    }

    open fun createTileKey(zoomLevel: Int, x: Int, y: Int): String {
        // The literals are Long, so the sum is computed in Long. Example: zoom 5, x 3, y 2 gives
        // mapKey + "_200500003".
        return "${mapKey}_${zoomLevel * 100000L + y * 100000000L + x}"
    }
}
