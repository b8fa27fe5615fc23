package app.ui4

/**
 * Values sent with a "screen_view" event; optional fields default to null.
 */
data class AnalyticsParams(
    @JvmField
    val screenName: String,
    @JvmField
    val screenClass: String,
    @JvmField
    val startMode: String? = null,
    @JvmField
    val arguments: String? = null,
) {
    /**
     * Form with the defaults given as a mask first: bit 4 leaves [startMode] and bit 8 leaves
     * [arguments] at null, whatever is passed for them.
     */
    constructor(
        defaults: Int,
        screenName: String,
        screenClass: String,
        startMode: String?,
        arguments: String?,
    ) : this(
        screenName,
        screenClass,
        if (defaults and 4 != 0) null else startMode,
        if (defaults and 8 != 0) null else arguments,
    )
}
