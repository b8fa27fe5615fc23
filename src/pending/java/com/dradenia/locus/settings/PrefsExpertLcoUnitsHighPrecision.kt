/*
 * Switches unit precision. After each change it passes the current boolean value to
 * applyHighPrecision on the PrefsExpert companion, which is imported under the alias
 * UnitsPrecision.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import com.dradenia.locus.settings.PrefsExpert.Companion as UnitsPrecision

/**
 * Switch between standard and high precision.
 * 
 */
class PrefsExpertLcoUnitsHighPrecision(titleId: Int, summaryId: Int, key: String,
                                       defaultValue: Boolean) : PrefBoolean(titleId, summaryId, key, defaultValue) {

    override fun onChanged() {
        UnitsPrecision.applyHighPrecision(value)
    }
}
