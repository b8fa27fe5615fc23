/*
 * Reads the waypoints stored under one folder and turns them into an area shape for the download
 * view model. `load` queries the waypoints table row by row, resolves each row's style and
 * collects the rows as item containers. It then takes one of two paths based on the tolerance. A
 * tolerance of zero or less builds a two-location bounding box. A positive tolerance buffers the
 * points by that many metres. The result, or a too-few-points notice, is always handed over on the
 * main dispatcher, so the caller must run `load` from a coroutine.
 */
package app.coroutines4

import android.database.Cursor
import app.geo5.GeoBoundsBuilder
import app.geo5.ProjectionType
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.common.AppContext
import core.MainApp
import app.util4.AppUtils
import geo.projection.GeometryConverter
import geo.projection.GeometryUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ioutils.IoUtils
import app.model3.ItemContainer
import locus.api.objects.extra.Location
import locus.api.objects.extra.c_2
import locus.api.objects.geoData.Point
import locus.api.objects.styles.GeoDataStyle
import app.geo4.PointHelper
import app.classmap.FileUtils
import app.util5.AppHelper
import waypoints.WaypointsTable

internal class FolderContentLoader(
    private val folderId: Long,
    private val tolerance: Float,
    private val viewModel: DownloadAreaViewModel
) {

    suspend fun load() {
        val db = FileUtils.getWaypointsDb()
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "getFolderContent($folderId, null)")
        }
        val where = "parent_id=$folderId"
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(
                Logger.buildTag(category, null),
                "getItemsSimple($folderId, $where)")
        }

        val links = ArrayList<ItemContainer>()
        val styleCache = HashMap<Long, GeoDataStyle?>()
        val styleIdCache = LinkedHashSet<String?>()
        var cursor: Cursor? = null
        try {
            // The query is limited to folder children through the `parent_id` filter, and the last
            // argument caps how many rows are read.
            cursor = AppUtils.queryTable(db.database, "waypoints", WaypointsTable.COLUMNS_SIMPLE, where, 504)
            // One `Location` and one `Point` are reused for every row, and serve only as scratch
            // targets for style parsing.
            val location = Location()
            val point = Point("", location)
            while (cursor.moveToNext()) {
                val item = ItemContainer(
                    itemId = cursor.getLong(0),
                    uuid = AppUtils.uuidFromBytes(cursor.getBlob(10)),
                    name = cursor.getString(1)!!,
                    code = cursor.getString(2)!!,
                    weight = cursor.getDouble(4),
                    width = cursor.getDouble(3)
                )
                val styleId = cursor.getString(5)
                val styleBlob = cursor.getBlob(6)
                // True only when a row names a style ID but has no inline style blob, meaning the
                // style must be looked up by ID alone.
                val isNotBlankText = AppHelper.isNotBlankText(styleId) && styleBlob == null

                // resolve style of the item, fall back to the default style if none is defined
                var style: GeoDataStyle? = null
                // An ID-only style already in `styleIdCache` is skipped, because that set records
                // IDs that previously failed to resolve. Rows with a blob or a blank ID are parsed
                // every time.
                if (!isNotBlankText || !styleIdCache.contains(styleId)) {
                    PointHelper.setStyle(point, styleId, styleBlob)
                    style = point.f
                    if (style != null) {
                        style.a()
                    } else if (isNotBlankText) {
                        styleIdCache.add(styleId)
                    }
                }
                // When no style resolved, a default style is created at most once per loader,
                // since `folderId` is the only key ever used in `styleCache`.
                if (style == null) {
                    if (styleCache.containsKey(folderId)) {
                        styleCache[folderId]
                    } else {
                        AppContext.app as MainApp
                        val defaultStyle = c_2.b(null, true)
                        styleCache[folderId] = defaultStyle
                    }
                }

                // remaining columns are read, but not used
                cursor.getLong(7)
                cursor.getLong(8)
                cursor.getBlob(9)
                links.add(item)
            }
        } catch (e: Exception) {
            val errorCategory = LogCategory.GENERAL
            if (errorCategory.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(
                    Logger.tag(errorCategory, null),
                    "getItemsSimple($folderId, $where)",
                    e
                )
            }
            // Any failure while reading discards all rows gathered so far, so the code below sees
            // an empty folder rather than a partial one.
            links.clear()
        } finally {
            if (cursor != null) {
                IoUtils.closeQuietly(cursor)
            }
        }
        val size = links.size
        var locations: Array<Location>? = null
        var buffered: org.locationtech.jts.geom.Geometry? = null
        // Bounding-box mode needs two items, because the bounds of a single point have no extent.
        // Item count 1 with tolerance 0 therefore reaches the handler with argument 0.
        if (tolerance <= 0f) {
            if (size < 2) {
                withContext(Dispatchers.Main) {
                    TooFewPointsHandler(viewModel, 0).handle()
                }
                return
            }
            val geoBoundsBuilder = GeoBoundsBuilder(ProjectionType.SPHERICAL)
            for (i in 0 until size) {
                val link = links[i]
                geoBoundsBuilder.includePoint(link.weight, link.score, true)
            }
            // After normalizing, the south and east edges form one corner, and `toLocation`
            // supplies the second entry of the two-location array.
            geoBoundsBuilder.normalize()
            val corner = Location()
            corner.z(geoBoundsBuilder.south)
            corner.A(geoBoundsBuilder.east)
            locations = arrayOf(corner, geoBoundsBuilder.toLocation())
        } else {
            // Buffer mode accepts a single item. With tolerance 50, one item becomes a 50-metre
            // buffer around it, and only an empty folder reaches the handler with argument 1.
            if (size == 0) {
                withContext(Dispatchers.Main) {
                    TooFewPointsHandler(viewModel, 1).handle()
                }
                return
            }
            val coords = Array(size) { i ->
                val container = links[i]
                // Each item contributes `weight` as the x ordinate and `score` as the y ordinate,
                // matching the order used for the bounds builder above.
                org.locationtech.jts.geom.Coordinate(container.weight, container.score)
            }
            val multiPoint = GeometryConverter.factory.createMultiPointFromCoords(coords)
            buffered = GeometryUtils.bufferByMeters(multiPoint, tolerance.toDouble(), false)
        }

        // Exactly one of `locations` and `buffered` is non-null here, depending on which tolerance
        // branch ran.
        withContext(Dispatchers.Main) {
            ShapeGeometryUpdater(viewModel, tolerance, locations, buffered).update()
        }
    }
}
