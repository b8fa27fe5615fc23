/*
 * Shows an integer text size setting as a slider instead of a plain field, and rescales the map
 * themes whenever the value changes.
 */
package com.dradenia.locus.settings

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.dialog.SidePanelActivity
import app.mapstyle.MapThemes
import com.dradenia.android.library.androidCore.settings.values.PrefInteger
import com.dradenia.locus.settings.custom.SliderPreference

class PrefMapVectorTextSize(
    title: Int,
    summary: Int,
    key: String,
    def: Int,
    min: Int,
    max: Int
) : PrefInteger(title, summary, key, def, min, max) {

    override fun createPreference(activity: SidePanelActivity,
                                  parent: PreferenceCategory): Preference {
        // create basic UI item
        val pref = SliderPreference(activity)
        // The slider is attached to the parent before its values are set. It offers minValue to
        // maxValue in steps of 25, so min 50 and max 200 give 50, 75, …, 200. If the steps miss
        // maxValue, the last value is the largest one below it.
        addTo(pref, parent)

        // initialize properties
        pref.values = IntProgression.fromClosedRange(minValue, maxValue, 1)
                .step(25)
                .toList()
                .toIntArray()
        pref.formatter = AppFormatterSizePair()
        // This object is the listener, so a change ends in onChanged, which calls
        // MapThemes.updateScale(true).
        pref.onPreferenceChangeListener = this

        return pref
    }

    override fun onChanged() {
        MapThemes.updateScale(true)
    }
}
