package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean

/**
 * Offline mode for online maps: only cached tiles are used.
 */
class PrefMapOfflineMode(
        titleId: Int,
        summaryId: Int,
        key: String,
        defValue: Boolean
) : PrefBoolean(titleId, summaryId, key, defValue)
