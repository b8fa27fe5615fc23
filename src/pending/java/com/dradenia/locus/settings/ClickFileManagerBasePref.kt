/*
 * Opens the file manager settings screen with pageIntroMode set to 1 in its arguments. This value
 * is what sets it apart from the plain variant, which sends no arguments, and the transfer
 * variant, which sends 2.
 */
package com.dradenia.locus.settings

import app.action.ActionId
import app.actions5.ActionRegistry
import app.dialog.SidePanelActivity
import android.os.Bundle
import androidx.preference.Preference
import com.dradenia.android.library.androidCore.settings.values.PrefOnClick

/**
 * Pref to open file manager in base intro mode.
 */
class ClickFileManagerBasePref(titleId: Int, descriptionId: Int, key: String) : PrefOnClick(titleId, descriptionId, key) {

    override fun onItemClick(activity: SidePanelActivity, preference: Preference) : Boolean {
        val args = Bundle()
        // Same key as the transfer variant with a different value.
        args.putInt("pageIntroMode", 1)
        ActionRegistry.execute(10066L, activity, action = ActionId.SETTINGS_SCREEN,
                args = args)
        // Always returns true; nothing from execute is checked.
        return true
    }
}
