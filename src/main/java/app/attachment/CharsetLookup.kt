package app.attachment

import java.nio.charset.Charset

/** Charsets looked up by name without throwing. */
object CharsetLookup {

    /** The charset called [name], or null when the name is not valid or not supported. */
    @JvmStatic
    fun forName(name: String): Charset? = try {
        Charset.forName(name)
    } catch (e: IllegalArgumentException) {
        // IllegalCharsetNameException and UnsupportedCharsetException both extend it
        null
    }
}
