package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefString

/**
 * Size of text in the guidance panel (stored as text).
 */
class PrefGuidanceTextSize(
        titleId: Int,
        summaryId: Int,
        key: String,
        defValue: String
) : PrefString(titleId, summaryId, key, defValue)
