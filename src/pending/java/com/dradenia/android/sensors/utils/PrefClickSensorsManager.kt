/*
 * Clickable preference that runs the settings-screen action through ActionRegistry when tapped.
 * The hosting SidePanelActivity is passed along, and the click is reported as handled.
 */
package com.dradenia.android.sensors.utils

import app.action.ActionId
import androidx.preference.Preference
import com.dradenia.android.library.androidCore.settings.values.PrefOnClick
import app.actions5.ActionRegistry
import app.dialog.SidePanelActivity

class PrefClickSensorsManager(
    titleRes: Int,
    summaryRes: Int,
    key: String,
    defVal: Any,
    actionParams: HashMap<Int, Any>
): PrefOnClick(
    titleRes,
    summaryRes,
    key, 
    defVal,
    actionParams
) {

    /**
     * The pref argument is ignored, and the same fixed action id runs no matter which parameters
     * the instance was built with.
     */
    override fun onItemClick(
        activity: SidePanelActivity,
        pref: Preference
    ): Boolean {
        // invoke action
        ActionRegistry.execute(
            actionId = 10706L,
            action = ActionId.SETTINGS_SCREEN,
            activity = activity
        )
        return true
    }
}
