package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefString
import java.util.HashMap

/**
 * Screen orientation in which the panels of the main map screen are hidden (stored as text, read
 * as a number).
 */
class PrefPanelHideOrientation(
        titleId: Int,
        summaryId: Int,
        key: String,
        defValue: String,
        themeExtras: HashMap<*, *>?
) : PrefString(titleId, summaryId, key, defValue, themeExtras)
