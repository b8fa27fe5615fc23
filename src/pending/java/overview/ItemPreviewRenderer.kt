package overview

import android.graphics.Bitmap
import android.graphics.Canvas

import app.animation2.ZoomToBoundsAction
import areas.toBoundsBuilder
import app.geo5.GeoBoundsBuilder
import app.geo5.ProjectionType
import com.dradenia.gis.t4gis.R
import com.dradenia.android.library.logger.Logger
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import com.dradenia.locus.settings.SettingsKeys
import core.MapCore
import access.MapAccess
import app.colors.ColorUtils
import app.colors.IconBuilder
import app.ui7.IconSize
import app.geo.GeoUtils
import geodata.extraType
import geodata.getStyleForDraw2
import kotlinx.coroutines.delay
import app.map.layer2.LocalMapLayer
import app.map.layer2.OnlineMapLayer
import app.map.layer2.TileLayer
import locus.api.objects.extra.Location
import locus.api.objects.extra.PointRteAction
import locus.api.objects.geoData.Track
import locus.api.objects.styles.LineStyle
import app.map.layer.LayerFilter
import app.map.layer.TrackItem
import app.map.FileMapSource
import app.dispatch6.OfflineMapManager
import app.dispatch6.SourceFinder
import app.map.view.MapContent
import app.map.view.QueueMode
import app.locus.tiles.OnlineManager
import app.map.points.PointUtils
import app.maptiles.MergeMode
import routes.RouteDifficulty
import app.map.screen.MapDisplayMode
import serialization.parseJsonObject
import jobs.Jobs.launch as launchTask
import trackinfo.TrackExtraData
import app.coroutine.OsmMapFile
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.time.Duration.Companion.milliseconds

/**
 * Render map item preview.
 */
object ItemPreviewRenderer {

    /**
     * Single worker thread, so tasks submitted here run one at a time in submission order.
     */
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Main preview generation method for tracks.
     *
     * <lu>
     * <li>track map is zoomed to track bounds</li>
     * <li>is active particular map (not download online), use it</li>
     * <li>is available some offline map, use that with highest priority</li>
     * <li>if still isn't any map, then use online maps</li>
     * </lu>
     *
     * @param track input track for preview generation
     * @param size maximal allowed size
     * @param callback callback where it is possible to apply additional changes
     * @return generated map preview or `null` if no preview was generated
     */
    suspend fun renderTrackPreview(
        track: Track,
        size: Int,
        callback: (Bitmap) -> Bitmap
    ): Bitmap? {
        // keep only waypoints with no or basic maneuver type
        val item = TrackItem(track, false).apply {
            // Null entries count as UNDEFINED and are kept. Any maneuver type not listed below is
            // dropped from the preview.
            innerItem.points = track.J.filter { p ->
                val wt = p?.extraType ?: PointRteAction.UNDEFINED
                wt == PointRteAction.UNDEFINED ||
                        wt == PointRteAction.NO_MANEUVER ||
                        wt == PointRteAction.NO_MANEUVER_NAME_CHANGE ||
                        wt == PointRteAction.ENTER_STATE ||
                        wt == PointRteAction.PASS_PLACE
            }

            // clone original line style for thicker
            lineStyle = (track.getStyleForDraw2().lineStyle!!.getCopy() as LineStyle).apply {
                // Only raises D. For example, 8 becomes 20 and 30 stays 30.
                D = D.coerceAtLeast(20f)
            }
            initStyle()
            trackStyleType = SettingsKeys.trackIconsDot
            tapAction = 0

            // disable use of all item filters
            collectEnabled = false
            filterEnabled = false
            innerItem.filterEnabled = false
            allowGuidingTrack = false
            // Runs a second time, after the filter and guiding flags above have been set.
            initStyle()
            drawMode = LayerFilter.BASIC_ONLY
        }

        // render overview
        val pv = renderOverviewForMapItem(item, size, size, true, true)
            ?: return null

        // apply additional callback for extra changes
        val outBitmap = callback.invoke(pv.bitmap)

        // read optional extra data stored as JSON in track parameter
        val trackExtra = track.b(19)
            ?.takeUnless { it.isBlank() }
            ?.let { parseJsonObject(it) }
            ?.let { json ->
                TrackExtraData().apply {
                    // A routeDifficulty object is created only when the "rother" object exists. A
                    // missing "difficulty" value falls back to 0.
                    json.optJSONObject("rother")?.let { brandJson ->
                        routeDifficulty = RouteDifficulty().apply {
                            difficulty = brandJson.optInt("difficulty", 0)
                        }
                    }
                }
            }

        // get proper brand icon, otherwise nothing
        val brandIconRes = if (trackExtra?.routeDifficulty != null) {
            // The brand icon depends only on routeDifficulty being present, not on its difficulty
            // value.
            R.drawable.var_logo_rother
        } else {
            null
        }

        // add icon if available
        if (brandIconRes != null) {
            // prepare brand bitmap
            val brandIcon = IconBuilder().apply {
                // A zero resource id falls back to the empty drawable instead of failing the
                // build.
                iconRes = brandIconRes.takeIf { it != 0 } ?: R.drawable.var_empty
                iconSize = IconSize.ORIGINAL
            }.buildBitmap()

            // add over preview
            Canvas(outBitmap).apply {
                // The icon sits in the bottom-right corner, 2 * border = 8 px from each edge. A 32
                // px icon on a 200 px preview is drawn at 160, 160.
                val border = 4
                drawBitmap(
                    brandIcon,
                    (width - brandIcon.width - border * 2).toFloat(), // left
                    (height - brandIcon.height - border * 2).toFloat(), // top
                    ColorUtils.filterPaint
                )
            }
        }

        // This is the callback's result, which may be a different bitmap from pv.bitmap.
        return outBitmap
    }


