package app.labels

import app.common.ResourceStrings
import com.dradenia.gis.t4gis.R
import java.io.File

/**
 * Name shown for a storage root directory.
 *
 * @param file root directory of the storage
 */
class StorageLabel(private val file: File) {

    /**
     * "Internal storage" for the shared storage (sdcard), the directory name for others.
     */
    fun text(): String {
        return if (file.name.equals("sdcard", ignoreCase = true)) {
            ResourceStrings.getString(R.string.internal_storage)
        } else {
            file.name
        }
    }
}
