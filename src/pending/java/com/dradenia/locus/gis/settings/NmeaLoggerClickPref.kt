/*
 * Settings entry that shows a new NmeaLoggerFragment in the side-panel activity when tapped, and
 * reports the click as handled.
 */
package com.dradenia.locus.gis.settings

import androidx.preference.Preference
import com.dradenia.android.library.androidCore.settings.values.PrefOnClick
import app.dialog.SidePanelActivity
import java.util.HashMap
import navigation.showFragment
import app.fragments.NmeaLoggerFragment

internal class NmeaLoggerClickPref(
    titleRes: Int,
    summaryRes: Int,
    key: String?,
    value: Any?,
    options: HashMap<*, *>?
) : PrefOnClick(titleRes, summaryRes, key, value, options) {

    override fun onItemClick(activity: SidePanelActivity, preference: Preference): Boolean {
        showFragment(NmeaLoggerFragment(), activity)
        return true
    }
}
