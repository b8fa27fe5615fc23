package storage

import app.file.LocusFile
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * Checks on files of the app's storage.
 */
object StorageFiles {

    /**
     * True when [file] is given and exists (an empty file counts as existing).
     */
    @JvmStatic
    fun exists(file: LocusFile?): Boolean = file != null && file.exists(false)

    /** This object, for callers that reach the members through an instance. */
    val instance: StorageFiles = this

    /**
     * True when [file] is given, is an existing regular file and can be read.
     */
    @JvmStatic
    fun isValidFile(file: File?): Boolean = file != null && file.isFile && file.canRead()

    /**
     * The content of [file]: all of it when [maxBytes] is negative, else at most its first
     * [maxBytes] bytes. Null when the file can't be read.
     */
    fun readBytes(file: File, maxBytes: Int): ByteArray? = try {
        if (maxBytes < 0) {
            file.readBytes()
        } else {
            FileInputStream(file).use { input ->
                val buffer = ByteArray(maxBytes)
                var read = 0
                while (read < maxBytes) {
                    val n = input.read(buffer, read, maxBytes - read)
                    if (n < 0) break
                    read += n
                }
                if (read == maxBytes) buffer else buffer.copyOf(read)
            }
        }
    } catch (e: IOException) {
        null
    }
}
