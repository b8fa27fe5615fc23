package spans

import android.text.SpannableStringBuilder

/**
 * Appends [text], preceded by [separator] when the builder already holds something; returns the
 * builder.
 */
fun SpannableStringBuilder.appendWithSeparator(text: CharSequence, separator: CharSequence): SpannableStringBuilder {
    if (isNotEmpty()) {
        append(separator)
    }
    append(text)
    return this
}

/** This text with the given color (0 keeps the default), bold and underline applied as spans. */
fun CharSequence.toStyledText(color: Int = 0, bold: Boolean = false, underline: Boolean = false): CharSequence =
    SpannableStringBuilder().appendStyledText(this, color = color, bold = bold, underline = underline)
