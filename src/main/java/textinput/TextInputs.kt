package textinput

import android.widget.TextView

/**
 * The field's text, or null when it is empty. With [removeWhitespaces] leading and trailing
 * whitespace is removed first, so a field of blanks also gives null.
 */
fun TextView.getTrimmedText(removeWhitespaces: Boolean = false): String? {
    val text = text.toString()
    return (if (removeWhitespaces) text.trim() else text).ifEmpty { null }
}
