/*
 * List preference with four levels of GPS location filtering, from none to heavy. Labels pair by
 * index with values read from integer resources.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import app.common.ResourceStrings
import app.ui.Utils

class PrefGpsLocationFilter(key: String, titleId: Int, descriptionId: Int, defaultValue: String)
    : PrefList(key, titleId, descriptionId, defaultValue) {

    override fun getEntries(): Array<CharSequence> {

        // The two pairs are linked: light is built by Utils.nameOf from its resource and the
        // no-filter label, and heavy from its resource and the medium label.
        val noFilter = ResourceStrings.getString(R.string.pref_sensors_orient_filter_no_filter)
        val light = Utils.nameOf(R.string.pref_sensors_orient_filter_ligth, noFilter)
        val medium = ResourceStrings.getString(R.string.pref_sensors_orient_filter_medium)
        return arrayOf(
                noFilter,
                light,
                medium,
                Utils.nameOf(R.string.pref_sensors_orient_filter_heavy, medium))
    }

    override fun getEntryValues(): Array<CharSequence> {
        // Order must match getEntries: disabled, light, medium, heavy.
        return arrayOf(
                ResourceStrings.getInteger(R.integer.VALUE_GPS_LOCATION_FILTER_DISABLED).toString(),
                ResourceStrings.getInteger(R.integer.VALUE_GPS_LOCATION_FILTER_LIGHT).toString(),
                ResourceStrings.getInteger(R.integer.VALUE_GPS_LOCATION_FILTER_MEDIUM).toString(),
                ResourceStrings.getInteger(R.integer.VALUE_GPS_LOCATION_FILTER_HEAVY).toString())
    }
}
