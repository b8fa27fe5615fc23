package app.backup4

/** The app's application class, under the name ExitInfoLogger takes it by ([LocusWorkerBase]). */
typealias AppWorkerBase = LocusWorkerBase
