/*
 * List preference for whether GPS turns on at start, with the choices always, previous state and
 * never. Labels pair by index with values from integer resources.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import app.common.ResourceStrings
import app.ui.Utils

/**
 * Pref to choose if GPS is turned on during start.
 */
class PrefGpsTurnOnStart(key: String, titleId: Int, descriptionId: Int, defaultValue: String)
    : PrefList(key, titleId, descriptionId, defaultValue) {

    override fun getEntries(): Array<CharSequence> {
        val always = ResourceStrings.getString(R.string.always)
        // The previous_state label is built by Utils.nameOf from its resource and the always
        // label.
        return arrayOf(always,
                Utils.nameOf(R.string.previous_state, always),
                ResourceStrings.getString(R.string.never))
    }

    override fun getEntryValues(): Array<CharSequence> {
        // Order must match getEntries: ALWAYS, LAST, NEVER. LAST is the value that goes with the
        // previous_state label.
        return arrayOf(
                ResourceStrings.getInteger(R.integer.VALUE_GPS_TURN_ON_DURING_START_ALWAYS).toString(),
                ResourceStrings.getInteger(R.integer.VALUE_GPS_TURN_ON_DURING_START_LAST).toString(),
                ResourceStrings.getInteger(R.integer.VALUE_GPS_TURN_ON_DURING_START_NEVER).toString())
    }
}
