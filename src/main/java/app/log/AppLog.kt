package app.log

/** The name under which MapAppHelper imports LogTimingHolder. */
typealias AppLog = app.log.LogTimingHolder
