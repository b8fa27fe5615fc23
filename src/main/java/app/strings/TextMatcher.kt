package app.strings

/** Comparison of names that users type (in intents, settings) with stored ones. */
object TextMatcher {

    /** True when both names are equal, ignoring case; null equals only null. */
    @JvmStatic
    fun namesMatch(first: String?, second: String?): Boolean = first.equals(second, ignoreCase = true)
}
