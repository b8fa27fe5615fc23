/*
 * Red point layer that draws the area geometry from a loaded item detail for the point the
 * StoreMapFragment has selected. The first time after each selection, it also animates the map to
 * fit that area. It reads and writes fragment state directly: selectedPoint chooses what is drawn,
 * and previewShown limits the zoom to once. The fragment resets previewShown in showItem and
 * clearSelection. Nothing is drawn below the fragment's minZoom.
 */
package app.store.ui2

import android.graphics.Canvas
import android.graphics.Color

import app.animation2.AnimationDuration
import app.animation2.ZoomToBoundsAction
import app.common.ScreenMetrics
import app.geo5.GeoBoundsBuilder
import app.geo5.ProjectionType
import org.locationtech.jts.geom.Geometry as Geometry2
import app.map.layer.PointLayer
import app.map.view.QueueMode
import app.map3.MapTransform
import app.store.StoreItemUtils

import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v2.server.data.StoreDataItem
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail

import geo.projection.GeometryUtils

/**
 * Draws geometries of selected items. Currently the selection is single item max.
 */
class StoreAreaOverlay(val fragment: StoreMapFragment) : PointLayer(Color.RED) {

    override fun drawContent(canvas: Canvas, offsetX: Int, offsetY: Int) {
        val points = points

        // only the selected item shall be drawn
        val pointsCopy = points.filter { it === fragment.selectedPoint }
        fragment.apply {
            for (point in pointsCopy) {
                val isItemDetail: Boolean
                val item: StoreDataItem
                // A point carries its summary under "item" and, once loaded, its detail under
                // "itemDetail"; the detail wins when present.
                if (point.c("itemDetail") != null) {
                    item = point.c("itemDetail") as StoreDataItemDetail
                    isItemDetail = true
                } else {
                    item = point.c("item") as StoreDataItem
                    isItemDetail = false
                }

                val geo = point.c("geometry") as Geometry2?
                if ((geo == null) || (geo.type == 0)) {
                    val category = LogCategory.DEFAULT
                    if (category.minPriority.value <= 3) {
                        val logger: ILogger = Logger.logger ?: LoggerDefault
                        logger.logDebug(
                            Logger.buildTag(category, "StoreFragmentMap"),
                            "drawArea($point, $canvas, $offsetX, $offsetY), invalid geometry")
                    }
                    continue
                }
                // point drawn as default waypoint
                if (isItemDetail && (geo.type != 1)) {
                    // The builder collects the bounds of the created track item; those bounds feed
                    // the one-time zoom below.
                    val b = GeoBoundsBuilder(ProjectionType.SPHERICAL)
                    val mapItem = StoreItemUtils.createTrackItem(item, geo, b)
                    mapItem?.draw(canvas, offsetX, offsetY)

                    // zoom to the area, only once
                    if (!previewShown) {
                        previewShown = true

                        val bounds = GeometryUtils.fromBounds(b.getBounds())
                        val zAction = ZoomToBoundsAction(bounds)
                        // Scale 0.9, long animation and 128 dp padding; FORCE_CLEAR_QUEUE drops
                        // any map actions still queued.
                        zAction.scale = 0.9f
                        zAction.animation = AnimationDuration.LONG
                        zAction.padding = ScreenMetrics.dpToPixels(128f).toInt()
                        mapFragment.mapContent.addAction(zAction, QueueMode.FORCE_CLEAR_QUEUE)
                    }
                }
            }
        }
    }

    override fun drawWithTransform(canvas: Canvas, transform: MapTransform) {
        // Example: with minZoom 16, zoom level 15 skips all drawing, while level 16 draws.
        if (fragment.mapFragment.mapContent.getZoomLevel() >= fragment.minZoom) {
            super.drawWithTransform(canvas, transform)
        }
    }
}
