package app.ui

/** The name under which ViewUtils imports UiThread. */
typealias MainThread = app.ui4.UiThread
