package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean

/**
 * Hide top panel of the main map screen.
 */
class PrefMainMapHideTop(
        titleId: Int,
        summaryId: Int,
        key: String,
        defValue: Boolean
) : PrefBoolean(titleId, summaryId, key, defValue)
