/*
 * Defines the setting for the next-trackpoint notification during track guidance, stored under its
 * enabled key and off by default. The preference calls initialize2 when it is built, supplies a
 * SpeechOutput tied to its own speech key, and opens a SoundVibrateNotifyFragment as its editor.
 * That fragment has no extra content and nothing to check, and it returns a
 * GuidanceTrackSwitchNotification as its notify controller.
 */
package com.dradenia.locus.settings.dialogs.soundVibrateNotify

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.alert.NotificationHelper
import app.ui4.AnalyticsParams
import app.common.ResourceStrings
import app.dialogs.SoundVibrateNotifyPref
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import speech.SpeechOutput

/**
 * Notification about next trackPoint.
 */
class PrefNotifyGuidanceTrackSwitch : APrefSoundVibrateNotify(
        R.string.notify_next_turn,
        R.string.pref_guidance_notify_next_trackpoint,
        "KEY_B_GUIDING_TRACK_NOTIFY_ON_SWITCH_ENABLED",
        false) {

    init {
        // Runs once per instance, after the superclass constructor has received the resources, key
        // and default.
        this.initialize2(y8_2.prim)
    }

    override fun createEditor(): SoundVibrateNotifyPref<*> {
        return SoundVibrateNotifyFragment()
    }

    override fun createItem(prefs: y8_2): SpeechOutput {
        // This string keeps the speech settings apart from the other guidance and navigation
        // items.
        return SpeechOutput(prefs, "GUIDING_TRACK_ON_SWITCH")
    }

    class SoundVibrateNotifyFragment
        : SoundVibrateNotifyPref<PrefNotifyGuidanceTrackSwitch>() {

        private val titleText: String = ResourceStrings.getString(R.string.notify_next_turn)
        private val iconRes: Int = R.drawable.ic_notify_sounds_track
        private val controller = GuidanceTrackSwitchNotification()

        override fun getNotifyController(): NotificationHelper {
            return controller
        }

        // Returns null: this notification has no settings of its own to show.
        override fun createContentView(inflater: LayoutInflater, container: LinearLayout, data: PrefNotifyGuidanceTrackSwitch): View? {
            return null
        }

        // Always accepts, because there are no fields here to check or copy back into data.
        override fun shouldShowRepeat(data: PrefNotifyGuidanceTrackSwitch): Boolean {
            return true
        }

        override fun getTitleResId(): Int {
            return iconRes
        }

        override fun getValueText(): String {
            return titleText
        }

        override fun analyticsParams(): AnalyticsParams {
            return AnalyticsParams(12, "Next navigation turn notification",
                    "PrefNotifyGuidanceTrackSwitch.SoundVibrateNotifyFragment", null, null)
        }
    }
}
