package app.helpers

import app.ui4.ViewUtils

/**
 * Conversions of display values to text.
 */
object TextHelpers {

    /** The value as plain text: a string resource id or text is resolved, styling is dropped. */
    @JvmStatic
    fun toPlainString(value: Any?): String = ViewUtils.toCharSequenceDefault(value).toString()
}
