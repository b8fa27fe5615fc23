/*
 * Opens the file manager settings screen with no arguments, unlike the base and transfer variants,
 * which both pass a pageIntroMode value.
 */
package com.dradenia.locus.settings

import app.action.ActionId
import app.actions5.ActionRegistry
import app.dialog.SidePanelActivity
import androidx.preference.Preference
import com.dradenia.android.library.androidCore.settings.values.PrefOnClick

/**
 * Pref to open file manager.
 */
class ClickFileManagerPref(titleId: Int, descriptionId: Int, key: String) : PrefOnClick(titleId, descriptionId, key) {

    override fun onItemClick(activity: SidePanelActivity, preference: Preference) : Boolean {
        // Same action id and target as the other file manager prefs, so the missing args are the
        // only difference; the method always returns true.
        ActionRegistry.execute(10066L, activity, action = ActionId.SETTINGS_SCREEN)
        return true
    }
}
