package utils

import android.app.Activity
import android.graphics.Typeface

/**
 * View helpers of the sign-in screens: the bold condensed typeface, loaded once by its first
 * user and cached here, and the keyboard opened for an activity's focused view.
 */
object ViewUtils {

    @JvmField
    var typefaceCondensed: Typeface? = null

    @JvmStatic
    fun showKeyboardForActivity(activity: Activity) {
        app.ui4.ViewUtils.showKeyboardForActivity(activity)
    }

    /** [length] bits of [array] from [from] on (NtripDataHandler's RTCM frame fields). */
    @JvmStatic
    fun sliceBits(from: Int, array: BooleanArray, length: Int): BooleanArray =
        app.util10.copyBooleanRange(from, array, length)

    /** [count] bytes read from [reader] as bits, the most significant bit of each byte first. */
    @JvmStatic
    fun readBits(reader: app.binary.ByteArrayReader, count: Int): BooleanArray =
        app.util10.readBits(reader, count)

    /** The bits, the most significant first, as an integer. */
    @JvmStatic
    fun bitsToInt(bits: BooleanArray): Int = app.util10.bitsToInt(bits)

    /** Whether [text] contains [other]. */
    @JvmStatic
    fun contains(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean =
        text.contains(other, ignoreCase)
}