    /**
     * Main preview generation method. Preview for given [mapItem] is generated.
     *
     * <lu>
     * <li>zoom to bounds of mapItem</li>
     * <li>is active particular map (not download online), use it</li>
     * <li>is available some offline map, use that with highest priority</li>
     * <li>if still isn't any map, then use online maps</li>
     * </lu>
     *
     * @param mapItem item to be generated
     * @param width allowed width of preview
     * @param height allowed height of preview
     * @param drawPoints if overview only without points or show points
     * @param addAttribution if `true`, map copy is created with scale 1, otherwise with scale 2
     * @return generated preview or `null`
     */
    suspend fun renderOverviewForMapItem(
        mapItem: TrackItem, width: Int,
        height: Int,
        drawPoints: Boolean, addAttribution: Boolean
    ): Preview? {
        // compute bounds of all item locations
        val boundsBuilder = GeoBoundsBuilder(ProjectionType.SPHERICAL)
        PointUtils.forEachLocation(mapItem) { boundsBuilder.extend(it) }
        // A single location has zero extent, so an area of 1000.0 around it is used instead.
        val bbox = if (boundsBuilder.isSinglePoint()) {
            // single location only, use area around it
            GeoUtils.boundsAround(
                boundsBuilder.firstLocation.latitude,
                boundsBuilder.firstLocation.longitude,
                1000.0
            ).toBoundsBuilder()!!.build()
        } else {
            boundsBuilder.build()
        }
        // Empty when the item has no locations at all.
        if (bbox.isEmpty()) {
            Logger.w("renderOverviewForMapItem($mapItem, $width, $height), unable to generate item viewport")
            return null
        }

        // buffer bounds in order to prevent exact match between map size of preview and map items
        val maxSize = maxOf(bbox.width, bbox.height)
        // The buffer is 10 % of the larger side. A bbox of 0.5 by 0.2 gets a 0.05 buffer.
        val viewport = GeoUtils.buffer(GeoUtils.toShape(bbox), 10.0 * maxSize / 100.0, true)

        // get active map for overview image
        val activeMap = MapAccess.getMapContent().getBaseLayer()?.let { active ->
            (active as? LocalMapLayer)?.activeSource
        }

        // clone current map
        val mapClone = MapCore.mainContent.createCopy(
            if (addAttribution) 1f else 2f
        )
        val srn = mapClone.mapScreen
        // The view size is set before the zoom action is queued, so the zoom fits the output size.
        srn.setViewSize(width, height)

        // force initial zoom to given viewport
        mapClone.addAction(ZoomToBoundsAction(viewport), QueueMode.FORCE_CLEAR_QUEUE)

        // limit download optimization to given map item only
        mapClone.downloadQueue = SingleItemFilter(mapItem)

        // load all possible maps (including online) for given bounds
        val sources = SourceFinder { mapInfo -> mapClone.isMapUsable(mapInfo, viewport) }.find2()

        // divide map sources into groups
        val sourcesMatchActive = ArrayList<MapSourceInfo>()
        // Sources that match the active map are taken in any format. Other sources are kept only
        // with format 101605.
        val sourcesNoMatchActive = ArrayList<MapSourceInfo>()
        var i = 0
        val lim = sources.size
        while (i < lim) {
            val mapInfo = sources[i]
            // Matching uses the canonical path of the active map file.
            if (mapInfo.filePath == activeMap?.mapFile?.canonicalPath) {
                sourcesMatchActive.add(mapInfo)
            } else if (mapInfo.mapFormat == 101605) {
                sourcesNoMatchActive.add(mapInfo)
            }
            ++i
        }

        // get best Locus4 map - first is active map
        var bestMapSource: FileMapSource? = null
        var fileSources = ArrayList<MapSourceInfo>()
        if (sourcesMatchActive.isNotEmpty()) {
            // The first source of the group becomes the rendered map, and the rest of that group
            // is passed on as fileSources.
            bestMapSource = OfflineMapManager.parseMapPath(
                sourcesMatchActive.removeAt(0).filePath
            )
            // If parsing fails, fileSources stays empty. The other group is not tried.
            if (bestMapSource != null) {
                fileSources = sourcesMatchActive
            }
        } else if (sourcesNoMatchActive.isNotEmpty()) {
            // then use any other Locus4 map
            bestMapSource = OfflineMapManager.parseMapPath(
                sourcesNoMatchActive.removeAt(0).filePath
            )
            if (bestMapSource != null) {
                fileSources = sourcesNoMatchActive
            }
        }

        // check validity of found map
        if (bestMapSource != null) {
            // Coverage is tested against the unbuffered bbox, so a map that covers only the buffer
            // margin is dropped.
            if (!GeoUtils.intersects(
                    bestMapSource.coverage, GeoUtils.toShape(bbox)
                )
            ) {
                bestMapSource = null
            }
        }

        // initialize local layer and load downloaded map
        var localLayer: LocalMapLayer? = null

        // if selected right map
        if (bestMapSource != null) {
            localLayer = MapContent.createLocalLayer(mapClone, bestMapSource)
            // Location takes latitude first, so the centroid's y comes before its x.
            mapClone.mapNavigator.setCenter(
                Location(viewport.centroid.y, viewport.centroid.x)
            )
        }

        // load best fit online map
        val onlineMap = OnlineManager.getMap(10)
        val onlineLayer: OnlineMapLayer? = if (onlineMap != null) {
            mapClone.createMapLayer(onlineMap, true)
        } else {
            null
        }

        // test for valid data provider layer
        if (localLayer == null && onlineLayer == null) {
            Logger.w("renderOverviewForMapItem(), unable to get valid map")
            return null
        }

        // add map items
        mapClone.getItemManager().putItem(
            "MAP_ITEM_JUST_FOR_OVERVIEW", mapItem,
            mapItem.preferredZoomLevel
        )

        // create new resulting bitmap
        val resultBitmap =
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)
        // Starting at Int.MAX_VALUE lets the online pass run when there is no local layer. Because
        // each pass sets the count, MAX_VALUE itself is never returned.
        var wantedTiles = Int.MAX_VALUE
        if (localLayer != null) {
            wantedTiles = drawTilesWhileLoading(
                mapClone, canvas, drawPoints, wantedTiles,
                fileSources, bestMapSource, localLayer
            )
        }
        // Online tiles are drawn onto the same canvas only when the local pass still had tiles
        // waiting.
        if (wantedTiles > 0 && onlineLayer != null) {
            // try fill empty spaces with online data
            wantedTiles = drawTilesWhileLoading(
                mapClone, canvas, drawPoints, wantedTiles,
                fileSources, bestMapSource, onlineLayer
            )
        }

