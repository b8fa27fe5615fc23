package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import app.location2.GnssManager

/**
 * Pref to choose if Google services are used for location.
 */
class PrefGpsUseGoogleServices(titleId: Int, descriptionId: Int, key: String, defaultValue: Boolean)
    : PrefBoolean(titleId, descriptionId, key, defaultValue) {

    /**
     * Restarts the GNSS source on every change.
     */
    override fun onChanged() {
        GnssManager.restartSource()
    }
}
