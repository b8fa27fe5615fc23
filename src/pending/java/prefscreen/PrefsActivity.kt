package prefscreen

/** The activity that settings pages create their preferences in (BasePreference.createPreference takes it). */
typealias PrefsActivity = app.dialog.SidePanelActivity
