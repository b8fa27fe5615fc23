/*
 * Click-only preference. When its item is tapped, it opens the altitude manager activity from the
 * side panel activity and reports the click as handled.
 */
package com.dradenia.locus.settings

import app.dialog.SidePanelActivity
import androidx.preference.Preference
import com.dradenia.android.library.androidCore.settings.values.PrefOnClick
import com.dradenia.locus.gui.activities.AltitudeManagerActivity
import java.util.HashMap

/**
 * Pref to open altitude manager.
 */
class PrefClickAltitudeManager(titleId: Int, descriptionId: Int, key: String,
        defaultValue: Any?, values: HashMap<String, Any>?)
    : PrefOnClick(titleId, descriptionId, key, defaultValue, values) {

    override fun onItemClick(activity: SidePanelActivity, preference: Preference) : Boolean {
        AltitudeManagerActivity.launch(activity)
        // Always returns true once the launch call has been made.
        return true
    }
}
