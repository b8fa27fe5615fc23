package app.core

/** The name under which AppHelpers imports ScreenMetrics. */
typealias Dimensions = app.common.ScreenMetrics
