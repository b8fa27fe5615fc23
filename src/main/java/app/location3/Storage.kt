package app.location3

import android.os.Environment
import java.io.File

/** Availability of the storage volume that holds a file. */
object Storage {

    /**
     * Whether [file] exists on a storage volume that can be read now: a mounted (or read-only
     * mounted) shared or removable volume, or app-internal storage, which Android reports as
     * unknown to the shared-storage state.
     */
    @JvmStatic
    fun isAvailable(file: File): Boolean {
        if (!file.exists()) {
            return false
        }
        return when (Environment.getExternalStorageState(file)) {
            Environment.MEDIA_MOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY, Environment.MEDIA_UNKNOWN -> true
            else -> false
        }
    }
}
