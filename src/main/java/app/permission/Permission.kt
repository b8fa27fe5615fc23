package app.permission

/** The name under which BluetoothBaseActivity, FabPanelController import Permission. */
typealias Permission = app.permissions.Permission
