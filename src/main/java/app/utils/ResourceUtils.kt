package app.utils

/** The name under which MountPointSelectionScreen imports ResourceStrings. */
typealias ResourceUtils = app.common.ResourceStrings
