package format

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Formatting of values for fixed-width records.
 */
object CommonUtils {

    /**
     * Format the number in [text] with [decimals] digits after the decimal point, right-aligned
     * with leading spaces to [width] characters. The result is longer than [width] when the
     * number does not fit; text that is no number is aligned as it is.
     */
    @JvmStatic
    fun formatNumber(decimals: Int, width: Int, text: String): String {
        val value = text.trim().toBigDecimalOrNull()
        val formatted = value?.setScale(decimals, RoundingMode.HALF_UP)?.toPlainString() ?: text.trim()
        return formatted.padStart(width, ' ')
    }

    private fun String.toBigDecimalOrNull(): BigDecimal? {
        return try {
            BigDecimal(this)
        } catch (e: NumberFormatException) {
            null
        }
    }
}
