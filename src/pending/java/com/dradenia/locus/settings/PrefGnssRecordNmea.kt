/*
 * List preference for NMEA recording with three choices: never, with track recording, and always.
 * Their values come from integer resources. Every change restarts the GNSS source through
 * GnssManager.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import app.common.ResourceStrings
import app.location2.GnssManager
import app.ui.Utils

class PrefGnssRecordNmea(key: String, titleId: Int, descriptionId: Int, defaultValue: String)
    : PrefList(key, titleId, descriptionId, defaultValue) {

    override fun getEntries(): Array<CharSequence> {
        val never = ResourceStrings.getString(R.string.never)
        // The middle label is built by Utils.nameOf from the track_record resource and the never
        // label.
        return arrayOf(never, Utils.nameOf(R.string.track_record, never), ResourceStrings.getString(R.string.always))
    }

    override fun getEntryValues(): Array<CharSequence> {
        // Values are resource integers turned into text. Their order must match getEntries, or a
        // stored value will show the wrong label.
        return arrayOf(
                ResourceStrings.getInteger(R.integer.VALUE_GPS_RECORD_NMEA_NEVER).toString(),
                ResourceStrings.getInteger(R.integer.VALUE_GPS_RECORD_NMEA_AS_TRACK_RECORD).toString(),
                ResourceStrings.getInteger(R.integer.VALUE_GPS_RECORD_NMEA_ALWAYS).toString())
    }

    override fun onChanged() {
        // The source is restarted on every change, with no check of which value was picked.
        GnssManager.restartSource()
    }
}
