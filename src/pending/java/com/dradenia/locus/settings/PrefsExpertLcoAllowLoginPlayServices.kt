/*
 * Shows an info dialog when this boolean setting is toggled and returns the base-class result at
 * once. Confirming the dialog passes the value to the base class again and then starts a logout.
 */
package com.dradenia.locus.settings

import app.account3.AuthManager
import androidx.preference.Preference
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.gis.t4gis.R
import app.common.AppContext
import app.ui4.DialogBuilder
import app.ui4.DialogType

/**
 * Allow login over Play Services.
 * 
 */
class PrefsExpertLcoAllowLoginPlayServices(titleId: Int, summaryId: Int, key: String, defaultValue: Boolean) :
    PrefBoolean(titleId, summaryId, key, defaultValue) {

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        // show info dialog
        val dialog = DialogBuilder(preference.context, DialogType.INFO, null)
        dialog.setMessageRes(R.string.pref_allow_login_play_services_change)
        // Logout is tied only to the positive button, so it runs later, after the user confirms.
        dialog.setOnPositiveListener { notifyPlayServicesChanged(preference, newValue) }
        dialog.show()
        // This result is decided before the user answers the dialog.
        return super.onPreferenceChange(preference, newValue)
    }

    /*-------------------------------*/
    /* ACTION                        */
    /*-------------------------------*/

    private fun notifyPlayServicesChanged(preference: Preference, newValue: Any) {
        // currentActivity is forced non-null, so with no current activity this throws before
        // logout starts.
        super.onPreferenceChange(preference, newValue)

        // perform log-out
        AuthManager.startLogout2(AppContext.currentActivity!!)
    }
}
