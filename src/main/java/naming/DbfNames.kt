package naming

/**
 * Names of dBASE table columns.
 */
object DbfNames {

    /** A field name holds at most 10 characters; the 11th byte of the header slot is its terminator. */
    private const val MAX_LENGTH = 10

    /** Length of the name slot in a field descriptor. */
    private const val SLOT_LENGTH = 11

    /**
     * Create a valid field name from [label]: only ASCII letters, digits and '_' are kept (other
     * characters become '_'), at most 10 characters, padded with zero bytes to the 11-byte slot.
     * When [exists] reports the name as taken, a number counted up from [startIndex] replaces its
     * end until a free name is found.
     */
    @JvmStatic
    fun createFieldName(label: String, startIndex: Int, exists: (String) -> Boolean): String {
        val base = StringBuilder()
        for (ch in label.trim()) {
            base.append(if (ch in 'a'..'z' || ch in 'A'..'Z' || ch in '0'..'9' || ch == '_') ch else '_')
        }
        if (base.isEmpty()) {
            base.append("FIELD")
        }
        var candidate = pad(base.take(MAX_LENGTH).toString())
        var index = startIndex
        while (exists(candidate)) {
            index++
            val suffix = index.toString()
            candidate = pad(base.take(MAX_LENGTH - suffix.length).toString() + suffix)
        }
        return candidate
    }

    private fun pad(name: String): String {
        return name.padEnd(SLOT_LENGTH, '\u0000')
    }
}
