package app.store3

import app.lang.SettingsStore
import java.util.Locale

// Names of an application language as the store item detail lists content languages.

/** Country part of the language code ("pt_BR" gives "BR"); empty for a language without one ("de"). */
val SettingsStore.countryCode: String
    get() = code.substringAfter('_', "")

/** Name of the language in the current locale, e.g. "Portuguese (Brazil)". */
val SettingsStore.displayName: String
    get() = Locale(code.substringBefore('_'), countryCode).displayName
