/*
 * Defines the notification preference for acquiring a GNSS fix, which is off by default, together
 * with its editor fragment. The base class reads and writes the enabled flag under a resource key
 * and builds, through createItem, a SpeechOutput tagged GPS_FIX_ACQUIRE. The editor has no content
 * view and accepts unconditionally; it holds only a cached title, an icon id and its own
 * NotificationHelper.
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

class PrefNotifyGnssFixGet : APrefSoundVibrateNotify(
    R.string.notify_gps_acquire_fix,
    R.string.notify_gps_acquire_fix_desc,
    ResourceStrings.getString(R.string.KEY_B_GPS_NOTIFY_FIX_ACQUIRED_ENABLED),
    false
) {
    /**
     * Runs after the base constructor has set defaultEnabled to false.
     */
    init {
        initialize2(y8_2.prim)
    }

    /**
     * Fragment which contains editor on this item.
     */
    class GnssFixGetFragment : SoundVibrateNotifyPref<PrefNotifyGnssFixGet>() {

        override fun analyticsParams() = AnalyticsParams(
            12,
            "Position acquired notification",
            "PrefNotifyGnssFixGet.SoundVibrateNotifyFragment",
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

        override fun createContentView(
            inflater: LayoutInflater,
            container: LinearLayout, pref: PrefNotifyGnssFixGet
        ): View? {
            // supply empty view
            return null
        }

        /**
         * Always true, because there is no content view whose input could be read or rejected.
         */
        @Override
        override fun shouldShowRepeat(pref: PrefNotifyGnssFixGet): Boolean {
            return true
        }

        /**
         * These cached values are created once per fragment instance, when the fragment is
         * constructed.
         */
        private val title = ResourceStrings.getString(R.string.notify_gps_acquire_fix)
        private val iconRes = R.drawable.ic_notify_gps_fix_acquired
        private val settings = NotifyController()
    }

    /**
     * Each call returns a new fragment, so no editor state is kept on the preference.
     */
    @Override
    override fun createEditor(): SoundVibrateNotifyPref<*> {
        return GnssFixGetFragment()
    }

    override fun createItem(prefs: y8_2): SpeechOutput {
        return SpeechOutput(prefs, "GPS_FIX_ACQUIRE")
    }
}
