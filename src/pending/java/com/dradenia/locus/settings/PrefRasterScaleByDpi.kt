package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean

/**
 * Scale raster maps by screen DPI.
 */
class PrefRasterScaleByDpi(
        titleId: Int,
        summaryId: Int,
        key: String,
        defValue: Boolean
) : PrefBoolean(titleId, summaryId, key, defValue)
