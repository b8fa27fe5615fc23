package navigation

import app.gis.actions.EmptyHolder
import app.util5.AppUtils
import locus.api.objects.geoData.Point

/**
 * Guidance entry that the settings actions call by this name.
 */
object Navigator {

    /** Starts guiding to [point]; hands on to [AppUtils.guideToPoint]. */
    @JvmStatic
    fun guideToPoint(point: Point, source: EmptyHolder?, restart: Boolean) {
        AppUtils.guideToPoint(point, source, restart)
    }
}
