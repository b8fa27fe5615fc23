package app.result.base

import app.common.TextFormat

/** Helpers shared by the navigation voice guides. */
object AppHelpers {

    /**
     * Distance value as navigation speaks it: below ten with one decimal place (dropped when the value
     * is whole), from ten up as a whole number. [decimalSeparator] stands in for the decimal point.
     */
    @JvmStatic
    fun formatDistance(distance: Double, decimalSeparator: Char): String {
        val rounded = Math.round(distance * 10.0) / 10.0
        val places = if (rounded < 10.0 && rounded != Math.floor(rounded)) 1 else 0
        return TextFormat.formatDecimal(distance, places, decimalSeparator)
    }
}
