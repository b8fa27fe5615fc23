package app.ui4

import android.os.Bundle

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

    /** Writes these values into the event parameters [params] (optional ones only when set). */
    fun fillParams(params: Bundle) {
        params.putString("screen_name", screenName)
        params.putString("screen_class", screenClass)
        startMode?.let { params.putString("start_mode", it) }
        arguments?.let { params.putString("arguments", it) }
    }
}
