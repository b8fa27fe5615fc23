package storage

import app.file.LocusFile

/**
 * Checks on files of the app's storage.
 */
object StorageFiles {

    /**
     * True when [file] is given and exists (an empty file counts as existing).
     */
    @JvmStatic
    fun exists(file: LocusFile?): Boolean = file != null && file.exists(false)
}
