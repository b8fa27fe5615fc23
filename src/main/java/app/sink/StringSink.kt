package app.sink

/**
 * Growable character buffer that the JSON encoder writes its output into.
 */
class StringSink {
    /** Characters written so far occupy [0, length). */
    @JvmField var buffer: CharArray = CharArray(128)
    @JvmField var length: Int = 0

    /** Appends [text] at the end of the written characters, growing the buffer when needed. */
    fun write(text: String) {
        val count = text.length
        if (count == 0) return
        ensureCapacity(length, count)
        text.toCharArray(buffer, length, 0, count)
        length += count
    }

    /**
     * Makes room for [additional] more characters after the first [oldSize], growing the buffer
     * when needed; [length] is left as it is.
     */
    fun ensureCapacity(oldSize: Int, additional: Int) {
        val needed = oldSize + additional
        if (buffer.size < needed) {
            buffer = buffer.copyOf(maxOf(needed, buffer.size * 2))
        }
    }
}
