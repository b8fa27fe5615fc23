/*
 * Settings entry that opens the sensor manager screen through AppHelpers when tapped. It returns
 * true to report the click as handled.
 */
package com.dradenia.locus.gis.settings

import androidx.preference.Preference
import com.dradenia.android.library.androidCore.settings.values.PrefOnClick
import app.dialog.SidePanelActivity
import app.util3.AppHelpers
import java.util.HashMap

internal class GnssDeviceManagerClickPref(
    titleRes: Int,
    summaryRes: Int,
    key: String?,
    value: Any?,
    options: HashMap<*, *>
) : PrefOnClick(titleRes, summaryRes, key, value, options) {

    override fun onItemClick(activity: SidePanelActivity, preference: Preference): Boolean {
        AppHelpers.showSensorManager(activity)
        return true
    }
}
