package app.tile

import map.header.MapHeaderReader
import reader.MapFileInfoReader
import java.io.Closeable
import java.io.File

/**
 * Opens a vector map file and reads its header, through [MapFileInfoReader]. Throws when the
 * header is not valid. Close it after use.
 */
class MapFileReader(file: File, language: String?) : Closeable {

    private val reader = MapFileInfoReader(file, language)

    /** The header read on opening. */
    val header: MapHeaderReader?
        get() = reader.header.reader

    override fun close() {
        reader.close()
    }
}
