/*
 * Builds the NTRIP settings row with a play/stop widget and opens the NTRIP manager screen on tap.
 * Tapping the row and tapping the widget button take separate paths: the row shows
 * NtripManagerFragment, while the button starts or stops the service.
 */
package com.dradenia.locus.gis.settings

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import com.dradenia.android.library.androidCore.settings.values.PrefOnClick
import com.dradenia.gis.t4gis.R
import app.dialog.SidePanelActivity
import java.util.HashMap
import navigation.showFragment
import app.ntrip3.NtripServiceManager
import app.ntrip.ui.NtripManagerFragment

internal class NtripManagerClickPref(
    titleRes: Int,
    summaryRes: Int,
    key: String,
    value: Any?,
    options: HashMap<*, *>
) : PrefOnClick(titleRes, summaryRes, key, value, options) {

    override fun createPreference(
        activity: SidePanelActivity,
        category: PreferenceCategory
    ): Preference {
        val p = NtripManagerPreference(activity, false)
        p.widgetLayoutResource = R.layout.view_ntrip_play_stop_preference
        addTo(p, category)
        // The row click is sent to onItemClick, so tapping the row itself opens the manager
        // screen.
        p.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            onItemClick(activity, p)
        }
        // Receives the state the button asks for, where true means start, and hands it to
        // NtripServiceManager.setWithUi together with the activity.
        p.changeListener = { start ->
            NtripServiceManager.setWithUi(activity, start)
        }
        return p
    }

    override fun onItemClick(activity: SidePanelActivity, preference: Preference): Boolean {
        showFragment(NtripManagerFragment(), activity)
        return true
    }
}
