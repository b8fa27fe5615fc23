package app.map.layer2

import com.dradenia.locus.maps.core.MapConfig
import org.locationtech.jts.geom.Geometry
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import app.autozoom.PaintCache
import app.tiles3.MapTileRenderer
import app.map.view.MapContent
import com.google.android.gms.common.api.internal.c0_2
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

fun MapConfig.getTilesCountX(): Int = getTileCountX()

fun MapConfig.getTilesCountY(): Int = getTileCountY()

/** Unique name of the tile; its hash keys the tile's content. */
val TileRequest.name: String get() = uniqueName

/** True once the tile was destroyed; such a tile is never reused. */
val TileRequest.closed: Boolean get() = destroyed

/** Layer that requested the tile. */
var TileRequest.layer: TileLayer
    get() = source
    set(value) { source = value }

/** Zoom of the layer when the tile was requested. */
var TileRequest.layerZoom: Int
    get() = lastZoom
    set(value) { lastZoom = value }

/** Global scale of the layer when the tile was requested. */
var TileRequest.layerScale: Double
    get() = scale
    set(value) { scale = value }

fun TileRequest.setContent(content: TileContent) = setTileContent(content)

/** True once the content holds its real (or final placeholder) image. */
var TileContent.loaded: Boolean
    get() = isValid
    set(value) { isValid = value }

/** Current image of the tile. */
val TileContent.bitmap: Bitmap? get() = image

/** Image of an older tile drawn under this one until it is loaded. */
var TileContent.overdrawBitmap: Bitmap?
    get() = backupImage
    set(value) { backupImage = value }

fun TileContent.obtainBitmap(determiningAlpha: Boolean): Bitmap? = getBitmap(determiningAlpha)

fun TileContent.setAlpha(alpha: Int) = updateAlpha(alpha)

fun TileContent.setBitmap(image: Bitmap?, valid: Boolean) = setImageWithValidity(image, valid)

/** Navigator that moves the camera of the map content. */
val MapContent.controller: c0_2 get() = cameraController

/** Layers of the map content by index (0 and 1 internal, 2 the base map). */
val MapContent.layers: LinkedHashMap<Int, TileLayer> get() = mapLayers

/** Draws the tile with the layer's paints. */
fun MapTileRenderer.drawTile(canvas: Canvas, matrix: Matrix, tile: TileRequest, paints: PaintCache) =
    drawTile2(canvas, matrix, tile, paints)

/** True for the small marker bitmaps that stand in for a tile (loading, errors, limits). */
fun MapTileRenderer.isPlaceholder(bitmap: Bitmap?): Boolean = isSpecialTile(bitmap)

/** Opacity of the layer (0 to 255); at 0 nothing is drawn. */
val PaintCache.alpha: Int get() = opacity

/** Layer whose configurations set the scale limits and the projection: the base map (index 2). */
fun MapContent.getActiveLayer(): TileLayer? = getBaseLayer()

/** Tells the listeners that the zoom limits of the camera changed. */
fun MapContent.onScaleLimitsChanged() = notifyZoomLimits()
