/*
 * String preference that hands all its constructor arguments unchanged to PrefString. After each
 * value change it calls writePoleHeightChangeToSensors with no arguments. When its edit field is
 * configured, it only attaches the unit formats from AppFormatter.distanceFormats.
 */
package com.dradenia.android.sensors.utils

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.AppFormatter
import app.util.writePoleHeightChangeToSensors

internal class PrefAntennaPoleHeight(
    titleRes: Int,
    summaryRes: Int,
    key: String,
    defVal: String,
    primPrefs: y8_2,
    editType: Int
) : PrefString(
    titleRes,
    summaryRes,
    key,
    defVal,
    primPrefs,
    editType
) {

    override fun onChanged() {
        writePoleHeightChangeToSensors()
    }

    override fun configurePreference(preference: EditTextPreference) {
        preference.setUnit(AppFormatter.distanceFormats)
    }
}
