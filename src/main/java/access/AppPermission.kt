package access

/**
 * The app's runtime permissions, under the name the start chain imports them by.
 */
typealias AppPermission = app.permissions.Permission
