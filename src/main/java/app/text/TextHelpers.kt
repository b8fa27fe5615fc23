package app.text

/** Small conversions and checks of texts that may be null. */
object TextHelpers {

    /** The text as a plain string, "" for null. */
    @JvmStatic
    fun toText(text: CharSequence?): String = text?.toString() ?: ""

    /** Whether the text holds something other than white space; false for null. */
    @JvmStatic
    fun isNotBlankText(text: CharSequence?): Boolean = !text.isNullOrBlank()
}
