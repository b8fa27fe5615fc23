package app.common

/** The name under which StoreMenuFragment imports AnalyticsParams. */
typealias ScreenInfo = app.ui4.AnalyticsParams
