package utils

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

/**
 * Styles of short values in the map details.
 */
object TextStyles {

    /** The [text] in bold when [highlighted], otherwise as it is. */
    @JvmStatic
    fun buildSpannable(text: String, highlighted: Boolean): CharSequence {
        if (!highlighted) {
            return text
        }
        val span = SpannableString(text)
        span.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }
}
