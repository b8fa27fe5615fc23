/*
 * Per-sensor preference that switches disconnect notifications on or off and carries their sound
 * and vibration settings. The sensorId goes into both the enabled key and keyPrefix, so each
 * sensor keeps its own values. For example, sensor 5 uses KEY_B_SEN_NOTIFY_DISCONNECT_ENABLED_5
 * and SEN_DISCONNECT_5. Construction initializes against y8_2.prim. createItem builds a
 * SpeechOutput scoped by keyPrefix, and createEditor supplies the nested fragment.
 */
package com.dradenia.android.sensors.utils

import app.alert.NotificationHelper
import app.ui4.AnalyticsParams
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.settings.dialogs.soundVibrateNotify.APrefSoundVibrateNotify
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.ResourceStrings
import app.dialogs.SoundVibrateNotifyPref
import speech.SpeechOutput

/**
 * Preference for disconnecting sensor notification.
 */
class PrefNotifySensorDisconnect(
    sensorId: Long
) : APrefSoundVibrateNotify(
    R.string.sen_notify_disconnect,
    R.string.sen_notify_disconnect_desc,
    "KEY_B_SEN_NOTIFY_DISCONNECT_ENABLED_$sensorId",
    false) {

    /**
     * Prefix which will be added to all specific sensor notification keys.
     */
    val keyPrefix = "SEN_DISCONNECT_$sensorId"

    // initialization
    init {
        // keyPrefix is declared above this block, so it is already set when initialize runs,
        // because Kotlin runs initializers and init blocks in source order.
        initialize(y8_2.prim)
    }

    /**
     * Returns a new fragment on every call.
     */
    override fun createEditor(): SoundVibrateNotifyPref<PrefNotifySensorDisconnect> {
        return SoundVibrateNotifyFragment()
    }

    override fun createItem(prefs: y8_2): SpeechOutput {
        return SpeechOutput (
            primPrefs = prefs,
            keyPrefix = keyPrefix
        )
    }

    /**
     * Class responsible for presenting sound / vibration data for specified key.
     */
    class SoundVibrateNotifyFragment : SoundVibrateNotifyPref<PrefNotifySensorDisconnect>() {
        /**
         * Resource ID of the icon of this pref.
         */
        override fun getTitleResId(): Int = R.drawable.ic_bluetooth_manager

        /**
         * Text presented for this pref.
         */
        private val valueText: String = ResourceStrings.getString(R.string.sen_notify_disconnect)
        /**
         * valueText is resolved once, when the fragment is constructed.
         */
        override fun getValueText(): String = valueText

        /**
         * Each fragment instance has one NotificationHelper, and every call returns that same
         * helper.
         */
        private val notifyController: NotificationHelper = NotificationHelper()
        override fun getNotifyController(): NotificationHelper = notifyController

        /**
         * Always returns null, whatever the inflater, layout or notify are.
         */
        override fun createContentView(
            inflater: LayoutInflater,
            layout: LinearLayout,
            notify: PrefNotifySensorDisconnect
        ): View? {
            // get reference to notify
            val mNotify = notify as PrefNotifySensorDisconnect

            return null
        }

        /**
         * The repeat option is shown for every sensor, independent of notify.
         */
        override fun shouldShowRepeat(notify: PrefNotifySensorDisconnect): Boolean {
            return true
        }

        override fun getAnalyticsParams(): AnalyticsParams {
            return AnalyticsParams(
                12,
                "Sensor disconnect notify",
                "PrefNotifySensorDisconnect.SoundVibrateNotifyFragment",
                null,
                null)
        }
    }

    /**
     * Shared by all instances; the five suffixes are the same for every sensor.
     */
    companion object {

        /**
         * Array with all key suffixes, so it can be easier accessible.
         */
        val notifyKeySuffixes = arrayOf(
            "_NOTIFY_SOUND_SOURCE",
            "_NOTIFY_SOUND_BEEP_COUNT",
            "_NOTIFY_SOUND_SOURCE_URI",
            "_NOTIFY_VIBRATE_SOURCE",
            "_NOTIFY_VIBRATE_PATTERN"
        )
    }
}
