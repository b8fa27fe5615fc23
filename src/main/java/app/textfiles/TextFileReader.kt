package app.textfiles

import java.io.File

/**
 * Reads text files line by line for the line based importers (OpenAir airspaces and waypoints).
 */
object TextFileReader {

    /**
     * Passes every line of [file], in order and without its line break, to [onLine].
     */
    @JvmStatic
    fun readLines(file: File, onLine: (String) -> Any?) {
        file.bufferedReader().useLines { lines ->
            lines.forEach { onLine(it) }
        }
    }
}
