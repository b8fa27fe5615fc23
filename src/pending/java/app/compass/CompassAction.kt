/*
 * Runs one of two actions for a SatellitesFragment, chosen by mode. Mode 0 opens a hint overlay
 * that points at the GNSS source button with a shared-element transition, but only while the
 * fragment is resumed or paused, the button is visible and the intro preference is on. Any other
 * mode takes a location, installs it as a replay location source, refreshes the on/off button and
 * finishes the host activity. When no location is available it shows a short warning toast
 * instead.
 */
package app.compass

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import app.ui.Utils
import com.dradenia.android.library.androidCore.ui.activities.ViewHintOverlayActivity
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.PrefsExpert
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.util5.StringUtils
import app.location2.GnssManager
import app.location2.LocationState
import app.ui4.LifecycleEvent
import app.common.ResourceStrings
import locus.api.objects.extra.Location
import app.location.permission.ReplayLocationSource
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.premium.PremiumFeatures
import q50.ViewUtils
import app.coordinate.ServiceHelpers

/**
 * As a () -> Unit it can be passed wherever a plain callback is expected; mode 0 selects the hint
 * path and every other value selects the location-source path.
 */
class CompassAction(val owner: SatellitesFragment, val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                val lifecycleState = owner.lifecycleState
                // Both ON_RESUME and ON_PAUSE pass this check, so the hint can still be launched
                // while the fragment is paused.
                if ((((lifecycleState == LifecycleEvent.ON_RESUME) || (lifecycleState == LifecycleEvent.ON_PAUSE))
                        && ViewUtils.isVisible(owner.btnGnssSource)
                        && PrefsExpert.PREF_INTRO_CHOOSE_GNSS_SOURCE.value.i())
                ) {
                    val a = owner.requireActivity()
                    val v: View = owner.btnGnssSource
                    // The current time in milliseconds gives a transition name unique to this
                    // launch, which is set on the button and sent to the overlay as an extra.
                    val uniqueId = System.currentTimeMillis().toString()
                    val name = ResourceStrings.getString(R.string.source_of_location)
                    val desc = Utils.getString(R.string.source_of_location_hint, name)

                    // show the hint only once
                    if (StringUtils.isNotBlank("VIEW_HINT_CHOOSE_GNSS_SOURCE")) {
                        // A true result for the key ends the method before anything is launched;
                        // otherwise Y0 is called with true for the same key before the overlay
                        // starts.
                        if (y8_2.prim.M0(false, "VIEW_HINT_CHOOSE_GNSS_SOURCE")) {
                            return
                        }
                        y8_2.prim.Y0(true, "VIEW_HINT_CHOOSE_GNSS_SOURCE")
                    }

                    // launch overlay with hint
                    if (!a.isFinishing) {
                        val intent = Intent(Intent(a, ViewHintOverlayActivity::class.java))
                        intent.putExtra("EXTRA_NAME", name as CharSequence)
                        intent.putExtra("EXTRA_DESCRIPTION", desc as CharSequence)
                        intent.putExtra("EXTRA_VIEW_TRANSITION_NAME", uniqueId)
                        intent.putExtra("EXTRA_ICON_RES_ID", R.drawable.ic_gps_on)
                        // The view must carry the same transition name that is passed to
                        // makeSceneTransitionAnimation, or the shared-element animation cannot
                        // pair it with the overlay.
                        v.transitionName = uniqueId
                        a.startActivity(intent,
                                ActivityOptions.makeSceneTransitionAnimation(a, v, uniqueId).toBundle())
                    }
                }
            }
            else -> {
                // Nothing happens if the fragment is detached and has no activity.
                val activity: Activity? = owner.activity
                if (activity != null) {
                    val location: Location?
                    if (PremiumFeatures.getInstance().canUseFeature()) {
                        // When the feature check passes, the location comes from the main task
                        // queue's provider; otherwise the best location known to LocationState is
                        // used. Either way the result may be null.
                        location = ServiceHelpers.getMainTaskQueue().locationProvider.getLocation()
                    } else {
                        // obtain best location
                        location = LocationState.getBestLocation()
                    }

                    // check if there's location
                    if (location != null) {
                        // set new location source
                        val ls = ReplayLocationSource(location)
                        GnssManager.setSource(ls, true)

                        // update view
                        val button = owner.btnOnOff
                        SatellitesFragment.updateButton(button)
                        // The host activity is finished only after the new source is set and the
                        // button refreshed; in the null case the screen stays open.
                        activity.finish()
                    } else {
                        // location was not found yet
                        val msg = ResourceStrings.getString(R.string.unable_to_obtain_valid_location)
                        ToastPresenter(NotificationLevel.WARNING, ToastDuration.SHORT, null)
                                .apply { text = msg }
                                .show(0L)
                    }
                }
            }
        }
    }
}
