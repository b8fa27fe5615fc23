package core

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Numbers written with a fixed layout, independent of the user's locale.
 */
object NumberFormatter {

    /**
     * [value] with at least [minIntegerDigits] integer digits (zero padded) and exactly
     * [decimals] decimal digits after a dot: formatFixed(5, 0, 1409.0) gives "01409".
     */
    @JvmStatic
    fun formatFixed(minIntegerDigits: Int, decimals: Int, value: Double): String {
        val pattern = "0".repeat(maxOf(1, minIntegerDigits)) +
            if (decimals > 0) "." + "0".repeat(decimals) else ""
        return DecimalFormat(pattern, DecimalFormatSymbols(Locale.ROOT)).format(value)
    }
}
