/*
 * A boolean preference that always reads as false while logger.isEnabled is false, and otherwise
 * returns the value stored by PrefBoolean.
 */
package com.dradenia.android.library.androidCore.settings

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean

/**
 * Application preference related to disable screen lock.
 */
class PrefDisableScreenLock(
    titleId: Int,
    summaryId: Int,
    key: String,
    defaultValue: Boolean
) : PrefBoolean(titleId, summaryId, key, defaultValue) {

    override fun getValue(): Boolean {
        if (!logger.isEnabled) {
            return false
        }
        return super.getValue()
    }
}
