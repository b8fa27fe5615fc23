package app.permissions

/** The name under which FabPanelController imports PermissionUtils. */
typealias PermissionUtils = app.classmap.PermissionUtils
