package parsing

/**
 * Parsing of values read from text (preferences, stored lists, input fields).
 */
object Parser {

    /** The value as a double; a missing or unparsable value gives NaN. */
    @JvmStatic
    fun parseDouble(value: Any?): Double = parsing.parseDouble(value)

    /** The constant of [type] named [name], or null when there is none. */
    @JvmStatic
    fun <T : Enum<T>> parseEnum(type: Class<T>, name: String?): T? =
        type.enumConstants?.firstOrNull { it.name == name }
}
