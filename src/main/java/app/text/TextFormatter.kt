package app.text

import java.text.DateFormat
import java.util.Date

/** Formats values for display in the user's locale. */
object TextFormatter {

    /** Date and time of [time] (epoch milliseconds), medium date with short time. */
    @JvmStatic
    fun formatDate(time: Long): CharSequence =
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(time))
}
