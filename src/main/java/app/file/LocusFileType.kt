package app.file

/** Kind of a [LocusFile]: a file of the file system or a document of a provider. */
typealias LocusFileType = ExportFormat
