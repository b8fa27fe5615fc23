package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefInteger

/**
 * Size of icons in map labels, in percent, up to [maxValue].
 */
class PrefMapItemsIconsScale(
        titleId: Int,
        summaryId: Int,
        key: String,
        defValue: Int,
        max: Int
) : PrefInteger(titleId, summaryId, key, defValue, maxValue = max) {

    // --- mainact: scale factor ---
    /** The icon scale as a factor: the percent value divided by 100, so 150 gives 1.5. */
    fun B(): Float = get() / 100f
}
