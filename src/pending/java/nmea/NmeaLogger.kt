/*
 * Buffers NMEA lines in memory and appends them in batches to a dated `.nmea` file under
 * `data/nmea/` in the root directory. Callers add lines to pendingLines and call flush. The output
 * file is chosen on the first flush that writes, and every later batch appends to it.
 */
package nmea

import com.dradenia.locus.settings.PrefsExpert
import app.common.AppFormatter
import app.location3.FileUtils
import filters.ValueFilter
import app.coordinate.RootDirectoryManager
import java.io.File
import java.util.ArrayList
import java.util.Locale

object NmeaLogger {
    @JvmField
    val pendingLines = ArrayList<String>()
    @JvmField
    val writeLock = ValueFilter(5)
    @JvmField
    var currentFileName: String = ""

    /**
     * Appends the buffered lines to the log file once there are more than 50 of them,
     * or any at all when [force] is set.
     */
    @JvmStatic
    fun flush(force: Boolean) {
        // With 51 buffered lines a flush writes; with 50 it waits unless force is set; with 0
        // nothing happens even when forced.
        if (pendingLines.size > 50 || (pendingLines.size > 0 && force)) {
            val output = StringBuilder().apply {
                pendingLines.forEach { line ->
                    append(line.replace("\n", "").trim { it <= ' ' })
                    append("\n")
                }
            }
            val bytes = output.toString().toByteArray()
            // The name is computed only while blank, so after the first write the date is not
            // recalculated on later flushes.
            if (currentFileName.isBlank()) {
                val date = AppFormatter.formatDateCustom(
                    format = "yyyy-MM-dd",
                    timestamp = 0L, flags = 1
                )
                currentFileName = if (PrefsExpert.NMEA_LOG_COMBINE_FILES.i())
                    FileUtils.filePath(
                        RootDirectoryManager.rootPath + "data/nmea/",
                        date, ".nmea"
                    )
                else
                    RootDirectoryManager.rootPath + "data/nmea/" + date + ".nmea"
            }
            // The append flag keeps earlier batches in the file.
            FileUtils.saveBytes(bytes, File(currentFileName), true)
            // The buffer is cleared only after saveBytes returns, so an exception there leaves the
            // lines buffered.
            pendingLines.clear()
        }
    }
}
