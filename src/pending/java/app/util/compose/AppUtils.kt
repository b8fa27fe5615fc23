package app.util.compose

/** The name under which ProjectSettingsFragment imports AppUtils. */
typealias AppUtils = app.util2.AppUtils
