/*
 * Click preference built with only title, description and key. Tapping it runs registry action
 * 10031L for the activity with ActionId.SETTINGS_SCREEN.
 */
package com.dradenia.locus.settings

import app.action.ActionId
import app.actions5.ActionRegistry
import app.dialog.SidePanelActivity
import androidx.preference.Preference
import com.dradenia.android.library.androidCore.settings.values.PrefOnClick

/**
 * Pref to open Backup manager.
 */
class PrefClickBackupManager(titleId: Int, descriptionId: Int, key: String) : PrefOnClick(titleId, descriptionId, key) {

    override fun onItemClick(activity: SidePanelActivity, preference: Preference) : Boolean {
        ActionRegistry.execute(10031L, activity, action = ActionId.SETTINGS_SCREEN)
        // Returns true whatever the execute call does.
        return true
    }
}
