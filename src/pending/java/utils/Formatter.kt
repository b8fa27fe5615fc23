package utils

import app.common.AppFormatter
import java.text.DateFormat
import java.util.Date

/**
 * Texts of the values shown in the map details: file sizes and dates.
 */
object Formatter {

    /** The size in bytes as text with its unit, e.g. "1.5 MB". */
    @JvmStatic
    fun formatFileSize(bytes: Long): String = AppFormatter.formatBytes(bytes)

    /** The date of [time] (ms since 1970) in the device's medium date format. */
    @JvmStatic
    fun formatDate(time: Long): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(time))
}
