/*
 * A list preference for the angle unit: degree, three mil variants or gradian, stored as "0" to
 * "4". A change writes the chosen index into a shared AppFormatter format setting.
 */
package com.dradenia.locus.settings

import app.common.AppFormatter
import app.common.ResourceStrings
import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2

class PrefUnitsAngle(
        strId: Int,
        strIdSummary: Int,
        key: String,
        defValue: String,
        sharedPrefs: y8_2? = null,
        dialogId: Int = 0
) : PrefList(
        strId,
        strIdSummary,
        key,
        defValue,
        sharedPrefs,
        dialogId
) {

    /**
     * There are five labels, and their order must match the five values in getEntryValues.
     */
    override fun getEntries(): Array<CharSequence> {
        return arrayOf(
                ResourceStrings.getString(R.string.pref_units_angle_degree),
                ResourceStrings.getString(R.string.pref_units_angle_mil),
                ResourceStrings.getString(R.string.pref_units_angle_russian_mil),
                ResourceStrings.getString(R.string.pref_units_angle_us_artillery_mil),
                ResourceStrings.getString(R.string.pref_units_angle_gradian))
    }

    override fun getEntryValues(): Array<CharSequence> {
        return arrayOf("0", "1", "2", "3", "4")
    }

    /**
     * selectedIndex is the position of the chosen entry, so choosing gradian sets defaultFormat to
     * 4 and choosing degree sets it to 0.
     */
    override fun onChanged() {
        // update global settings for format
        AppFormatter.elevationFormats.defaultFormat = selectedIndex
    }
}
