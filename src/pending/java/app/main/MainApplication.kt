package app.main

/** The name under which FileImporter imports LocusWorkerBase. */
typealias MainApplication = app.backup4.LocusWorkerBase
