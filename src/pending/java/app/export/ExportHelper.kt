package app.export

/** The helper that runs an export into files: the export manager. */
typealias ExportHelper = app.export4.ExportManager
