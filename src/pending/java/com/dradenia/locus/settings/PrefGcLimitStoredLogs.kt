/*
 * List preference that limits stored geocaching logs, kept under KEY_S_GC_LIMIT_STORED_LOGS with
 * default "0", the no-limit choice. getEntries and getEntryValues walk the same five companion
 * constants in the same order, so label i always belongs to value i. getLimitLabel turns each
 * constant into its label.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import app.common.ResourceStrings

/**
 * Pref for limiting number of stored geocaching logs.
 */
class PrefGcLimitStoredLogs : PrefList(
        R.string.pref_gc_limit_stored_logs,
        R.string.pref_gc_limit_stored_logs_desc,
        "KEY_S_GC_LIMIT_STORED_LOGS", "0", null, 32) {


    override fun getEntries(): Array<CharSequence> {
        // Order must stay the same as getEntryValues: none, 5, 10, 25, 50.
        return arrayOf(getLimitLabel(LIMIT_NONE),
                getLimitLabel(LIMIT_FIVE),
                getLimitLabel(LIMIT_TEN),
                getLimitLabel(LIMIT_TWENTYFIVE),
                getLimitLabel(LIMIT_FIFTY))
    }


    override fun getEntryValues(): Array<CharSequence> {
        // Stored values are the limits as text. For example, LIMIT_TWENTYFIVE is stored as "25".
        return arrayOf(
                LIMIT_NONE.toString(),
                LIMIT_FIVE.toString(),
                LIMIT_TEN.toString(),
                LIMIT_TWENTYFIVE.toString(),
                LIMIT_FIFTY.toString())
    }

    /**
     * The number shown in each label is a separate literal, not taken from limit, so changing a
     * constant also means changing its string here. Any value other than the five constants gives
     * an empty label. getEntries never passes one.
     */
    private fun getLimitLabel(limit: Int): String {
        return if (limit == LIMIT_NONE) {
            ResourceStrings.getString(R.string.no_limits)
        } else if (limit == LIMIT_FIVE) {
            ResourceStrings.getString(R.string.pref_gc_limit_stored_logs_to_X, "5")
        } else if (limit == LIMIT_TEN) {
            ResourceStrings.getString(R.string.pref_gc_limit_stored_logs_to_X, "10")
        } else if (limit == LIMIT_TWENTYFIVE) {
            ResourceStrings.getString(R.string.pref_gc_limit_stored_logs_to_X, "25")
        } else if (limit == LIMIT_FIFTY) {
            ResourceStrings.getString(R.string.pref_gc_limit_stored_logs_to_X, "50")
        } else {
            ""
        }
    }

    /**
     * Limits counted in logs, where 0 means no limit. They are private, so only this class reads
     * them.
     */
    companion object {
        private const val LIMIT_NONE = 0
        private const val LIMIT_FIVE = 5
        private const val LIMIT_TEN = 10
        private const val LIMIT_TWENTYFIVE = 25
        private const val LIMIT_FIFTY = 50
    }
}
