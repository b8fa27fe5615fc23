/*
 * Click preference that opens SpeechActivity through an explicit Intent started from the side
 * panel activity, then returns true.
 */
package com.dradenia.locus.settings

import app.dialog.SidePanelActivity
import android.content.Intent
import androidx.preference.Preference
import audio.SpeechActivity
import com.dradenia.android.library.androidCore.settings.values.PrefOnClick
import java.util.HashMap

/**
 * Launch settings for Text to Speech
 */
class PrefClickTtsSettings(titleId: Int, descriptionId: Int, key: String,
                           defaultValue: Any?, values: HashMap<String, Any>?) : PrefOnClick(titleId, descriptionId,
        key, defaultValue, values) {

    override fun onItemClick(activity: SidePanelActivity, preference: Preference): Boolean {
        // The Intent names the activity class directly and carries no extras.
        val intent = Intent(activity, SpeechActivity::class.java)
        activity.startActivity(intent)
        return true
    }
}
