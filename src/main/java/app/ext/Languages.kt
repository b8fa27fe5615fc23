package app.ext

import java.util.Locale

/**
 * Whether the two language codes ("en", "en_US", "pt-BR") name the same language. Unless [strict],
 * only the language part is compared, so "en" and "en_GB" match.
 */
fun isSameLanguage(code1: String?, code2: String?, strict: Boolean): Boolean {
    if (code1.isNullOrBlank() || code2.isNullOrBlank()) {
        return false
    }
    val c1 = code1.trim().replace('-', '_').lowercase(Locale.ROOT)
    val c2 = code2.trim().replace('-', '_').lowercase(Locale.ROOT)
    if (strict) {
        return c1 == c2
    }
    return c1.substringBefore('_') == c2.substringBefore('_')
}
