package filestats

import java.io.File

/** Totals of the regular files under a directory. */
class DirectoryMeta {

    /** Sum of the file sizes in bytes; -1 until counted. */
    @JvmField
    var totalSize: Long = 0L

    /** Number of regular files. */
    @JvmField
    var fileCount: Int = 0

    /** The largest file, null when there is none. */
    @JvmField
    var largestFile: File? = null
}
