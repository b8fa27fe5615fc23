package app.ui

/** The name under which PermissionsFragment imports AppUtils (its permission request screen). */
typealias AppUtils = app.intent.AppUtils
