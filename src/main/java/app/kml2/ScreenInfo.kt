package app.kml2

/** The name under which AddEditEnumerationsFragment imports AnalyticsParams. */
typealias ScreenInfo = app.ui4.AnalyticsParams
