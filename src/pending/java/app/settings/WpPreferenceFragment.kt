package app.settings

/**
 * The name under which the preference menu (DispatchingLambda kind 6) opens settings for editing:
 * the screen gets them under "preferences", which EditPreferenceFragment's view model reads.
 */
typealias WpPreferenceFragment = app.editpreference.EditPreferenceFragment