        // remove map item
        mapClone.getItemManager().removeItem(mapItem)

        // create result value
        val result = Preview(
            bitmap = resultBitmap,
            mapSource = bestMapSource,
            missingTiles = wantedTiles,
            mapAttribution = mapClone.attribution
        )

        // release map and return
        launchTask {
            // The clone is destroyed asynchronously, after the result has been built. The result
            // bitmap was created separately from the clone.
            mapClone.destroyMapContent()
        }

        // A positive missingTiles means loading had not finished within the wait limit.
        return result
    }

    /*
     * Apply given map layer and wait with creating map preview. Maximal delay is 5 seconds.
     *
     * @param mapContent map content used for rendering
     * @param canvas final canvas where copy should be rendered
     * @param drawPoints if to add also map points over selected tracks
     * @param wantedTiles current number of wanted tiles
     * @param fileSources list of possible map sources to be used
     * @param bestMapSource selected offline map source
     * @param mapLayer selected map layer
     * @return number of missing tiles at the end of rendering
     */
    private suspend fun drawTilesWhileLoading(
        mapContent: MapContent, canvas: Canvas,
        drawPoints: Boolean, wantedTiles: Int,
        fileSources: List<MapSourceInfo>,
        bestMapSource: FileMapSource?,
        mapLayer: TileLayer
    ): Int {
        Logger.d("renderOverviewForMapItem, using map: $mapLayer")

        var cWantedTiles = wantedTiles

        // ensure visibility of layer
        mapLayer.visible = true
        // The layer is made visible with blend value 75 before it is added.
        mapLayer.setBlendMode(75, null, false)

        // for local maps - set proper sources
        if (mapLayer is LocalMapLayer) {
            // update with newest map sources
            (mapLayer.activeSource as? OsmMapFile)?.setUsedMapSources(fileSources)

            // check for render mode
            val locus4Map = mapLayer.activeSource as? OsmMapFile
            // The renderer is cleared only when the mode actually changes, so a map already in
            // UNITED mode keeps its renderer.
            if (locus4Map != null && locus4Map.renderMode != MergeMode.UNITED) {
                locus4Map.renderMode = MergeMode.UNITED
                locus4Map.renderer?.clearRenderer()
            }
        }

        // add map layer into map content
        mapContent.setMapLayer(2, mapLayer, false)

        // load and render repeatedly for given delay
        var step = 0
        // At most 10 passes with 500 ms waits, so the total wait is about 5 s plus render time.
        while (step < 10) {
            // for local maps we need aggressive check for map renderer
            if (mapLayer is LocalMapLayer) {
                // This checks bestMapSource rather than the layer's activeSource, and recreates
                // the renderer whenever it is missing.
                val locus4Map = bestMapSource as? OsmMapFile
                if (locus4Map != null && !locus4Map.hasRenderer()) {
                    locus4Map.updateRenderer(mapLayer)
                }
            }

            // render map version for output
            mapContent.renderScreenshot(
                canvas = canvas,
                mapScale = 0.5f,
                drawMode = if (drawPoints) MapDisplayMode.ALL else MapDisplayMode.ONLY_DATA
            )

            // check wanted tiles
            cWantedTiles = mapLayer.countMissingTiles.coerceAtLeast(
                mapLayer.countLoadingTiles
            )
            // The count is the larger of missing and loading tiles. For example, 3 missing and 5
            // loading gives 5.
            Logger.d(
                "renderOverviewForMapItem(), step: $step, wantedTiles: $cWantedTiles"
            )

            // break if no more tiles are waiting
            if (cWantedTiles <= 0) {
                // Stops early once nothing is missing or loading, so the canvas already holds the
                // complete render.
                break
            }

            // wait while loading
            delay(500L.milliseconds)

            step++
        }

        // The count from the last pass. It stays positive when all 10 passes ran without
        // finishing.
        return cWantedTiles
    }
}
