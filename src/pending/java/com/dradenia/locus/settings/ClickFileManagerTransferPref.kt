/*
 * Opens the file manager settings screen with pageIntroMode set to 2. The base variant passes 1
 * under this key and the plain variant passes no arguments.
 */
package com.dradenia.locus.settings

import app.action.ActionId
import app.actions5.ActionRegistry
import app.dialog.SidePanelActivity
import android.os.Bundle
import androidx.preference.Preference
import com.dradenia.android.library.androidCore.settings.values.PrefOnClick

/**
 * Pref to open file manager in transfer intro mode.
 */
class ClickFileManagerTransferPref(titleId: Int, descriptionId: Int, key: String)
        : PrefOnClick(titleId, descriptionId, key) {

    override fun onItemClick(activity: SidePanelActivity, preference: Preference) : Boolean {
        val args = Bundle()
        // Same key as the base variant; only the value differs.
        args.putInt("pageIntroMode", 2)
        ActionRegistry.execute(10066L, activity, action = ActionId.SETTINGS_SCREEN,
                args = args)
        // Always returns true, whatever execute does.
        return true
    }
}
