/*
 * Renders a map region into an offscreen bitmap and places it on the current PDF page at a shared
 * vertical cursor. The renderer is configured for the region, then drawn repeatedly until tiles
 * and feature data have loaded or a retry cap is reached. The bitmap is then scaled to the
 * requested image size and drawn, and the cursor moves down past it. The cursorY, newPage and page
 * refs are shared mutable state, so the caller must set newPage before any image can overflow the
 * page.
 */
package app.db.schema

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.util4.BitmapTools
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import oa0.MapRegion
import app.map.view.MapRenderer
import app.map3.ZoomLevel
import app.colors.Paints
import app.layer.paint.FeatureLayer
import app.animation2.MapRenderConfig

class MapPageDrawer (
    @JvmField val cursorY: Ref.FloatRef,
    @JvmField val newPage: Ref.ObjectRef<(() -> Unit)?>,
    @JvmField val page: Ref.ObjectRef<PdfDocument.Page?>
) : Function7<MapRenderer, Int, Int, Float, Float, MapRegion, List<FeatureLayer>, Unit> {

    override fun invoke(
        m: MapRenderer,
        mapRealWidth: Int,
        mapRealHeight: Int,
        imageWidth: Float,
        imageHeight: Float,
        mapBounds: MapRegion,
        pointsList: List<FeatureLayer>
    ) {
        val defaultLogger: ILogger = LoggerDefault
        // The viewport comes from mapBounds, and the config is applied to the renderer before the
        // first draw, so every pass in the loop below uses it.
        val offscreen = MapRenderConfig(mapBounds.toViewport(), null, 4).apply {
            maxZoom = ZoomLevel(-1, 2.982616934877634E6)
            scale = 0.9f
            applyTo(m)
        }
        // The bitmap is allocated at the full real map size and is only scaled down to the image
        // size when it is placed on the page.
        val offscreenA = Bitmap.createBitmap(mapRealWidth, mapRealHeight, Bitmap.Config.ARGB_8888)
        val canvas: Canvas = Canvas(offscreenA)
        val layers = m.getTileLayers()

        // redraw until all tiles and feature data are loaded, at most 40 times
        var missTotal = 1
        // This is declared outside the loop so that the final log reports the count from the last
        // pass.
        var missingTiles = 0
        loop@ while (true) {
            MapRenderer.draw(m, canvas, null, 1f, null, 46)

            missingTiles = 0
            for (layer in layers) {
                missingTiles = layer.getMissingTileCount() + missingTiles
            }
            // The loop exits early only when no tile is missing and no feature layer has an active
            // loadJob.
            if (missingTiles <= 0 && pointsList.none { pt -> pt.loadJob?.isActive == true }) break@loop

            // missTotal starts at 1 and rises after each unfinished pass, so there are at most 40
            // draws. The 40th draw ends the loop even if tiles are still missing.
            if (missTotal >= 40) break@loop

            val category = LogCategory.MAP
            if (category.minPriority.value <= 3) {
                val logger = Logger.logger ?: defaultLogger
                val tag = Logger.getTag(category, null)
                logger.logDebug(
                    tag,
                    "drawMap, missing `${missingTiles}` tiles, isFeatureDataLoading: ${pointsList.any { pt -> pt.loadJob?.isActive == true }}, reloading. Num of draw: $missTotal")
            }

            // This blocks the calling thread for 250 ms between passes, so 39 waits add up to
            // about 9.75 s.
            Thread.sleep(250)
            missTotal++
        }

        val category = LogCategory.MAP
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: defaultLogger).d(
                Logger.getTag(category, null),
                "drawMap, done in draw no `$missTotal`. Missing `$missingTiles` tiles",
                null
            )
        }

        // The page limit is 770. For example, cursorY 600 plus height 200 gives 800, so newPage
        // runs before drawing. If newPage is null, this throws.
        if (770.0f < cursorY.element + imageHeight) {
            (newPage.element ?: throw UninitializedPropertyAccessException(
                "lateinit property newPage has not been initialized"
            )).invoke()
        }
        // The bitmap is drawn at x 72. If page is null, nothing is drawn, but the cursor still
        // advances.
        page.element?.canvas?.drawBitmap(
            BitmapTools.scale(offscreenA, imageWidth.roundToInt(), imageHeight.roundToInt()),
            66.0f + 6.0f,
            cursorY.element,
            Paints.BITMAP
        )
        // No gap is added below the image.
        cursorY.element += imageHeight
    }
}
