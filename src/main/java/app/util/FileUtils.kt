package app.util

/** The name under which ExportTask imports FileUtils. */
typealias FileUtils = app.location3.FileUtils
