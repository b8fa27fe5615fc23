package app.util

/** The name under which ArchiveUtils imports FileUtils. */
typealias LocusUtils = app.location3.FileUtils
