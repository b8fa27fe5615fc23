package app.location3

/** The name under which IntentRouter imports Prefs. */
typealias Prefs = com.dradenia.locus.settings.Prefs
