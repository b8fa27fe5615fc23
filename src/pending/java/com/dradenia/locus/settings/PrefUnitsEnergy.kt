/*
 * PrefUnitsEnergy is a list preference offering joules or calories. The chosen index is copied
 * into the app-wide energy formatter whenever it changes.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.AppFormatter
import app.common.ResourceStrings

/**
 * Preference for selection of energy units.
 */
class PrefUnitsEnergy(keyId: Int, summaryId: Int, key: String, defValue: String, preferences: y8_2?, resIdDesc: Int = 0)
    : PrefList(keyId, summaryId, key, defValue, preferences, resIdDesc) {

    override fun getEntries() : Array<CharSequence> {
        val joule = ResourceStrings.getString(R.string.pref_units_energy_joule)
        // Joules come first and calories second, matching the values "0" and "1".
        return arrayOf(joule, ResourceStrings.getString(R.string.pref_units_energy_calories))
    }

    override fun getEntryValues() : Array<CharSequence> {
        return arrayOf("0", "1")
    }

    override fun onChanged() {
        // Stores the raw index, so 0 means joules and 1 means calories for every energy value the
        // formatter shows from then on.
        AppFormatter.energyFormats.unitIndex = getInt()
    }
}
