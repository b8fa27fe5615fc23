package app.settings

/** The name under which ItemRowContent imports the base of settings entries (headers and toggles). */
typealias SettingsEntry = com.dradenia.locus.settings.SettingsEntry
