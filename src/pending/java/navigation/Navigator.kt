package navigation

import androidx.fragment.app.FragmentActivity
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

    /**
     * Goes one step back in [activity], as its back key does: the back dispatcher pops the shown
     * screen or closes the activity (the NTRIP casters screen closes itself so on its close event).
     */
    @JvmStatic
    fun goBack(activity: FragmentActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
