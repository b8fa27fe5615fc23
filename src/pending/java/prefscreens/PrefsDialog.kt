package prefscreens

/**
 * The name under which ActionClickListener opens the dashboard setting for editing: the screen
 * gets the settings to edit under "preferences", which EditPreferenceFragment's view model reads.
 */
typealias PrefsDialog = app.editpreference.EditPreferenceFragment
