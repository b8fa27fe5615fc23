@file:JvmName("SeparatedText")

package app.text

import android.text.SpannableStringBuilder

/** Adds [text] after [separator], or [text] alone while the builder is still empty. */
fun SpannableStringBuilder.appendSeparated(text: CharSequence, separator: CharSequence): SpannableStringBuilder {
    if (isNotEmpty()) append(separator)
    return append(text)
}
