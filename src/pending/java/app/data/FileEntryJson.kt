package app.data

import app.model.FileEntry

/** The file entry that this JSON text describes (see [FileEntry.toJson]); null when it is none. */
fun String?.parseFileInfoJson(): FileEntry? = FileEntry.fromJson(this)
