package app.functions2

import geometry.ArrayType
import geometry.LineNode

/**
 * Holds the polygon, reference line, spacings and offsets for one grid.
 */
data class GridInPolygonParams(val polygon: ArrayType, val referenceLine: LineNode, val rowsSpacing: Double, val pointsSpacing: Double, val offsetX: Float, val offsetY: Float)
