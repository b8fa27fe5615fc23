package json

/**
 * Character classes used when deciding whether a JSON value must be written between quotes
 * (see QuoteRule.mustQuote).
 */
object JsonChars {

    /** True for the characters that have a structural meaning in JSON text: brackets, braces,
     *  comma, colon and the two quote characters. */
    @JvmStatic
    fun isSpecialChar(ch: Char): Boolean =
        ch == '{' || ch == '[' || ch == '}' || ch == ']' || ch == ',' || ch == ':' ||
            ch == '"' || ch == '\''

    /** True for characters that can't stand unquoted: C0 controls, DEL and C1 controls, and the
     *  general punctuation block U+2000..U+20FF (which holds the line and paragraph separators). */
    @JvmStatic
    fun isUnsafeChar(ch: Char): Boolean =
        ch <= '\u001F' || (ch in '\u007F'..'\u009F') || (ch in '\u2000'..'\u20FF')

    /** True for the bare words a JSON reader takes as literals instead of text. */
    @JvmStatic
    fun isReservedWord(value: String): Boolean =
        value == "null" || value == "true" || value == "false" || value == "NaN"
}
