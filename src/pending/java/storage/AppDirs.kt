package storage

import app.dirs.AppRootDirs
import java.io.File

/**
 * The application's root directory for this process, resolved by [initialize] at start from the
 * app's configured root (AppRootDirs.getDefaultRootDir) and created when missing.
 */
object AppDirs {

    @Volatile
    private var dir: File? = null

    /** The root directory; resolves it on first use if [initialize] has not run yet. */
    @JvmStatic
    val rootDir: File
        get() = dir ?: initialize()

    /** Same as [rootDir]. */
    @JvmStatic
    val root: File
        get() = rootDir

    @JvmStatic
    @Synchronized
    fun initialize(): File {
        val root = AppRootDirs.getDefaultRootDir().dir
        if (!root.exists()) root.mkdirs()
        dir = root
        return root
    }
}
