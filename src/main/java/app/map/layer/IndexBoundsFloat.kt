package app.map.layer

import org.locationtech.jts.geom.Envelope

/**
 * Spatial index bounds from screen coordinates, in the Envelope argument order: both x values
 * first, then both y values.
 */
internal fun IndexBounds(x1: Float, x2: Float, y1: Float, y2: Float): Envelope =
    Envelope(x1.toDouble(), x2.toDouble(), y1.toDouble(), y2.toDouble())
