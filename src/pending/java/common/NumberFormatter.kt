package common

import app.common.AppFormatter

/** Numbers written for stored values, under the name EditTextPreference uses. */
object NumberFormatter {

    /** [value] with [decimals] decimal digits and a "." separator, whatever the locale ([AppFormatter.formatDecimal]). */
    @JvmStatic
    fun format(value: Double, decimals: Int): String = AppFormatter.formatDecimal(decimals, value)
}
