package app.analytics

/** The name under which TaskQueueManager imports MapUtils. */
typealias AnalyticsUtils = app.support2.MapUtils
