package app.archive2

/**
 * Result of an extraction: success flag, list of files and possible error.
 */
data class ExtractResult(
    val success: Boolean,
    val files: List<*>,
    val error: Throwable?
)
