package common

/**
 * How much of a time [TimeFormatter] writes.
 */
enum class DateFormatType {
    /** Date and time to the millisecond. */
    FULL
}
