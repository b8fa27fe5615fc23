package core

/**
 * The name under which CustomLocationsPreference types the activity of its createPreference: it
 * overrides app.notify.BasePreference.createPreference(activity: SidePanelActivity, category), so
 * the activity it is handed is the settings screen's SidePanelActivity.
 */
typealias CoreActivity = app.dialog.SidePanelActivity
