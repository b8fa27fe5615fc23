package reader

import map.header.MapFileException
import map.header.MapFileInfo
import map.header.MapHeaderReader
import mapreader.ReadBuffer
import java.io.Closeable
import java.io.File
import java.io.RandomAccessFile

/**
 * Opens a vector map file and reads its header. [language] is the preferred language of the
 * map texts (null for the map's default); the header itself does not depend on it.
 * Throws [MapFileException] when the header is not valid. Close it after use.
 */
class MapFileInfoReader(file: File, val language: String?) : Closeable {

    private val input = RandomAccessFile(file, "r")

    val header = Header(MapHeaderReader())

    init {
        try {
            header.reader.readHeader(ReadBuffer(input), input.length())
            if (header.reader.fileInfo == null) {
                throw MapFileException("invalid map file header: $file")
            }
        } catch (e: Exception) {
            input.close()
            throw e
        }
    }

    override fun close() {
        input.close()
    }

    /** Header of the opened file. */
    class Header(@JvmField val reader: MapHeaderReader) {
        val mapFileInfo: MapFileInfo
            get() = reader.fileInfo
    }
}
