package app.handler

/**
 * The name under which LineStylePreference sets its click listener: MultiCallback's
 * onPreferenceClick opens the track style dialog for the LineStylePreference it is given
 * (its style, request code and allowFill).
 */
typealias PreferenceClickHandler = MultiCallback
