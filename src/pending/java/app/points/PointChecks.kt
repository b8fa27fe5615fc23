package app.points

import app.ui.helpers.UiHelpers
import locus.api.objects.geoData.Point

/** Checks of route points, under the name TrackNavigator calls. */
object PointChecks {

    /** Whether [point] is a pass place of a route ([UiHelpers.isPassPlace]). */
    @JvmStatic
    fun isPassPlace(point: Point): Boolean = UiHelpers.isPassPlace(point)
}
