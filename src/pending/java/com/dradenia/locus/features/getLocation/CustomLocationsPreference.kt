/*
 * A byte-valued setting whose createPreference returns a bare Preference with no title, summary or
 * handlers set.
 */
package com.dradenia.locus.features.getLocation

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import com.dradenia.android.library.androidCore.settings.values.PrefBytes
import core.CoreActivity

class CustomLocationsPreference : PrefBytes() {
    override fun createPreference(context: CoreActivity, category: PreferenceCategory): Preference {
        return Preference(context)
    }
}
