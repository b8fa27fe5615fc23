package com.dradenia.locus.settings.values

import android.text.SpannableStringBuilder
import androidx.annotation.StringRes
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.dialog.SidePanelActivity
import app.icons.PoiIcons
import app.colors.ButtonStyle
import app.mapmanager.SwitchingCallback
import spans.appendImageDefault
import com.dradenia.android.library.androidCore.settings.custom.PreferenceEx
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.google.android.gms.internal.firebase_auth_api.y8_2

/**
 * SharedPref with selection of point icon
 * @param key not null unique key for this shared pref
 * @param nLabel label with name of preference (identifier to string in resources)
 * @param nSummary summary of preference (identifier to string in resources)
 * @param defValue default value of this shared preference
 */
class PrefIconSelection(key: String, @StringRes nLabel: Int, @StringRes nSummary: Int, defValue: String) :
    PrefString(nLabel, nSummary, key, defValue) {

    /**
     * Loads the stored value from the y8_2.prim store as soon as the preference is built.
     */
    init {
        setStorage(y8_2.prim)
    }

    private var iconLoaded = false
    var icon: String = ""
        get() {
            // Resolved only on first read. Because iconLoaded stays true, later changes to value
            // are not picked up here.
            if (!iconLoaded) {
                iconLoaded = true
                // A stored value for which PoiIcons returns no icon is replaced by defValue, so
                // description never builds from an unknown icon.
                field = if (PoiIcons.getIcon(value, null, true) == null) {
                    defValue
                } else {
                    value
                }
            }
            return field
        }
        private set

    override fun createPreference(parent: SidePanelActivity, category: PreferenceCategory): Preference {
        val result = PreferenceEx(parent, false)
        addTo(result, category)

        // set click callback
        result.clickCallback = SwitchingCallback(parent, this, result, 20)

        return result
    }

    override fun getDescription(): CharSequence {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "getValueUi(), icon: $icon")
        }

        // build new value
        val sb = SpannableStringBuilder()
        // This local holds the icon image at default size and shadows the icon name property used
        // as its argument.
        val icon = PoiIcons.getIcon(icon, ButtonStyle.DEFAULT, false)
        sb.appendImageDefault(icon)

        // return spannable string
        return sb
    }
}
