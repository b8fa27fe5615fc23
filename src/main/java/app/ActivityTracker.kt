package app

/** The name under which ActionExportTrack imports the tracker of the app's activities. */
typealias ActivityTracker = activities.ActivityTracker
