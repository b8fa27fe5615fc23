package app.map

/** The idle form state ([app.state.SearchEmpty], where FormStateHolder starts) under the name ProjectSettingsFragment tests for: the project form is shown only in it. */
typealias ValueHolderCallback = app.state.SearchEmpty
