/*
 * Defines the on/off preference for the good GNSS accuracy notification, off by default and stored
 * under KEY_B_GNSS_NOTIFY_ACCURACY_GOOD. Its speech item comes from y8_2.prim tagged
 * GNSS_ACCURACY_GOOD. A nested fragment serves as its editor and gives the shared
 * sound/vibrate/notify dialog a fixed title, the same accuracy icon as the bad-accuracy setting
 * and one NotificationHelper. The fragment returns null instead of a content view and always shows
 * the repeat option.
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
 * Preference for manipulation with High accuracy notification.
 */
class PrefNotifyGnssAccuracyGood :
        APrefSoundVibrateNotify(R.string.notify_gnss_accuracy_good,
                R.string.notify_gnss_accuracy_good_desc,
                "KEY_B_GNSS_NOTIFY_ACCURACY_GOOD", false) {

    init {
        initialize(y8_2.prim)
    }

    /**
     * Only the GNSS_ACCURACY_GOOD tag separates this speech item from the bad-accuracy one.
     */
    override fun createItem(prim: y8_2): SpeechOutput {
        return SpeechOutput(prim, "GNSS_ACCURACY_GOOD")
    }

    override fun createEditor(): SoundVibrateNotifyPref<PrefNotifyGnssAccuracyGood> {
        return SoundVibrateNotifyFragment()
    }

    /**
     * Sub-fragment for manipulation with notification settings.
     */
    @Suppress("SpellCheckingInspection")
    class SoundVibrateNotifyFragment : SoundVibrateNotifyPref<PrefNotifyGnssAccuracyGood>() {

        /** Title of this dialog. */
        private val title: String = ResourceStrings.getString(R.string.notify_gnss_accuracy_good)

        /** Reference at given icon. */
        private val iconRes: Int = R.drawable.ic_symbol_accuracy

        /** Controller over notification icon. */
        private val iconSource: NotificationHelper = NotificationHelper()

        /**
         * Returns a drawable id, the accuracy icon, even though the method name suggests a title
         * string id.
         */
        override fun getTitleResId(): Int {
            return iconRes
        }

        /**
         * The title string is resolved once, when the fragment is created, and is not read again.
         */
        override fun getValueText(): String {
            return title
        }

        /**
         * Every call returns the one NotificationHelper made together with this fragment.
         */
        override fun getNotifyController(): NotificationHelper {
            return iconSource
        }

        override fun createContentView(inflater: LayoutInflater, parent: LinearLayout, notify: PrefNotifyGnssAccuracyGood) : View? {
            return null
        }

        /**
         * The repeat option is offered whatever the preference's state.
         */
        override fun shouldShowRepeat(notify: PrefNotifyGnssAccuracyGood): Boolean {
            return true
        }

        /**
         * These labels identify the high-accuracy screen in analytics, separately from its
         * low-accuracy twin.
         */
        override fun analyticsParams(): AnalyticsParams {
            return AnalyticsParams("High GNSS accuracy notification",
                    "PrefNotifyGnssAccuracyGood.SoundVibrateNotifyFragment")
        }
    }
}
