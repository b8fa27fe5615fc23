package app.ui4

/**
 * Values sent with a "screen_view" event; optional fields default to null.
 */
data class AnalyticsParams(
    val screenName: String,
    val screenClass: String,
    val startMode: String? = null,
    val arguments: String? = null,
)
