package com.dradenia.locus.settings.dialogs.soundVibrateNotify

import com.dradenia.android.library.androidCore.settings.values.PrefCustom
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.ResourceStrings
import app.dialogs.SoundVibrateNotifyPref
import androidx.fragment.app.FragmentActivity as FragmentHost
import app.notify.PreferenceDialog
import app.request.VoidValue
import speech.SpeechOutput

/**
 * Basic implementation for generic class used for representation of notifications preferences.
 */
abstract class APrefSoundVibrateNotify(
    titleRes: Int,
    summaryRes: Int,
    key: String,
    defaultEnabled: Boolean
) : PrefCustom(
    titleRes,
    summaryRes,
    key,
    VoidValue.INSTANCE,
    null
) {

    /**
     * Default value for "enabled".
     */
    val defaultEnabled: Boolean

    /**
     * If notification is enabled or not.
     */
    @JvmField
    var enabled = false

    /**
     * Output object.
     */
    lateinit var item: SpeechOutput

    /** [item] under the name BaseMainEventHandler (Java) calls. */
    fun getNotifier(): SpeechOutput = item

    /**
     * Default constructor.
     *
     * @param titleRes title which will be used as preference title and as editing dialog title
     * @param summaryRes summary describing simply what is editing
     * @param key general preference key
     * @param defaultEnabled default value for preference (enabled or disabled)
     */
    init {
        this.defaultEnabled = defaultEnabled
    }

    /**
     * Create editor for this preference.
     *
     * @return interface to handle dialog actions
     */
    abstract fun createEditor(): SoundVibrateNotifyPref<*>

    /**
     * Create output interface for this Notification. It's used for storing its data.
     */
    abstract fun createItem(prefs: y8_2): SpeechOutput

    /**
     * A disabled notification gives empty text. Mode 3 shows text to speech, any other nonzero
     * mode shows sound, and a nonzero vibrateMode adds vibrate. The comma appears only after a
     * sound part, so mode 3 with vibration gives "text to speech, vibrate".
     */
    override fun getDescription(): CharSequence {
        // just set "on" or "off" text
        val sb = StringBuilder()
        if (enabled) {
            // sound
            if (item.mode == 3) {
                sb.append(ResourceStrings.getString(R.string.text_to_speech))
            } else if (item.mode != 0) {
                sb.append(ResourceStrings.getString(R.string.notify_enabled_sound))
            }

            // vibration
            if (item.vibrateMode != 0) {
                if (sb.isNotEmpty()) {
                    sb.append(", ")
                }
                sb.append(ResourceStrings.getString(R.string.notify_enabled_vibrate))
            }
        }
        return sb
    }

    override fun createDialogFragment(host: FragmentHost): PreferenceDialog<*> {
        return this.createEditor()
    }

    override fun readValue(prefs: y8_2) {
        // The general key is passed with defaultEnabled; a non-Boolean result fails the cast.
        enabled = prefs.M0(defaultEnabled, key) as Boolean
        // item is lateinit, so getDescription or writeValue before this point throws.
        item = this.createItem(prefs)
    }

    override fun writeValue(prefs: y8_2) {
        prefs.Y0(enabled, key)
        // enabled goes under the general key, and item writes its own data.
        item.save(prefs)
    }
}
