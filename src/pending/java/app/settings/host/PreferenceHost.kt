package app.settings.host

/** The name under which ActionDispatcher imports SidePanelActivity. */
typealias PreferenceHost = app.dialog.SidePanelActivity
