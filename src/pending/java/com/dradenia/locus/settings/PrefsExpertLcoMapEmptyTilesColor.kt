/*
 * Stores the color for tiles without data. On each change it shows a dialog through
 * CloseDialogFragment.showCloseDialog with code 4 on AppContext.fallbackActivity.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefColor
import app.common.AppContext
import app.dialogs2.CloseDialogFragment as DialogHelper

/**
 * Color used in case there is no data available for tile region.
 * 
 */
class PrefsExpertLcoMapEmptyTilesColor(titleId: Int, summaryId: Int, key: String, defaultColor: Int,
                                       defaultColorNight: Int,
                                       defaultColorAlt: Int) : PrefColor(titleId, summaryId, key, defaultColor, defaultColorNight, defaultColorAlt) {

    override fun onChanged() {
        // The hardware rendering switch makes the identical call.
        DialogHelper.showCloseDialog(4, AppContext.fallbackActivity)
    }
}
