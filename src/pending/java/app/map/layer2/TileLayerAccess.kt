package app.map.layer2

import com.dradenia.locus.maps.core.MapConfig
import org.locationtech.jts.geom.Geometry
import tiles.TileBounds
import tiles.TileContent
import tiles.TileRequest

// Members of the tile request, its bounds and the map configuration under the names the tile
// layer reads.

/** Cached corner coordinates of the tile, null until they are first computed. */
val TileRequest.bounds: TileBounds? get() = geometry

/** Geographic outline of the tile, used for the quick intersection tests. */
fun TileBounds.getBox(): Geometry = polygon

/** Corners in projection coordinates, x and y interleaved. */
val TileBounds.coords: DoubleArray get() = xs

/** Corners on the canvas, x and y interleaved. */
val TileBounds.screenPoints: FloatArray get() = minCoords

/** Corners in pixels of the tile itself (0, 0 to width, height), x and y interleaved. */
val TileBounds.sourcePoints: FloatArray get() = maxCoords

/** Zoom level of the configuration. */
val MapConfig.zoom: Int get() = zoomLevel

/** Camera scale at which this configuration is shown unscaled. */
fun MapConfig.getScale(): Double = getResolution()

/** True once the content holds its real (or final placeholder) image. */
var TileContent.loaded: Boolean
    get() = isValid
    set(value) { isValid = value }
