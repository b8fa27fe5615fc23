package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefInteger

/**
 * Size of text in map labels, in percent, up to [maxValue].
 */
class PrefMapItemsTextScale(
        titleId: Int,
        summaryId: Int,
        key: String,
        defValue: Int,
        max: Int
) : PrefInteger(titleId, summaryId, key, defValue, maxValue = max)
