package app.ui4

/** A screen that reports a screen view, under the name ActivityLifecycleTracker uses ([AnalyticsScreen]). */
typealias TrackingScreenProvider = AnalyticsScreen
