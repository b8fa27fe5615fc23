package attribute

/**
 * Default value of a date-only attribute; stored by constant name.
 */
enum class DateOnlyDefault {
    CURRENT_DATE
}
