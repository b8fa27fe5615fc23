package app.util2

import app.common.AppContext

/** Paths under the app's root directory. */
object AppPaths {

    /** Absolute path of the app's root directory, ending with "/". */
    @JvmStatic
    val rootDir: String
        get() = AppContext.app.getRootDir().absolutePath + "/"
}
