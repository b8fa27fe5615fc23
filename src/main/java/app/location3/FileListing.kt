package app.location3

import java.io.File

/** Listing of the files in a folder; hands on to [FileUtils]. */
object FileListing {

    /** The files in [dir] that [filter] returns true for; see [FileUtils.listFilesFiltered]. */
    @JvmStatic
    fun listFilesFiltered(dir: File, filter: ((File) -> Any?)?): Array<File> = FileUtils.listFilesFiltered(dir, filter)
}
