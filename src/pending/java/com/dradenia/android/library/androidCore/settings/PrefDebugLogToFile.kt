package com.dradenia.android.library.androidCore.settings

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean
import app.common.AppContext
import logging.ErrorFormatter

class PrefDebugLogToFile(
    titleId: Int,
    summaryId: Int,
    key: String,
    defaultValue: Boolean
) : PrefBoolean(titleId, summaryId, key, defaultValue) {

    /**
     * Any change of this preference calls setLogToFile with its new value.
     */
    override fun onChanged() {
        ErrorFormatter.setLogToFile(AppContext.getApp(), getValue())
    }
}
