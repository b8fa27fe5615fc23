package common

/**
 * A whole number kept in the preferences under a key
 * ([com.dradenia.android.library.androidCore.settings.values.PrefInteger]).
 */
typealias IntPreference = com.dradenia.android.library.androidCore.settings.values.PrefInteger
