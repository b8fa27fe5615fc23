package text

/**
 * Joins message parts into one string.
 */
object Concat {

    /** The text of every part, one after another, with no separator. */
    @JvmStatic
    fun join(vararg parts: Any?): String {
        val sb = StringBuilder()
        for (part in parts) {
            sb.append(part)
        }
        return sb.toString()
    }
}
