package app.backup4

/** The name under which DispatchFunction imports LocusWorkerBase. */
typealias MainApplication = app.backup4.LocusWorkerBase
