package app.ui

/** The name under which PermissionsFragment imports Permission. */
typealias Actions = app.permissions.Permission
