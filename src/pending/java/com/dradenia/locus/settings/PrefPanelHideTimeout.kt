package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefString

/**
 * Timeout for hiding panels of the main map screen (stored as text).
 */
class PrefPanelHideTimeout(
        titleId: Int,
        summaryId: Int,
        key: String,
        defValue: String
) : PrefString(titleId, summaryId, key, defValue)
