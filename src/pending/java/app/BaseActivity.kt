package app

/** The name under which ActionExportTrack imports the app's base activity. */
typealias BaseActivity = app.ui10.BaseActivity
