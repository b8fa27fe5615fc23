package app.ui

/** The name under which FileBrowserFragment imports UiThread. */
typealias UiThread = app.ui4.UiThread
