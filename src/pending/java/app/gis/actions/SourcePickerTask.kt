/*
 * This function object casts its five untyped arguments according to index. Index 0 handles a
 * chosen location source: it raises a flag when the tolerance forbids the source, or opens the
 * tolerance screen when my-location needs more than one observation. Otherwise it opens the
 * location picker seeded with the screen-centre point. Any other index rebuilds options and passes
 * them to a delegate's E. It returns Unit for index 0 and E's result otherwise.
 */
package app.gis.actions

import activityactions.ActivityAction
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import appstate.mapScreen
import appstate.putPoint
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance
import e60.p_2
import audio.BundleResultCallback
import app.helper.FragmentHelper
import app.getlocation.GetLocationFragment
import getlocation.LocationSourceOption
import getlocation.LocationSources
import app.gnss2.ToleranceFragment
import app.store3.l_2
import java.util.ArrayList
import locus.api.objects.geoData.Point
import m60.a0_2
import projectaccess.getInstance
import app.project2.ProjectsManager
import r60.a_2
import requestkeys.RequestKeys
import app.tolerance.ToleranceStore
import y50.n0_2

/**
 * What each argument means depends on index, so an argument of the wrong type fails with
 * ClassCastException at its cast.
 */
class SourcePickerTask(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val index: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                val activity = second as MainActivityGis
                val source = first as LocationSourceOption
                val toleranceState = fourth as State<Tolerance>
                // Only the my-location id and "STABILIZED_GPS_ACTIVITY" pass when GNSS-only is
                // set; any other source sets the fifth argument's flag to true and opens no
                // screen.
                if (toleranceState.value.gnssSourcesOnlyAllowed
                    && !listOf(LocationSources.myLocation.id, "STABILIZED_GPS_ACTIVITY").contains(source.id)) {
                    // source is not allowed by the selected tolerance
                    (fifth as MutableState<Boolean>).value = true
                } else if (source.id == LocationSources.myLocation.id
                    && 1 < ToleranceStore.selectedToleranceState.value.minimumObservations) {
                    val callback = ActivityAction(activity, 3)
                    // The listener is registered under a fresh key before the fragment is shown,
                    // scoped to the activity's lifecycle, and the same key is handed to the
                    // fragment in its arguments.
                    val requestKey = RequestKeys.newKey()
                    activity.supportFragmentManager.setFragmentResultListener(
                        requestKey,
                        activity,
                        BundleResultCallback(callback, activity, requestKey, 4)
                    )

                    val toleranceFragment = ToleranceFragment()
                    val arguments = Bundle()
                    arguments.putString("request_key", requestKey)
                    toleranceFragment.arguments = arguments
                    FragmentHelper.showFragment(toleranceFragment, activity)
                } else {
                    // Only this branch reads third, and it uses it as the request key.
                    val requestKey = third as String
                    val sourceId = source.id
                    val point = Point("", mapScreen().camera.location)
                    // The project's zoomLevel is passed as the EPSG argument, with -1 when no
                    // project is active.
                    val epsg = ProjectsManager.getInstance().getActiveProject()?.zoomLevel ?: -1

                    val getLocationFragment2 = GetLocationFragment()
                    val arguments2 = Bundle()
                    // The initial source is always SCREEN_CENTER, while the chosen source id
                    // travels separately as source_id, and the initial point is the camera
                    // location.
                    arguments2.putString("initial_source_id", "SCREEN_CENTER")
                    arguments2.putBoolean("apply_offline_address", false)
                    arguments2.putBoolean("return_my_location_from_any_source", false)
                    arguments2.putString("url", null)
                    arguments2.putInt("coordinates_system_epsg", epsg)
                    arguments2.putStringArrayList("excluded_options_ids", ArrayList(emptyList<String>()))
                    putPoint(arguments2, "initial_point", point)
                    arguments2.putString("request_key", requestKey)
                    arguments2.putString("source_id", sourceId)
                    getLocationFragment2.arguments = arguments2
                    FragmentHelper.showFragment(getLocationFragment2, activity)
                }
                // This branch yields Unit whichever path ran.
                Unit
            }

            else -> {
                val holder = first as l_2
                val target = second as n0_2
                val options = third as a_2
                val node = fourth as r70.n0_2
                val params = fifth as p_2
                // The holder's d must be an a0_2, and the call's result becomes the return value.
                val delegate = holder.d as a0_2
                // A null value passes null into the inner a_2.a call, because V() is called
                // through a safe call.
                val value = node.m()
                delegate.E(
                    target,
                    a_2.a(
                        a_2.a(options, null, false, null, value?.V(), 31), null, params.d(),
                        null, null, 59
                    )
                )
            }
        }
    }
}
