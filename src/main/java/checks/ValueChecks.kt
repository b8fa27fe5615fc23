package checks

/**
 * Checks of values read from styled attributes: a value out of range is refused.
 */
object ValueChecks {

    /** [value] is out of range for what [message] names (e.g. "Given invalid dropoff value: "). */
    @JvmStatic
    fun reject(message: String, value: Any?): Nothing = throw IllegalArgumentException(message + value)
}
