/*
 * Builds the mock-location settings row as a MockLocationPreference with its own layout instead of
 * the default preference row. The row is added to the given category before it is returned.
 */
package com.dradenia.locus.gis.settings

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import com.dradenia.android.library.androidCore.settings.values.PrefOnClick
import com.dradenia.gis.t4gis.R
import app.dialog.SidePanelActivity
import java.util.HashMap

internal class MockLocationClickPref(
    titleRes: Int,
    summaryRes: Int,
    key: String,
    value: Any?,
    options: HashMap<*, *>?
) : PrefOnClick(titleRes, summaryRes, key, value, options) {

    override fun createPreference(
        activity: SidePanelActivity,
        category: PreferenceCategory
    ): Preference {
        // Passes false for clickAccepted to the PreferenceEx constructor.
        val p = MockLocationPreference(activity, false)
        p.layoutResource = R.layout.view_mock_location_preference
        if (p.K) {
            p.K = false
            p.h()
        }
        addTo(p, category)
        return p
    }

    /**
     * Returns false, so a tap on this row is reported as not handled and opens nothing.
     */
    override fun onItemClick(activity: SidePanelActivity, preference: Preference): Boolean {
        return false
    }
}
