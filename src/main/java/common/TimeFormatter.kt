package common

import util.FormatUtils

/**
 * Text forms of times for logs and debug output.
 */
object TimeFormatter {

    /** [time] in milliseconds written in the form that [type] names. */
    @JvmStatic
    fun formatTime(time: Long, type: DateFormatType): String = when (type) {
        DateFormatType.FULL -> FormatUtils.formatTimestampPrecise(time)
    }
}
