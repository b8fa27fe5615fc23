/*
 * PrefUnitsDistance is a list preference for distance units, with seven labels built from
 * localized unit-system names plus fixed unit suffixes. When the value changes, the selected index
 * is pushed into the shared AppFormatter settings. The index also decides whether the
 * precipitation format is imperial.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import app.common.AppFormatter
import app.common.ResourceStrings
import app.fragment.FragmentUtils

class PrefUnitsDistance(key: String, titleId: Int, descId: Int, defValue: String)
    : PrefList(key, titleId, descId, defValue) {

    /**
     * The labels are built from three localized unit-system names, with suffixes added in a fixed
     * order. That order must stay aligned with the values "0" to "6".
     */
    override fun getEntries(): Array<CharSequence> {
        return arrayOf(
                FragmentUtils.concatStrings(ResourceStrings.getString(R.string.pref_units_length_me), " (m)"),
                FragmentUtils.concatStrings(ResourceStrings.getString(R.string.pref_units_length_me), " (m/km)"),
                FragmentUtils.concatStrings(ResourceStrings.getString(R.string.pref_units_length_im), " (ft)"),
                FragmentUtils.concatStrings(ResourceStrings.getString(R.string.pref_units_length_im), " (ft/mi)"),
                FragmentUtils.concatStrings(ResourceStrings.getString(R.string.pref_units_length_im), " (yd)"),
                FragmentUtils.concatStrings(ResourceStrings.getString(R.string.pref_units_length_im), " (yd/mi)"),
                FragmentUtils.concatStrings(ResourceStrings.getString(R.string.pref_units_length_na), " (m/nmi)"))
    }

    override fun getEntryValues(): Array<CharSequence> {
        return arrayOf("0", "1", "2", "3", "4", "5", "6")
    }

    /**
     * onChanged reads the stored index with getInt. For example, "3" (ft/mi) sets the
     * precipitation default to 1, while "6" (m/nmi) gives 0.
     */
    override fun onChanged() {
        AppFormatter.coordinateFormats.unitIndex = getInt()
        AppFormatter.weightFormats.unitIndex = getInt()
        // 1 for the imperial distance units (ft, yd), otherwise 0
        AppFormatter.precipitationFormats.defaultFormat = when (getInt()) {
            2, 3, 4, 5 -> {
                1
            }
            else -> {
                0
            }
        }
    }

}
