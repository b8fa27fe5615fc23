package map.core

/**
 * Rotation of the drawn view: [pivot] is the angle in degrees (0 for no rotation), turned around
 * the point [fx], [fy] in view pixels (the view centre).
 */
data class Viewport(
    val pivot: Float,
    val fx: Float,
    val fy: Float,
)
