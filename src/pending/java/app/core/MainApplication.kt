package app.core

/** The name under which BackupManager, FormSubmitCommand, SatellitesFragment import LocusWorkerBase. */
typealias MainApplication = app.backup4.LocusWorkerBase
