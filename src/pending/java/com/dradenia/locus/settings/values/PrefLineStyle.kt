package com.dradenia.locus.settings.values

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.dialog.SidePanelActivity
import com.dradenia.android.library.androidCore.settings.values.BasePreference
import androidx.preference.Preference.OnPreferenceChangeListener as PreferenceChangeCallback
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.custom.LineStylePreference
import com.google.android.gms.internal.firebase_auth_api.y8_2
import locus.api.objects.styles.LineStyle
import java.io.IOException
import java.util.HashMap

/**
 * Custom preference for line style.
 *
 * @param   nLabel          label with name of preference (identifier to string in resources)
 * @param   nSummary        summary of preference (identifier to string in resources)
 * @param   key             not null unique key for this shared pref
 * @param   defValue        default value of this shared preference
 * @param   requiredOptions required options for this shared preference
 */
open class PrefLineStyle(
        nLabel: Int,
        nSummary: Int,
        key: String,
        defValue: Any?,
        requiredOptions: HashMap<*, *>?) :
        BasePreference<Any?>(nLabel, nSummary, key, defValue, requiredOptions),
        PreferenceChangeCallback {

    override fun createPreference(root: SidePanelActivity, category: PreferenceCategory): Preference {
        val result = LineStylePreference(root)
        addTo(result, category)

        // update values
        result.lineStyle = value as LineStyle
        result.updateSummary()

        // notify preference about listener
        result.changeCallback = this
        return result
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        return setValueChecked(newValue as LineStyle, notify = false, allowDialog = true)
    }

    override fun onPrefsReady(prim: y8_2) {
        var style: LineStyle? = null
        try {
            // The style is kept as raw bytes under key. An empty array is the fallback when
            // nothing is stored.
            val data = prim.M0(byteArrayOf(), key) as ByteArray
            // Empty bytes leave style null, so defValue is applied below.
            if (data.isNotEmpty()) {
                style = LineStyle().also {
                    it.read(data)
                }
            }
        } catch (t: IOException) {
            val category = LogCategory.DEFAULT
            // Unreadable bytes are only logged; style stays null and the default is used instead.
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "load($prim, false)", t)
            }
        }
        // Loading always ends with a value set: the parsed style, or defValue when nothing parsed.
        setValueChecked(style ?: defValue as LineStyle, notify = false, allowDialog = false)
    }

    override fun saveToPrefs(prim: y8_2) {
        // Written as the serialized bytes that onPrefsReady parses back with LineStyle.read.
        prim.Y0((pendingValue as LineStyle).asBytes, key)
    }
}
