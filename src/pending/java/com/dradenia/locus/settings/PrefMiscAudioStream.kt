/*
 * Chooses the audio stream used for sounds, music or notification, stored as "0" or "1". Each
 * change releases the shared SoundPlayer.
 */
package com.dradenia.locus.settings

import app.common.ResourceStrings
import audio.SoundPlayer
import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2

class PrefMiscAudioStream(
        strId: Int,
        strIdSummary: Int,
        key: String,
        defValue: String,
        sharedPrefs: y8_2?,
        dialogId: Int
) : PrefList(
        strId,
        strIdSummary,
        key,
        defValue,
        sharedPrefs,
        dialogId
) {

    override fun getEntries(): Array<CharSequence> {
        return arrayOf(
                ResourceStrings.getString(R.string.pref_misc_audio_stream_music),
                ResourceStrings.getString(R.string.pref_misc_audio_stream_notify))
    }

    override fun getEntryValues(): Array<CharSequence> {
        return arrayOf("0", "1")
    }

    /**
     * The player is released on every change, so whatever it holds is not kept with the earlier
     * stream choice.
     */
    override fun onChanged() {
        SoundPlayer.release()
    }
}
