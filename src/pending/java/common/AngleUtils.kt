package common

import app.coordinate.CoordUtils

/**
 * Angles shown to the user.
 */
object AngleUtils {

    /**
     * [angle] in degrees, made magnetic when [adjustBearing] is set and the user does not want true
     * bearings, and wrapped into 0 to 360 and rounded when [wrap] is set
     * ([CoordUtils.normalizeCoordinate]).
     */
    @JvmStatic
    fun normalize(angle: Double, adjustBearing: Boolean, wrap: Boolean): Double =
        CoordUtils.normalizeCoordinate(angle, adjustBearing, wrap)
}
