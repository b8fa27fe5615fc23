package paths

import java.io.File
import java.util.regex.Pattern

/**
 * A file seen as its storage volume root (for example "/storage/1A2B-3C4D" or
 * "/storage/emulated/0") and the path below that root.
 */
class RootInfo(@JvmField val file: File) {

    /**
     * Path below the storage volume root: "Locus/data/photo.jpg" for
     * "/storage/1A2B-3C4D/Locus/data/photo.jpg". Empty when the path lies on no known volume root.
     */
    fun getRelativePath(): String {
        val path = file.absolutePath
        val matcher = VOLUME_ROOT.matcher(path)
        return if (matcher.find()) path.substring(matcher.end()) else ""
    }

    // --- storex: volume kind, for the storage-access picker of the file manager ---

    /**
     * Whether the file lies on the primary shared storage ("/storage/emulated/0",
     * "/storage/self/primary" or "/sdcard").
     */
    fun isOnPrimary(): Boolean = PRIMARY_ROOT.matcher(file.absolutePath).find()

    /**
     * Whether the file lies on a removable volume, whose root is named by the volume's
     * "XXXX-XXXX" id (for example "/storage/1A2B-3C4D").
     */
    fun isOnSecondary(): Boolean = SECONDARY_ROOT.matcher(file.absolutePath).find()

    companion object {

        private val PRIMARY_ROOT: Pattern =
            Pattern.compile("^(/storage/emulated/\\d+|/storage/self/primary|/sdcard)(/|$)")

        private val SECONDARY_ROOT: Pattern =
            Pattern.compile("^(/storage|/mnt/media_rw)/[a-zA-Z0-9]{4}-[a-zA-Z0-9]{4}(/|$)")

        /** Volume roots, the longer forms first so that "/storage/emulated/0" is not cut at "emulated". */
        private val VOLUME_ROOT: Pattern = Pattern.compile(
            "^(/storage/emulated/\\d+|/storage/self/primary|/mnt/media_rw/[^/]+|/storage/[^/]+|/mnt/[^/]+|/removable/[^/]+|/card|/sdcard\\d*)/"
        )
    }
}
