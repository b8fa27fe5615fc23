package com.dradenia.locus.settings

import app.lang.AppLanguage
import app.lang.SettingsStore
import com.dradenia.android.library.androidCore.settings.values.PrefList

/**
 * Preference of the application language, kept under the key that [AppLanguage] reads the saved
 * language from. The stored value is a language code; an empty value follows the system.
 */
class PrefLanguage(
        name: Int,
        summary: Int,
        defaultValue: String
) : PrefList(
    "KEY_S_APP_LANGUAGE",
    name,
    summary,
    defaultValue
) {

    /** Languages named in their own language, in the order of [getEntryValues]. */
    override fun getEntries(): Array<CharSequence> {
        return SettingsStore.entries
                .map { lang ->
                    val locale = AppLanguage.findLocaleByName(lang.code)
                    locale?.getDisplayName(locale)?.replaceFirstChar { it.uppercase(locale) } ?: lang.code
                }
                .toTypedArray()
    }

    override fun getEntryValues(): Array<CharSequence> {
        return SettingsStore.entries
                .map { it.code }
                .toTypedArray()
    }
}
