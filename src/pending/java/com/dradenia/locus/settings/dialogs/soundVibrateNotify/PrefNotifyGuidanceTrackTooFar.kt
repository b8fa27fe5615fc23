/*
 * Holds and edits the setting that warns when the user has left a guided track, off by default.
 * Besides the enabled flag, it keeps a repeat interval in seconds and a trigger distance. Both are
 * loaded in onPrefsReady and written in saveToPrefs under their own keys. The fragment inflates a
 * layout that shows both values, and shouldShowRepeat copies them back into the preference only
 * when the distance parses to a finite number.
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
 * Notification that app user is too far from original trackPoint.
 */
class PrefNotifyGuidanceTrackTooFar : APrefSoundVibrateNotify(
        R.string.notify_out_of_track,
        R.string.notify_out_of_track_desc,
        "KEY_B_GUIDING_TRACK_NOTIFY_TOO_FAR_ENABLED",
        false) {

    /**
     * Repeat interval in seconds; 0 when nothing is stored.
     */
    var repeatSec = 0
    /**
     * Distance threshold, parsed through the app's distance format; 250 when nothing is stored.
     */
    var distance = 0f


    init {

        initialize2(y8_2.prim)
    }

    override fun createEditor(): SoundVibrateNotifyPref<*> {
        return SoundVibrateNotifyFragment()
    }

    override fun createItem(prefs: y8_2): SpeechOutput {
        return SpeechOutput(prefs, "GUIDING_TRACK_TOO_FAR")
    }

    override fun onPrefsReady(prefs: y8_2) {
        // readValue restores the enabled flag, and the two reads below use the same prefs handle.
        readValue(prefs)
        repeatSec = prefs.M0(0, "KEY_I_GUIDING_TRACK_NOTIFY_TOO_FAR_REPEAT_SEC")
        distance = prefs.M0(250f, "KEY_F_GUIDING_TRACK_NOTIFY_TOO_FAR_DISTANCE")
    }

    override fun saveToPrefs(prefs: y8_2) {
        // Uses the same keys as onPrefsReady; if they differ, saved values are never read back.
        writeValue(prefs)
        prefs.Y0(repeatSec, "KEY_I_GUIDING_TRACK_NOTIFY_TOO_FAR_REPEAT_SEC")
        prefs.Y0(distance, "KEY_F_GUIDING_TRACK_NOTIFY_TOO_FAR_DISTANCE")
    }

    class SoundVibrateNotifyFragment
        : SoundVibrateNotifyPref<PrefNotifyGuidanceTrackTooFar>() {

        override fun getNotifyController(): NotificationHelper {
            return controller
        }

        private var repeatViews: Array<View?>? = null
        private lateinit var etDist: InputTextLayout
        private val titleText: String = ResourceStrings.getString(R.string.notify_out_of_track)
        private val iconRes: Int = R.drawable.ic_notify_sounds_track
        private val controller = GuidanceTrackTooFarNotification()

        override fun createContentView(inflater: LayoutInflater, container: LinearLayout, data: PrefNotifyGuidanceTrackTooFar): View {
            val viewRes = inflater.inflate(R.layout.pref_notify_guiding_track_too_far, container, false)
            // Keeps the repeat views so that readRepeatValue can read the chosen interval later.
            repeatViews = bindRepeatViews(data.repeatSec, viewRes)
            // Must run before shouldShowRepeat, which reads etDist and throws while this lateinit
            // is unset.
            etDist = setupDistanceEdit(viewRes, data.distance)
            return viewRes
        }

        override fun shouldShowRepeat(data: PrefNotifyGuidanceTrackTooFar): Boolean {
            val distance = AppFormatter.parseDistance(etDist.editText, AppFormatter.getDistanceFormat(), ActionSwitch(9)).toFloat()
            // If the distance does not parse or is infinite, the input is rejected and data is
            // left untouched, so repeatSec is not saved either.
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
            return AnalyticsParams(12, "Track too far notification",
                    "PrefNotifyGuidanceTrackTooFar.SoundVibrateNotifyFragment", null, null)
        }

        companion object {

            private val DEFAULT_REPEAT = 0
        }
    }
}
