package common

/**
 * The name under which the core EditTextPreference imports the text watcher whose callbacks do
 * nothing unless overridden ([app.ui4.NoOpTextWatcher]; it overrides afterTextChanged only).
 */
typealias ValueTextWatcher = app.ui4.NoOpTextWatcher
