package utils

import app.common.AppFormatter

/**
 * Formats prices and other decimal numbers in the English number format.
 */
object DecimalFormatter {

    /** [value] with at least [integerDigits] integer digits and [decimalDigits] decimals. */
    @JvmStatic
    fun formatDecimal(integerDigits: Int, decimalDigits: Int, value: Float): String =
        AppFormatter.formatDecimalPrecision(integerDigits, decimalDigits, value.toDouble())
}
