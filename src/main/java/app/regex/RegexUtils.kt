package app.regex

import java.util.regex.Pattern

object RegexUtils {

    /**
     * Replaces every match of [regex] in [input] by [replacement] (regex replacement syntax).
     */
    @JvmStatic
    fun replaceAll(regex: String, input: CharSequence, replacement: String): String {
        return Pattern.compile(regex).matcher(input).replaceAll(replacement)
    }
}
