package textutil

/**
 * Checks of texts that may be null: whether they hold anything and whether they are web links.
 */
object TextChecks {

    /**
     * Whether the text is not null and not empty.
     */
    @JvmStatic
    fun isValid(text: CharSequence?): Boolean {
        return !text.isNullOrEmpty()
    }

    /**
     * Whether the text is not null and not empty.
     */
    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean {
        return !text.isNullOrEmpty()
    }

    /**
     * Whether the text is null or holds only white space.
     */
    @JvmStatic
    fun isBlankText(text: CharSequence?): Boolean {
        return text.isNullOrBlank()
    }

    /**
     * Whether the text holds at least one character that is not white space.
     */
    @JvmStatic
    fun hasText(text: CharSequence?): Boolean {
        return !text.isNullOrBlank()
    }

    /**
     * Whether the link uses the http or https scheme (case is ignored).
     */
    @JvmStatic
    fun isWebUrl(url: String?): Boolean {
        if (url == null) return false
        val link = url.trim()
        return link.startsWith("http://", ignoreCase = true)
                || link.startsWith("https://", ignoreCase = true)
    }
}
