package app.analytics

/** The name under which AddEditAttributeFragment imports AnalyticsParams. */
typealias ScreenInfo = app.ui4.AnalyticsParams
