package app.map.layer

import route.MeasuredPoint
import route.WarningPath

/** Distance along the track (metres) summed from the start of the path to this point. */
internal val MeasuredPoint.distance: Float
    get() = geoDistance

/** Screen length of the path from its start to this point. */
internal val MeasuredPoint.mapLength: Float
    get() = screenDistance

/** Screen length of the path from its first to its last point ([WarningPath.getDistance]). */
internal fun WarningPath.getLength(): Float = distance
