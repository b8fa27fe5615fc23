package speech

import android.net.Uri
import app.alert.VibratorHelper
import audio.AudioClip
import audio.SoundPlayer
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * Sound and vibration output of one notification, stored in [primPrefs] under keys that start
 * with [keyPrefix]. Sound modes are 0 disabled, 1 beep, 2 chosen sound, 3 text to speech;
 * vibrate modes are 0 disabled, 1 pattern.
 */
class SpeechOutput(val primPrefs: y8_2, val keyPrefix: String) {

    /** Sound mode. */
    var mode: Int = primPrefs.M0(1, "KEY_S_${keyPrefix}_NOTIFY_SOUND_SOURCE")

    /** Number of beeps, 1 to 10, for the beep mode. */
    @JvmField
    var beepCount: Int = primPrefs.M0(1, "KEY_S_${keyPrefix}_NOTIFY_SOUND_BEEP_COUNT")

    /** Uri of the chosen sound, empty for none. */
    @JvmField
    var soundUri: String = primPrefs.M0("", "KEY_S_${keyPrefix}_NOTIFY_SOUND_SOURCE_URI")

    /** Vibrate mode. */
    @JvmField
    var vibrateMode: Int = primPrefs.M0(0, "KEY_S_${keyPrefix}_NOTIFY_VIBRATE_SOURCE")

    /** Vibration pattern, as accepted by [VibratorHelper.playPattern]. */
    @JvmField
    var vibratePattern: String = primPrefs.M0("", "KEY_S_${keyPrefix}_NOTIFY_VIBRATE_PATTERN")

    /**
     * Stores all values into [prefs].
     */
    fun save(prefs: y8_2) {
        prefs.Y0(mode, "KEY_S_${keyPrefix}_NOTIFY_SOUND_SOURCE")
        prefs.Y0(beepCount, "KEY_S_${keyPrefix}_NOTIFY_SOUND_BEEP_COUNT")
        prefs.Y0(soundUri, "KEY_S_${keyPrefix}_NOTIFY_SOUND_SOURCE_URI")
        prefs.Y0(vibrateMode, "KEY_S_${keyPrefix}_NOTIFY_VIBRATE_SOURCE")
        prefs.Y0(vibratePattern, "KEY_S_${keyPrefix}_NOTIFY_VIBRATE_PATTERN")
    }

    /**
     * Plays the notification: the sound of the current mode (the [text] is spoken in the text to
     * speech mode, when given) and the vibration.
     */
    fun notifyOnEvent(text: String?) {
        when (mode) {
            1 -> SoundPlayer.playSound2(R.raw.sound_beep_01, beepCount)
            2 -> if (soundUri.isNotEmpty()) {
                AudioClip(Uri.parse(soundUri)).play()
            }
            3 -> if (text != null) {
                SoundPlayer.playTtsText(text, false)
            }
        }
        if (vibrateMode == 1 && VibratorHelper.hasVibrator()) {
            VibratorHelper.playPattern(vibratePattern)
        }
    }
}
