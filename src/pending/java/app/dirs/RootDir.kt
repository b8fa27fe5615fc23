package app.dirs

import app.common.AppContext
import app.common.ResourceStrings
import app.filetest.StorageRoots
import app.location3.FileUtils
import com.dradenia.gis.t4gis.R
import java.io.File

/**
 * Class that contains information about Android FileSystem. Each item holds
 * information about one root folder. It's like mount point or separation of System
 * disc.
 *
 * @param dir link of root directory
 */
class RootDir constructor(
    @JvmField
    val dir: File
) {

    /* MEMBERS */

    /**
     * Absolute path to root folder.
     */
    val absolutePath = dir.absolutePath

    /**
     * Flag if this root dir exists or not.
     */
    val exists = FileUtils.isValidDirectory(dir)

    /**
     * Flag if this folder is currently active and used
     * by application or not.
     */
    @JvmField
    val isActive = AppContext.getApp().getDataDirectory() == dir

    /** Same as [isActive]. */
    val isCurrent: Boolean
        get() = isActive

    /**
     * Flag if files can be written into this root folder.
     */
    fun isWritable(): Boolean = dir.canWrite()

    /**
     * Information if object is still present in file system.
     */
    @JvmField
    val mountedLazy = lazy { dir.exists() }

    /**
     * Space available for use on the storage volume
     * */
    private val usableSpace = lazy { dir.usableSpace }


    /**
     * Canonical form of the root directory.
     */
    private val storageDir = lazy { dir.canonicalFile }


    /**
     * Information when the given volume was last modified.
     */
    val modifiedLazy = lazy { dir.lastModified() }

    /**
     * Total storage capacity of the volume in bytes.
     */
    private val totalSpace = lazy { dir.totalSpace }

    /**
     * Space remaining on the storage volume.
     * */
    private val freeSpaceLazy = lazy { dir.freeSpace }

    /* FUNCTIONS */

    /**
     *  Return  folder name that is supposed to be private to this application.
     */
    fun privateFolderName(): String {
        // Case-sensitive match on lower-case segments, and a folder must follow the segment, so a
        // path ending in "/android/data" falls to the root name.
        return when {
            // internal storage, Android/data
            absolutePath.contains("/android/data/") -> {
                ResourceStrings.getString(R.string.filesystem_private_folder_android_data)
            }
            // internal storage, Android/media
            absolutePath.contains("/android/media/") -> {
                ResourceStrings.getString(R.string.filesystem_private_folder_android_media)
            }
            else -> {
                ResourceStrings.getString(R.string.filesystem_private_folder_root)
            }
        }
    }

    /**
     * Return folder name without Android prefix.
     */
    fun relativePath(): String {
        // The fixed prefixes are checked before the SD card test; any other path yields an empty
        // string.
        return when {
            // internal storage
            absolutePath.startsWith("/sdcard/", ignoreCase = true) -> {
                // "/sdcard/" is 8 characters, so "/sdcard/Maps" becomes "Maps".
                absolutePath.substring(8)
            }

            absolutePath.startsWith("/storage/emulated/0/", ignoreCase = true) -> {
                // "/storage/emulated/0/" is 20 characters, so "/storage/emulated/0/Maps" becomes
                // "Maps".
                absolutePath.substring(20)
            }

            // SD card storage
            isInSdCard() -> {
                // Drops a fixed 19-character volume prefix.
                absolutePath.substring(19)
            }

            else -> ""
        }
    }

    /**
     * @return Space available for use on the storage volume
     */

    fun getUsableSpace(): Long =
        usableSpace.value

    /**
     * @return total storage capacity of the volume in bytes.
     */
    val totalSpaceLong: Long
        get() = totalSpace.value

    /**
     * Space remaining on the storage volume.
     */
    fun getFreeSpace(): Long =
        freeSpaceLazy.value

    /** Same as [getFreeSpace]. */
    @get:JvmName("freeSpaceValue")
    val freeSpace: Long
        get() = freeSpaceLazy.value

    /**
     * Check if folder is in private folder.
     */
    fun isInPrivateFolder(): Boolean {
        // simple check for android/data
        return if (absolutePath.contains("/android/data/")) {
            // Uses the same segment tests as privateFolderName, so both agree on what is private.
            true
            // simple check for android/media
        } else {
            absolutePath.contains("/android/media/")
        }
    }

    /**
     * Check if folder is in SD card.
     */
    fun isInSdCard(): Boolean {
        return StorageRoots.isVolumeStoragePath(absolutePath)
    }

    /**
     * Check if storage is located in internal storage.
     */
    fun isInInternal(): Boolean {
        return StorageRoots.isSdcardPath(absolutePath)
    }

    /** [isInPrivateFolder] under the name ActionHandler calls. */
    fun isPrivate(): Boolean = isInPrivateFolder()

    /** [isInInternal] under the name ActionHandler calls. */
    fun isInternal(): Boolean = isInInternal()

    /** [isInSdCard] (external storage) under the name ActionHandler calls. */
    fun isExternal(): Boolean = isInSdCard()

    /* OVERRIDDEN FUNCTIONS */

    override fun toString(): String {
        // exists and isActive are fixed when the object is built, while the three location checks
        // run again on every call.
        return "RootDir(dir=$absolutePath, " +
                "exists=$exists, " +
                "isActive=$isActive, " +
                "inInternal=${isInInternal()}, " +
                "inSdCard=${isInSdCard()}, " +
                "inPrivate=${isInPrivateFolder()})"
    }
}
