package app.dialog

/** The name under which EditNoteFragment imports AnalyticsParams. */
typealias ScreenDependency = app.ui4.AnalyticsParams
