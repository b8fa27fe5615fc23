package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean

/**
 * Show distance rings on the map.
 */
class PrefDistanceRings(
        titleId: Int,
        summaryId: Int,
        key: String,
        defValue: Boolean
) : PrefBoolean(titleId, summaryId, key, defValue)
