package storage

import android.os.Environment

/**
 * State of the device's shared (external) storage, read again by [refresh] (at start and when the
 * media is mounted or removed).
 */
object StorageState {

    /** The last read state, one of the Environment.MEDIA_* values. */
    @JvmStatic
    @Volatile
    var state: String = Environment.MEDIA_UNKNOWN
        private set

    /** Whether shared storage is mounted and writable. */
    @JvmStatic
    val isWritable: Boolean get() = state == Environment.MEDIA_MOUNTED

    /** Whether shared storage can at least be read. */
    @JvmStatic
    val isReadable: Boolean
        get() = state == Environment.MEDIA_MOUNTED || state == Environment.MEDIA_MOUNTED_READ_ONLY

    @JvmStatic
    fun refresh() {
        state = Environment.getExternalStorageState()
    }
}
