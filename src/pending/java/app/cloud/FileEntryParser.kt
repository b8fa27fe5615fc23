package app.cloud

import app.model.FileEntry

/** Reading of file entries stored as JSON (see [FileEntry.toJson]). */
object FileEntryParser {

    /** The file entry that [json] describes; null when it is none. */
    @JvmStatic
    fun parseFileInfoJson(json: String?): FileEntry? = FileEntry.fromJson(json)
}
