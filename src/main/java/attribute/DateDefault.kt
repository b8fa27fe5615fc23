package attribute

/**
 * Default value of a date attribute; stored by constant name.
 */
enum class DateDefault {
    CURRENT_TIME
}
