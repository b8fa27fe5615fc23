package tiles

import app.map3.MapTransform

/**
 * Holder for coordinates transformations - path in projection coordinates, geographic coordinates
 * and canvas coordinates.
 */
class PathTransform(val tile: TileRequest,
                         val projection: MapTransform,
                         val transformer: MapTransform,
                         val originX: Double,
                         val originY: Double,
                         val scaleFactor: Float,
                         val offsetX: Float,
                         val offsetY: Float
) {

    /**
     * Flag that defines if both projections (main and additional) uses the same datum and if it is
     * possible to use the same transformation definitions between the first step and second one.
     */
    private val sameDatum = projection.transformer.targetName ==
            transformer.transformer.targetName

    /**
     * Flag used to distinguish if we should cache or not the final result.
     */
    private val needsCache = tile.geometry == null

    /**
     * When the tile has no cached bounds, fresh arrays are used. Otherwise the cached arrays are
     * reused and the canvas results are written into them.
     */
    lateinit var cooPrim: DoubleArray
    lateinit var cooSec: DoubleArray
    lateinit var cooCanvas: FloatArray
    lateinit var cooTile: FloatArray

    /**
     * Compute coordinates of the tile corners and store them in the tile cache (if applicable).
     */
    fun computeCoordinates() {
        // get the size
        val h = tile.height
        val w = tile.width

        // init process
        if (needsCache || tile.geometry == null) {
            cooPrim = DoubleArray(8)
            cooSec = DoubleArray(8)
            cooCanvas = FloatArray(8)

            // tile coords is always same - full size of tile
            cooTile = floatArrayOf(
                0f, 0f,
                w.toFloat(), 0f,
                w.toFloat(), h.toFloat(),
                0f, h.toFloat())
        } else {
            // Reuses the arrays that were stored in the cache by an earlier computation.
            cooPrim = tile.geometry!!.xs
            cooSec = tile.geometry!!.ys
            cooCanvas = tile.geometry!!.minCoords
            cooTile = tile.geometry!!.maxCoords
        }

        // update coordinates (if necessary)
        if (needsCache) {
            // Far corner in source units. For example, origin 100, width 256 and scale 2 give 612.
            val maxX: Double = originX + w * scaleFactor
            val maxY: Double = originY + h * scaleFactor
            // Corners in the same order as cooTile: top-left, top-right, bottom-right,
            // bottom-left.
            val localPoints2Rect = doubleArrayOf(
                originX, originY,
                maxX, originY,
                maxX, maxY,
                originX, maxY)
            // Forward projection fills cooSec. The inverse datum step then derives cooPrim from
            // it.
            transformer.viewport.transformForward(localPoints2Rect, cooSec)

            // convert to projection coordinates in order to be able to transform to canvas
            transformer.transformer.transformInverseArray(cooSec, cooPrim)
        }

        // transform points to canvas
        if (sameDatum) {
            // transform directly with no datum transformation
            val coordsCaches = projection.viewport.transformInverse(
                cooSec,
                null)
            projection.projToPixels(
                coordsCaches,
                cooCanvas)
        } else {
            projection.geoToPixels(cooPrim, cooCanvas)
        }

        // apply rendering offset
        for (i in 0 until (cooCanvas.size / 2)) {
            cooCanvas[2 * i + 0] = (cooCanvas[2 * i + 0] + offsetX)
            cooCanvas[2 * i + 1] = (cooCanvas[2 * i + 1] + offsetY)
        }

        // add these values to cache (if applicable)
        if (needsCache) {
            tile.geometry = TileBounds(scaleFactor, cooPrim, cooSec, cooCanvas, cooTile)
        }
    }
}
