package attribute

/**
 * Default value of a date attribute; stored by constant name. NOT_SPECIFIED leaves a new feature's
 * date unset (the epoch, shown as "not set").
 */
enum class DateDefault {
    CURRENT_TIME,
    NOT_SPECIFIED
}
