package app.core

/** The app's application class, under the name the backup restore casts it to for its registry. */
typealias CoreApp = app.backup4.LocusWorkerBase
