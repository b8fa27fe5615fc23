package app.time

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeParseException

/** Parses the ISO 8601 date-times that GPX, KML and web services write. */
object DateParser {

    /**
     * Milliseconds since the epoch of an ISO 8601 date-time such as "2023-05-01T10:20:30Z" or
     * "2023-05-01T10:20:30.250+02:00"; a time without an offset is taken as UTC. Text that is no
     * such date-time gives 0, the "no time" value.
     */
    @JvmStatic
    fun parseIso(text: String): Long {
        val value = text.trim()
        return try {
            OffsetDateTime.parse(value).toInstant().toEpochMilli()
        } catch (e: DateTimeParseException) {
            try {
                LocalDateTime.parse(value).toInstant(ZoneOffset.UTC).toEpochMilli()
            } catch (e2: DateTimeParseException) {
                0L
            }
        }
    }
}
