package language

import app.lang.AppLanguage

/** Code of the language the app currently uses (normalized, e.g. "en", "cs"). */
val currentLanguageCode: String
    get() = AppLanguage.getCurrentLanguageCode()
