package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefString

/**
 * Distance (stored as text) at which a guidance point is set as passed.
 */
class PrefGuidanceSetPassed(
        titleId: Int,
        summaryId: Int,
        key: String,
        defValue: String
) : PrefString(titleId, summaryId, key, defValue)
