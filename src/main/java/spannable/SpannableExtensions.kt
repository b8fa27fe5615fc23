package spannable

import android.text.SpannableStringBuilder

/**
 * Appends [text], preceded by [separator] when the builder already holds some text.
 */
fun SpannableStringBuilder.appendWithSeparator(text: CharSequence, separator: CharSequence): SpannableStringBuilder {
    if (isNotEmpty()) {
        append(separator)
    }
    append(text)
    return this
}
