package app.ui.components

/** The name under which NmeaLoggerFragment, ProjectSettingsFragment import LabelSpec. */
typealias LabelSpec = app.ui7.LabelSpec
