package app.lang

/** The app's language settings; see [AppLanguage]. */
typealias AppXfgSettings = AppLanguage
