package parsing

/**
 * The value as a double: a number is converted, anything else is parsed from its trimmed text.
 * Null when there is no value or its text is not a number.
 */
fun parseDoubleOrNull(value: Any?): Double? = when (value) {
    null -> null
    is Number -> value.toDouble()
    else -> value.toString().trim().toDoubleOrNull()
}

/** Like [parseDoubleOrNull], but a missing or unparsable value gives NaN. */
fun parseDouble(value: Any?): Double = parseDoubleOrNull(value) ?: Double.NaN

/** The trimmed text as an integer, or [defaultValue] when it is missing or not an integer. */
fun parseInt(defaultValue: Int, text: String?): Int = text?.trim()?.toIntOrNull() ?: defaultValue
