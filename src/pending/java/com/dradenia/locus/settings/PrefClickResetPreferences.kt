/*
 * Click preference that prepares a question dialog asking to reset preferences. Its positive
 * action hands the work to PrefActions.
 */
package com.dradenia.locus.settings

import app.dialog.SidePanelActivity
import androidx.preference.Preference
import com.dradenia.android.library.androidCore.settings.values.PrefOnClick
import com.dradenia.gis.t4gis.R
import app.ui4.DialogBuilder
import app.ui4.DialogType
import java.util.HashMap

/**
 * Pref that asks to reset preferences to default values.
 */
class PrefClickResetPreferences(titleId: Int, descriptionId: Int, key: String,
                                defaultValue: Any?, values: HashMap<String, Any>?)
    : PrefOnClick(titleId, descriptionId, key, defaultValue, values) {

    override fun onItemClick(activity: SidePanelActivity, preference: Preference): Boolean {
        val dialogBuilder = DialogBuilder(activity, DialogType.QUESTION, null)
        dialogBuilder.setMessageRes(R.string.reset_preference_to_default)
        // The positive action creates PrefActions with 0 and the activity, then calls its onClick
        // with null and -1.
        dialogBuilder.onPositiveListener = {
            PrefActions(0, activity).onClick(null, -1)
        }
        // The listener above must already be assigned when invokePositive is called. The method
        // then returns true straight away.
        dialogBuilder.invokePositive()
        return true
    }
}
