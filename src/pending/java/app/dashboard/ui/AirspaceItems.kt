package app.dashboard.ui

import app.route.draw.RouteStyle

// The names under which TaskDispatcher's OpenAir reader (kind 8) sets up an airspace: the fields
// of the RouteStyle that RouteLayer draws.

/** Drawn parts: arcs, circles and points, in file order ([RouteStyle.points]). */
internal val RouteStyle.parts: java.util.ArrayList<Any?>
    @Suppress("UNCHECKED_CAST")
    get() = points as java.util.ArrayList<Any?>

/** How RouteLayer draws [parts]: 1 circles, 2 area, 3 line of [width] ([RouteStyle.mode]). */
internal var RouteStyle.geometryType: Int
    get() = mode
    set(value) {
        mode = value
    }

/** Where the name and the limits are written ([RouteStyle.markers]). */
internal val RouteStyle.labelPositions: java.util.ArrayList<Any?>
    @Suppress("UNCHECKED_CAST")
    get() = markers as java.util.ArrayList<Any?>

/** Line width in dp ([RouteStyle.strokeWidth]). */
internal var RouteStyle.lineWidth: Int
    get() = strokeWidth
    set(value) {
        strokeWidth = value
    }

/** Line colour ([RouteStyle.color]). */
internal var RouteStyle.lineColor: Int
    get() = color
    set(value) {
        color = value
    }

/** Lower limit as the file writes it ([RouteStyle.from]). */
internal var RouteStyle.floor: String
    get() = from
    set(value) {
        from = value
    }

/** Upper limit as the file writes it ([RouteStyle.to]). */
internal var RouteStyle.ceiling: String
    get() = to
    set(value) {
        to = value
    }

/** Width in metres of an airway drawn as a line ([RouteStyle.scale]). */
internal var RouteStyle.width: Float
    get() = scale
    set(value) {
        scale = value
    }

/** The style depends on the name for some classes (FIR, FIS, TMZ): it is derived again. */
internal fun RouteStyle.onNameSet() {
    applyStyle()
}
