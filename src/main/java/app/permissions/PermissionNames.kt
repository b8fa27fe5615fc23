package app.permissions

/** The name the system knows the permission by, under the name other callers read. */
val Permission.permission: String
    get() = permissionName
