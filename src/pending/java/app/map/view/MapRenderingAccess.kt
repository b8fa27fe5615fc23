package app.map.view

/** How the map is being drawn: on screen, or into a screenshot. */
typealias RenderingFactor = DrawMode

/** The current drawing mode of the map. */
val MapContent.renderingFactor: DrawMode get() = drawMode

/** Scale of the map's content against the screen's pixels (the display density for the main map). */
fun MapContent.getDensityScale(): Float = baseScale
