package attribute

/**
 * Default value of a date-only attribute; stored by constant name. NOT_SPECIFIED leaves a new
 * feature's date unset.
 */
enum class DateOnlyDefault {
    CURRENT_DATE,
    NOT_SPECIFIED
}
