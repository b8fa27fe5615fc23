/*
 * Toggles hardware acceleration of map rendering data as a boolean setting. After each change it
 * shows the same close dialog, with code 4, as the empty tiles color setting.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import app.common.AppContext
import app.dialogs2.CloseDialogFragment as DialogHelper

/**
 * Turns on/off hardware acceleration of map rendering data.
 * 
 */
class PrefsExpertLcoMapHardwareAccRenderingData(titleId: Int, summaryId: Int, key: String, defaultValue: Boolean) :
    PrefBoolean(titleId, summaryId, key, defaultValue) {

    override fun onChanged() {
        DialogHelper.showCloseDialog(4, AppContext.fallbackActivity)
    }
}
