package app.file

/** The name under which MapOverlayLayer imports FileUtils. */
typealias LocusFileUtils = app.file.FileUtils
