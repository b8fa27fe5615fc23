package app.text

/** Checks of texts that accept null. */
object StringUtils {

    /** Whether the text is null or has no characters. */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** Whether the text is null or holds only white space. */
    @JvmStatic
    fun isBlankText(text: CharSequence?): Boolean = text.isNullOrBlank()

    /** Whether [text] contains [other], with case ignored when [ignoreCase]; false for null text. */
    @JvmStatic
    fun containsText(text: CharSequence?, other: CharSequence, ignoreCase: Boolean): Boolean =
        text != null && text.contains(other, ignoreCase)

    /** Whether both texts are equal, with case ignored when [ignoreCase]; two nulls are equal. */
    @JvmStatic
    fun textEquals(text: String?, other: String?, ignoreCase: Boolean): Boolean =
        text.equals(other, ignoreCase)

    /** Whether [text] begins with [prefix], with case ignored when [ignoreCase]. */
    @JvmStatic
    fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean =
        text.startsWith(prefix, ignoreCase)

    /** The parts of [text] between the [delimiters], empty parts included. */
    @JvmStatic
    fun split(text: CharSequence, delimiters: Array<String>): List<String> = text.split(*delimiters)

    /** The parts of [text] between the [delimiter] characters, empty parts included. */
    @JvmStatic
    fun split(text: CharSequence, delimiter: Char): List<String> = text.split(delimiter)
}
