package app.core

/** The application class, under the name some callers cast to. */
typealias MainApplication = app.backup4.LocusWorkerBase
