package app.strings

/** Joins numbers with the text pieces around them. */
object ConcatUtils {

    /** [prefix] + [first] + [separator] + [second] + [suffix]: 2, 5, " (", "/", ")" gives " (2/5)". */
    @JvmStatic
    fun concat(first: Int, second: Int, prefix: String, separator: String, suffix: String): String =
        prefix + first + separator + second + suffix
}
