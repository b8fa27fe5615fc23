package app.fs

/** The name under which MultiTaskSuspendLambda imports LocusFile. */
typealias FileHandle = app.file.LocusFile
