/*
 * Holds and edits the warning for leaving the navigated route, enabled by default, unlike the
 * guidance variants. It follows the track too-far pattern. A repeat interval and a distance
 * threshold are loaded in onPrefsReady and written in saveToPrefs. Both are shown in the same
 * too-far layout and copied back by shouldShowRepeat once the distance passes a finiteness check.
 */
package com.dradenia.locus.settings.dialogs.soundVibrateNotify

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.actions4.ActionSwitch
import app.alert.NotificationHelper
import app.ui4.AnalyticsParams
import app.common.AppFormatter
import app.common.parseDistance
import app.common.ResourceStrings
import app.dialogs.SoundVibrateNotifyPref
import app.util5.AppHelper
import com.dradenia.android.library.androidCore.ui.views.InputTextLayout
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import speech.SpeechOutput

/**
 * Notification that app user is too far from route.
 */
class PrefNotifyNavigateTooFar : APrefSoundVibrateNotify(
        R.string.notify_out_of_track,
        R.string.notify_out_of_track_desc,
        "KEY_B_NAVIGATION_NOTIFY_TOO_FAR_ENABLED",
        true) {

    /**
     * Repeat interval in seconds; 0 when nothing is stored.
     */
    var repeatSec: Int = 0
    /**
     * Distance threshold; defaults to 200 here, against 250 for track guidance.
     */
    var distance: Float = 0.toFloat()


    init {
        initialize2(y8_2.prim)
    }

    override fun createEditor(): SoundVibrateNotifyPref<*> {
        return SoundVibrateNotifyFragment()
    }

    override fun createItem(prefs: y8_2): SpeechOutput {
        return SpeechOutput(prefs, "NAVIGATION_TOO_FAR")
    }

    override fun onPrefsReady(prefs: y8_2) {
        // readValue restores the enabled flag, and the reads below fall back to 0 and 200.
        readValue(prefs)
        repeatSec = prefs.M0(0, "KEY_I_NAVIGATION_NOTIFY_TOO_FAR_REPEAT_SEC")
        distance = prefs.M0(200f, "KEY_F_NAVIGATION_NOTIFY_DISTANCE")
    }

    override fun saveToPrefs(prefs: y8_2) {
        // Keys must match onPrefsReady exactly, otherwise saved values would not load back.
        writeValue(prefs)
        prefs.Y0(repeatSec, "KEY_I_NAVIGATION_NOTIFY_TOO_FAR_REPEAT_SEC")
        prefs.Y0(distance, "KEY_F_NAVIGATION_NOTIFY_DISTANCE")
    }

    class SoundVibrateNotifyFragment
        : SoundVibrateNotifyPref<PrefNotifyNavigateTooFar>() {

        override fun getNotifyController(): NotificationHelper {
            return controller
        }

        private var repeatViews: Array<View?>? = null
        private lateinit var tipDist: InputTextLayout
        private val titleText: String = ResourceStrings.getString(R.string.notify_out_of_track)
        private val iconRes: Int = R.drawable.ic_notify_sounds_nav
        private val controller = NavigateTooFarNotification()

        override fun createContentView(inflater: LayoutInflater, container: LinearLayout, data: PrefNotifyNavigateTooFar): View {
            // Reuses the track too-far layout, so both dialogs depend on the same views for repeat
            // and distance.
            val viewRes = inflater.inflate(R.layout.pref_notify_guiding_track_too_far, container, false)
            repeatViews = bindRepeatViews(data.repeatSec, viewRes)
            // Set here and read in shouldShowRepeat; calling that first throws, because tipDist is
            // lateinit.
            tipDist = setupDistanceEdit(viewRes, data.distance)
            return viewRes
        }

        override fun shouldShowRepeat(data: PrefNotifyNavigateTooFar): Boolean {
            val distance = AppFormatter.parseDistance(tipDist.editText, AppFormatter.getDistanceFormat(), ActionSwitch(10)).toFloat()
            // A non-finite result rejects the dialog input without changing data, so nothing is
            // half saved.
            if (!AppHelper.isFiniteFloat(distance)) {
                return false
            }
            // Reached only with a valid distance, so both fields update together.
            data.repeatSec = readRepeatValue(repeatViews)
            data.distance = distance
            return true
        }

        override fun getTitleResId(): Int {
            return iconRes
        }

        override fun getValueText(): String {
            return titleText
        }

        override fun analyticsParams(): AnalyticsParams {
            return AnalyticsParams(12, "Out of route notification",
                    "PrefNotifyNavigateTooFar.SoundVibrateNotifyFragment", null, null)
        }

        companion object {

            private val DEFAULT_REPEAT = 0
        }
    }
}
