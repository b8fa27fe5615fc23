package app.navigation2

import app.gis.GisUtils
import locus.api.objects.geoData.Point

// Values of the leg to a route waypoint, kept in the waypoint's extra data (keys 101 to 103),
// under the names that the navigator reads them by.

/** Length of the leg to the waypoint, in metres (extra 101). */
internal fun GisUtils.Companion.getPointRadius(point: Point): Float = getPointValue(point)

/** Duration of the leg to the waypoint, in seconds (extra 102). */
internal fun GisUtils.Companion.getPointOrder(point: Point): Int = getPointCount(point)

/** Speed given for the leg from the waypoint (extra 103). */
internal fun GisUtils.Companion.getPointScale(point: Point): Float = getPointOffset(point)
