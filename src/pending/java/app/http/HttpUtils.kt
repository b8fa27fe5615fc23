package app.http

/** The name under which DriveFileProvider imports HttpUtils. */
typealias HttpUtils = app.net.HttpUtils
