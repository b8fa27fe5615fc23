/*
 * An EditTextPreference whose bound row lets its summary text wrap to up to ten lines.
 */
package com.dradenia.android.library.androidCore.settings

import android.content.Context
import android.widget.TextView
import com.dradenia.android.library.androidCore.settings.custom.EditTextPreference
import androidx.preference.PreferenceViewHolder as PreferenceHolder

class SettingsHelperPreference(context: Context) : EditTextPreference(context) {

    override fun onBindViewHolder(holder: PreferenceHolder) {
        super.onBindViewHolder(holder)

        // The cast assumes the layout has a TextView with the platform summary id, and the limit
        // is set after super so it replaces any limit set there.
        val summary = holder.findViewById(android.R.id.summary) as TextView
        summary.maxLines = 10
    }
}
