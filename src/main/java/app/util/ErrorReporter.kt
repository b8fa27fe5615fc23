package app.util

/** The name under which MapAppHelper, StoreItemUtils import ErrorReporter. */
typealias ErrorReporter = app.errors.ErrorReporter
