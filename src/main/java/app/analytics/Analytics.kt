package app.analytics

/** The name under which MapTaskCoroutine imports Analytics. */
typealias Analytics = analytics.Analytics
