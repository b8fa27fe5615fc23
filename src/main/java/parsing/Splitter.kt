package parsing

/**
 * Splits texts at a single separator character.
 */
object Splitter {

    /**
     * Parts of the text between the separators, empty parts included (so "a,,b" gives
     * "a", "", "b" and an empty text gives one empty part).
     */
    @JvmStatic
    fun split(text: String, separator: Char): MutableList<String> {
        val parts = ArrayList<String>()
        var start = 0
        while (true) {
            val end = text.indexOf(separator, start)
            if (end < 0) {
                parts.add(text.substring(start))
                return parts
            }
            parts.add(text.substring(start, end))
            start = end + 1
        }
    }
}
