/*
 * Provides a string preference for the GNSS antenna phase center offset. Its edit field uses
 * distance units and is bounded to -1 through 1, and each change is pushed to the sensor as the
 * parameter "gnssAntennaPhaseCenterOffset".
 */
package com.dradenia.locus.gis.features.gnssManager

import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.android.sensors.SensorInfo
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.AppFormatter

/**
 * Antenna phase center offset
 */
class AntennaPhaseCenterPref(
	private val sensorInfo: SensorInfo,
	key: String,
	defaultValue: String,
	prefStore: y8_2
) : PrefString(
		name = R.string.sen_gnss_antenna_phase_center_offset,
		summary = R.string.sen_gnss_antenna_phase_center_offset_desc,
		key = key,
		default = defaultValue,
		prefStore = prefStore) {

	override fun onChanged() {
		val x = getFloat()
		// The sensor receives the float's string form, not the raw text that was entered.
		sensorInfo.setParameter("gnssAntennaPhaseCenterOffset", x.toString())
	}

	override fun configurePreference(preference: EditTextPreference) {
		preference.setUnit(AppFormatter.distanceFormats)
		preference.setMinimum(-1.0)
		preference.setMaximum(1.0)
	}
}
