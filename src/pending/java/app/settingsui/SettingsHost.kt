package app.settingsui

/** The name under which AppHelpers imports SidePanelActivity. */
typealias SettingsHost = app.dialog.SidePanelActivity
