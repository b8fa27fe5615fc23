package app.files

/** The app's file helpers, [app.location3.FileUtils], under the name this package's callers use. */
typealias FileUtils = app.location3.FileUtils
