package app.core

import app.coordinate.RootDirectoryManager

/**
 * Directories of the app's data.
 */
object CoreDirs {

    /**
     * Path of the root directory of the app's data, with a trailing slash, so sub-paths such as
     * "data/" are appended to it directly (see [RootDirectoryManager.setRootDirectory]).
     */
    @JvmStatic
    val rootDir: String
        get() = RootDirectoryManager.rootPath
}
