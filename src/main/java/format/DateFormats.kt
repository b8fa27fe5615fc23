package format

import android.text.format.DateUtils
import java.util.Date

/**
 * Date texts shown in lists.
 */
object DateFormats {

    /**
     * [date] relative to [now] ("5 minutes ago", "yesterday"); a null [now] means the current
     * time.
     */
    @JvmStatic
    fun relative(date: Date, now: Date?): String {
        val reference = now?.time ?: System.currentTimeMillis()
        return DateUtils.getRelativeTimeSpanString(date.time, reference, DateUtils.MINUTE_IN_MILLIS).toString()
    }
}
