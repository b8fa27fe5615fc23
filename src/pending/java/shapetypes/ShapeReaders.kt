package shapetypes

import app.shape.handler.ShapeHandler

/**
 * Picks the record reader of a shapefile by the shape type in its main header. Each reader kind
 * of [ShapeHandler] takes its base type and the Z (+10) and M (+20) variants.
 */
object ShapeReaders {

    @JvmStatic
    fun forType(shapeType: Int): ShapeHandler {
        val kind = when (shapeType) {
            1, 11, 21 -> 8   // point
            3, 13, 23 -> 6   // polyline
            5, 15, 25 -> 9   // polygon
            8, 18, 28 -> 7   // multipoint
            else -> throw IllegalArgumentException("Unsupported shape type: $shapeType")
        }
        return ShapeHandler(shapeType, kind)
    }
}
