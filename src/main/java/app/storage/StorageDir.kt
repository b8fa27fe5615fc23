package app.storage

import java.io.File

/**
 * A directory the app's data can live in: the source and target of moving the data directory are
 * logged by the absolute path of [file].
 */
class StorageDir(@JvmField val file: File)
