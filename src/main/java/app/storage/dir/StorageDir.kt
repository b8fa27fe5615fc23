package app.storage.dir

import java.io.File

/** A directory on local storage that an export writes into, given by its [path]. */
class StorageDir(val path: String) {

    /** Path of the directory that holds this one, or null for a root. */
    fun parentPath(): String? = File(path).parent

    /**
     * Whether files can be written here: an existing directory must be writable; one that does not
     * exist yet counts as writable when its nearest existing parent is.
     */
    fun isWritable(): Boolean {
        var dir: File? = File(path)
        while (dir != null && !dir.exists()) {
            dir = dir.parentFile
        }
        return dir != null && dir.isDirectory && dir.canWrite()
    }
}
