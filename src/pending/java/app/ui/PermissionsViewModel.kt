package app.ui

import app.dialog.EventViewModel

/**
 * Model of the permissions screen (app.permissions.PermissionsFragment). The screen keeps no state
 * of its own: the permissions to ask for come from the fragment's "extraPermissions" argument.
 */
class PermissionsViewModel : EventViewModel()
