package app.core

import app.contentprovider.CacheFileHelper
import app.contentprovider.DirType
import java.io.File

/**
 * Directories that imports write their side files to.
 */
object AppDirs {

    /** Cache directory for files that come with imported KML data, such as icons. */
    @JvmStatic
    val cacheDir: File
        get() = CacheFileHelper.getDirectory(DirType.VARIOUS_KML)
}
