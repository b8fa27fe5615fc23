package text

/** This text with only its letters and digits kept, e.g. "https://a.b/c?d=1" gives "httpsabcd1". */
fun String.toAlphanumericKey(): String = filter { it.isLetterOrDigit() }
