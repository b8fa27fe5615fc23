/*
 * Defines the notification preference for losing a GNSS fix, which is off by default and adds a
 * repeat interval in seconds. onPrefsReady and saveToPrefs wrap the base readValue and writeValue,
 * then handle repeatSeconds under its own key. The editor fragment inflates a layout, binds the
 * repeat controls to repeatSeconds and keeps them in views. shouldShowRepeat later reads those
 * controls back into the preference.
 */
package com.dradenia.locus.settings.dialogs.soundVibrateNotify

import app.alert.NotificationHelper as NotifyController
import app.ui4.AnalyticsParams
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.ResourceStrings
import app.dialogs.SoundVibrateNotifyPref
import speech.SpeechOutput

/**
 * Item which leads to dialog where user can enable or disable notification about losing
 * GPS fix.
 */
class PrefNotifyGnssFixLost : APrefSoundVibrateNotify(
    R.string.notify_gps_lost_fix,
    R.string.notify_gps_lost_fix_desc,
    ResourceStrings.getString(R.string.KEY_B_GPS_NOTIFY_FIX_LOST_ENABLED),
    false
) {
    /**
     * Repeat rate in seconds for sound.
     */
    var repeatSeconds = 0

    /**
     * Declared after repeatSeconds, which is still 0 when initialize2 runs.
     */
    init {
        initialize2(y8_2.prim)
    }

    /**
     * Fragment which contains editor on this item.
     */
    class GnssFixLostFragment : SoundVibrateNotifyPref<PrefNotifyGnssFixLost>() {

        override fun analyticsParams() = AnalyticsParams(
            12,
            "Position lost notification",
            "PrefNotifyGnssFixLost.SoundVibrateNotifyFragment",
            null,
            null
        )

        override fun getTitleResId(): Int {
            return iconRes
        }

        override fun getValueText(): String {
            return title
        }

        override fun getNotifyController(): NotifyController {
            return settings
        }

        /**
         * Must run before shouldShowRepeat, because the bound repeat controls are stored only
         * here.
         */
        override fun createContentView(
            inflater: LayoutInflater,
            container: LinearLayout, pref: PrefNotifyGnssFixLost
        ): View? {
            // inflate view
            val view =
                inflater.inflate(R.layout.pref_notify_gps_fix_lost, container, false)
            // setup repeat view
            views = bindRepeatViews(pref.repeatSeconds, view)
            return view
        }

        /**
         * Copies the repeat controls back into pref before returning true; if createContentView
         * never ran, views is still null when it is passed to readRepeatValue.
         */
        @Override
        override fun shouldShowRepeat(pref: PrefNotifyGnssFixLost): Boolean {
            // read view
            pref.repeatSeconds = readRepeatValue(views)
            return true
        }

        // cached values
        private val title = ResourceStrings.getString(R.string.notify_gps_lost_fix)
        private val iconRes = R.drawable.ic_notify_gps_fix_lost
        private val settings = NotifyController()

        var views: Array<View?>? = null
    }

    @Override
    public override fun createEditor(): SoundVibrateNotifyPref<*> {
        return GnssFixLostFragment()
    }

    override fun createItem(prefs: y8_2): SpeechOutput {
        return SpeechOutput(prefs, "GPS_FIX_LOST")
    }

    /**
     * readValue first sets enabled and rebuilds item; the repeat interval is then read, with 0 as
     * the value handed to M0.
     */
    override fun onPrefsReady(prefs: y8_2) {
        // read values from preferences
        readValue(prefs)
        repeatSeconds = (prefs.M0(
            0,
            "KEY_I_GPS_SOUND_LOST_FIX_REPEAT_SEC"
        ) as Number).toInt()
    }

    /**
     * Writes enabled and the item through writeValue, then writes the repeat interval under the
     * same key that onPrefsReady reads.
     */
    override fun saveToPrefs(prefs: y8_2) {
        // save values to preferences
        writeValue(prefs)
        prefs.Y0(repeatSeconds, "KEY_I_GPS_SOUND_LOST_FIX_REPEAT_SEC")
    }
}
