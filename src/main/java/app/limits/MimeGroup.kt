package app.limits

/**
 * Groups of MIME types that the app tells apart: sounds, documents, pictures and videos. The types
 * of each group are listed by app.media.AppUtils.
 */
enum class MimeGroup {
    AUDIO,
    DOCUMENT,
    IMAGE,
    VIDEO;

    companion object {
        /** Every group, in the order they are searched. */
        @JvmField
        val ALL: List<MimeGroup> = entries.toList()
    }
}
