/*
 * Defines the on/off preference for the bad GNSS accuracy notification, off by default and stored
 * under KEY_B_GNSS_NOTIFY_ACCURACY_BAD. Its speech item is built from y8_2.prim with the
 * GNSS_ACCURACY_BAD tag. Its editor is a nested fragment that gives the shared
 * sound/vibrate/notify dialog a fixed title, the accuracy icon and a single NotificationHelper,
 * returns null instead of its own content view and always offers the repeat option.
 */
package com.dradenia.locus.gis.settings.dialogs.soundVibrateNotify

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.dialogs.soundVibrateNotify.APrefSoundVibrateNotify
import com.google.android.gms.internal.firebase_auth_api.y8_2

import app.alert.NotificationHelper
import app.common.ResourceStrings
import app.dialogs.SoundVibrateNotifyPref
import app.speech.SpeechOutput
import app.ui4.AnalyticsParams

/**
 * Preference for manipulation with low accuracy notification.
 */
class PrefNotifyGnssAccuracyBad :
        APrefSoundVibrateNotify(R.string.notify_gnss_accuracy_bad,
                R.string.notify_gnss_accuracy_bad_desc,
                "KEY_B_GNSS_NOTIFY_ACCURACY_BAD", false) {

    init {
        initialize(y8_2.prim)
    }

    /**
     * The GNSS_ACCURACY_BAD tag is the only thing that sets this item apart from the good-accuracy
     * item, which is built the same way.
     */
    override fun createItem(prim: y8_2): SpeechOutput {
        return SpeechOutput(prim, "GNSS_ACCURACY_BAD")
    }

    override fun createEditor(): SoundVibrateNotifyPref<PrefNotifyGnssAccuracyBad> {
        return SoundVibrateNotifyFragment()
    }

    /**
     * Sub-fragment for manipulation with notification settings.
     */
    @Suppress("SpellCheckingInspection")
    class SoundVibrateNotifyFragment : SoundVibrateNotifyPref<PrefNotifyGnssAccuracyBad>() {

        /** Title of this dialog. */
        private val title: String = ResourceStrings.getString(R.string.notify_gnss_accuracy_bad)

        /** Reference at given icon. */
        private val iconRes: Int = R.drawable.ic_symbol_accuracy

        /** Controller over notification icon. */
        private val iconSource: NotificationHelper = NotificationHelper()

        /**
         * Despite the method name, this returns the drawable id of the accuracy icon rather than a
         * string id.
         */
        override fun getTitleResId(): Int {
            return iconRes
        }

        /**
         * Returns the title string read once from resources when the fragment was created.
         */
        override fun getValueText(): String {
            return title
        }

        /**
         * Hands out the same NotificationHelper every time; it is created once per fragment
         * instance.
         */
        override fun getNotifyController(): NotificationHelper {
            return iconSource
        }

        override fun createContentView(inflater: LayoutInflater, parent: LinearLayout, notify: PrefNotifyGnssAccuracyBad) : View? {
            return null
        }

        override fun shouldShowRepeat(notify: PrefNotifyGnssAccuracyBad): Boolean {
            return true
        }

        /**
         * The name and class label passed here tell this screen apart from the good-accuracy one
         * in analytics.
         */
        override fun analyticsParams(): AnalyticsParams {
            return AnalyticsParams("Low GNSS accuracy notification",
                    "PrefNotifyGnssAccuracyBad.SoundVibrateNotifyFragment")
        }
    }
}
