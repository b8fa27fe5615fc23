package app.filemanager

/** The name under which ScreenCallback imports LocusFile. */
typealias MergeTarget = app.file.LocusFile
