package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Text forms of values for logs. */
object FormatUtils {

    /** Formats a time in milliseconds as local date and time to the millisecond, e.g. "2024-05-01 14:03:22.417". */
    @JvmStatic
    fun formatTimestampPrecise(time: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date(time))
}
