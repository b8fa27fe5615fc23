/*
 * Click preference that prepares a question dialog with the reset-AGPS message. Its positive
 * action restarts the GNSS source through GnssManager.
 */
package com.dradenia.locus.settings

import app.dialog.SidePanelActivity
import androidx.preference.Preference
import com.dradenia.android.library.androidCore.settings.values.PrefOnClick
import com.dradenia.gis.t4gis.R
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.location2.GnssManager
import java.util.HashMap

/**
 * Pref that asks for a reset of assisted GPS data.
 */
class PrefClickGpsDownloadAgpsData(titleId: Int, descriptionId: Int, key: String,
                                   defaultValue: Any?, values: HashMap<String, Any>?)
    : PrefOnClick(titleId, descriptionId, key, defaultValue, values) {

    override fun onItemClick(activity: SidePanelActivity, preference: Preference): Boolean {
        val dialogBuilder = DialogBuilder(activity, DialogType.QUESTION, null)
        dialogBuilder.setMessageRes(R.string.reset_agps_data)
        // The listener is assigned before invokePositive is called, so that call already has it.
        // Moving the assignment after invokePositive would leave no positive action at that point.
        dialogBuilder.onPositiveListener = {
            GnssManager.restartSource()
        }
        dialogBuilder.invokePositive()
        // Returns true straight after invokePositive, without waiting on any result.
        return true
    }
}
