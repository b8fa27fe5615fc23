/*
 * Carries one grid job's inputs: a JTS polygon and reference line, row and point spacings, and X/Y
 * offsets.
 */
package app.functions2

import org.locationtech.jts.geom.Polygon as ArrayType
import org.locationtech.jts.geom.LineString as LineNode

data class GridInPolygonParams(val polygon: ArrayType, val referenceLine: LineNode, val rowsSpacing: Double, val pointsSpacing: Double, val offsetX: Float, val offsetY: Float)
