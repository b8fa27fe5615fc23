package paths

import app.filetest.StorageRoots

/** Path helpers of the file manager, the storage uris and the media preview. */
object PathUtils {

    /**
     * Whether [path] is the same location as [rootPath] (for example "/storage/emulated/0/Locus"
     * and "/sdcard/Locus"); a blank [rootPath] matches nothing.
     */
    @JvmStatic
    fun isSameRoot(rootPath: String?, path: String): Boolean {
        if (rootPath.isNullOrBlank()) {
            return false
        }
        return StorageRoots.isSameLocation(rootPath, path)
    }

    /**
     * [path] with repeated slashes collapsed and the trailing slash dropped ("a//b/" gives "a/b");
     * the root stays "/" and a null path gives "".
     */
    @JvmStatic
    fun normalize(path: String?): String {
        if (path.isNullOrEmpty()) {
            return ""
        }
        val collapsed = path.replace(Regex("/{2,}"), "/")
        return if (collapsed.length > 1) collapsed.trimEnd('/') else collapsed
    }

    /** File system path of a stored attachment path or "file:" url. */
    @JvmStatic
    fun toLocalPath(path: String): String = app.paths.PathUtils.toFilePath(path)
}
