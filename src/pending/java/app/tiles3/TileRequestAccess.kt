package app.tiles3

import app.autozoom.PaintCache
import tiles.TileBounds
import tiles.TileRequest

// Getters of the tile's fields under the names the renderer reads.

/** True once the tile was destroyed. */
val TileRequest.isDestroyed: Boolean get() = destroyed

fun TileRequest.getGeometry(): TileBounds? = geometry

fun TileRequest.getSource() = source

fun TileRequest.getX(): Int = x

fun TileRequest.getY(): Int = y

fun TileRequest.getWidth(): Int = width

fun TileRequest.getHeight(): Int = height

fun TileRequest.getTileSize(): Int = tileSize

fun TileRequest.getPreviousX(): Int = previousX

fun TileRequest.getPreviousY(): Int = previousY

fun TileRequest.getPreviousZoom(): Int = previousZoom

fun TileBounds.getScale(): Float = scale

fun TileBounds.isInBounds(): Boolean = inBounds

fun TileBounds.getMinCoords(): FloatArray = minCoords

fun TileBounds.getMaxCoords(): FloatArray = maxCoords

/** Whether tile messages are drawn: the paint cache's valid flag. */
fun PaintCache.isValid(): Boolean = valid

/** Hash of the tile the content was made for (its id, the request's key hash). */
val tiles.TileContent.sourceHash: Int get() = id
