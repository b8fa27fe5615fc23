package app.io

/** The name under which DownloadTask imports FileUtils. */
typealias FileUtils = app.location3.FileUtils
