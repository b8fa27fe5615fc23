package settingsui

/** The activity of the settings page views: DispatchLambda kind 15 casts it to prefscreen.PrefsActivity. */
typealias SettingsController = app.dialog.SidePanelActivity
