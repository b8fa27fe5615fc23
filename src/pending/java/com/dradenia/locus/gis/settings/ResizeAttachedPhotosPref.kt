/*
 * Plain boolean setting that adds no behaviour beyond its PrefBoolean base class.
 */
package com.dradenia.locus.gis.settings

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean

class ResizeAttachedPhotosPref(
    titleRes: Int,
    summaryRes: Int,
    key: String,
    defValue: Boolean
) : PrefBoolean(titleRes, summaryRes, key, defValue)
