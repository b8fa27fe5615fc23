/*
 * Boolean setting that asks KeyActionRegistry to refresh its key handling each time the stored
 * value changes.
 */
package com.dradenia.locus.gis.settings

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import app.keys2.KeyActionRegistry

/**
 * Class needed as listener for physical buttons.
 */
class HardwareControlPref(
    titleRes: Int,
    summaryRes: Int,
    key: String,
    defValue: Boolean
) : PrefBoolean(titleRes, summaryRes, key, defValue) {

    override fun onChanged() {
        KeyActionRegistry.refreshKeys2()
    }
}
