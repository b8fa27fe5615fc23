package numbers

import kotlin.math.roundToInt as roundToIntKt

/**
 * Small number helpers.
 */
object NumberUtils {

    /** True for a real number: neither NaN nor infinite. */
    @JvmStatic
    fun isValid(value: Double): Boolean = value.isFinite()

    /** True for a real number: neither NaN nor infinite. */
    @JvmStatic
    fun isValid(value: Float): Boolean = value.isFinite()

    /** Nearest whole number (halves round up); NaN throws IllegalArgumentException. */
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToIntKt()

    /** Nearest whole number (halves round up); NaN throws IllegalArgumentException. */
    @JvmStatic
    fun roundToInt(value: Double): Int = value.roundToIntKt()
}
