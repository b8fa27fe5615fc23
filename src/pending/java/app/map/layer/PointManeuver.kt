package app.map.layer

import app.gis.GisUtils
import locus.api.objects.extra.PointRteAction
import locus.api.objects.geoData.Point

/**
 * Navigation maneuver of a point, stored as the action id under parameter 110. A missing, unparsable
 * or negative id gives UNDEFINED.
 */
internal fun GisUtils.Companion.getManeuver(point: Point): PointRteAction {
    val id = point.b(110)?.trim()?.toIntOrNull()
    return if (id == null || id < 0) PointRteAction.UNDEFINED else PointRteAction.z(id)
}
