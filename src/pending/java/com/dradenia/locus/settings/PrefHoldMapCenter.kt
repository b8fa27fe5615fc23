package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean

/**
 * Method of holding the map center (on/off).
 */
class PrefHoldMapCenter(
        titleId: Int,
        summaryId: Int,
        key: String,
        defValue: Boolean
) : PrefBoolean(titleId, summaryId, key, defValue)
