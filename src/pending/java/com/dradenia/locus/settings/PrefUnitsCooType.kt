/*
 * PrefUnitsCooType is an integer preference for the coordinate format. Its summary shows the name
 * of the projection whose id is stored.
 */
package com.dradenia.locus.settings

import androidx.preference.Preference
import androidx.preference.PreferenceCategory

import com.dradenia.android.library.androidCore.settings.custom.PreferenceEx
import com.dradenia.android.library.androidCore.settings.values.PrefInteger
import com.dradenia.gis.t4gis.R
import app.common.ResourceStrings
import app.crs2.ProjectionRegistry
import app.dialog.SidePanelActivity

/**
 * Preference for selection of coordinate format.
 */
class PrefUnitsCooType(keyId: Int, summaryId: Int, key: String, defValue: Int, resId: Int = Int.MIN_VALUE, resIdDesc: Int = Int.MAX_VALUE) :
        PrefInteger(keyId, summaryId, key, defValue, resId, resIdDesc) {

    /**
     * Builds a PreferenceEx, adds it to the given category, and routes its clicks to a
     * SettingsPrefHandler. The handler receives this setting, the view, the category, and 0.
     */
    override fun createPreference(activity: SidePanelActivity, prefCat: PreferenceCategory): Preference {
        val prefEx = PreferenceEx(activity, false)
        addTo(prefEx, prefCat)
        prefEx.onPreferenceClickListener = SettingsPrefHandler(activity, this, prefEx, prefCat, 0)
        return prefEx
    }

    override fun getDescription(): CharSequence {
        // The stored value is read as a Number and used as a projection id. If the registry
        // returns null for that id, the summary shows the localized "unknown" text instead.
        val projection = ProjectionRegistry.getProjection((getValue() as Number).toInt())
        return projection?.name ?: ResourceStrings.getString(R.string.unknown)
    }
}
