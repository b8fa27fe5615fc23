package app.map.layer

import app.geocache.GeocacheIcons

/** A cluster of points of one [PointLayer] that lie close together on the screen. */
class OverlayEntry(val parent: PointLayer) {

    /** Indices of the clustered points in the layer. */
    val indices = ArrayList<Int>()

    /** Screen box around the clustered points; null until the first point is added. */
    var bounds: GeocacheIcons? = null

    /** Rotation of the cluster icon, in degrees. */
    var angle = 0f

    /** Count drawn on the cluster icon; null for clusters drawn as their single points. */
    var label: String? = null
}
