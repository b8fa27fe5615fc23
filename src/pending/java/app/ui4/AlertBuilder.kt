package app.ui4

/** The name under which MapDownloadViewModel imports DialogBuilder. */
typealias AlertBuilder = app.ui4.DialogBuilder
