package app.resources

import app.common.AppFormatter

/** Number texts for the HTML export (the photo's CSS rotation). */
object LocaleFormatter {

    /**
     * [value] with [decimals] decimal places and "." as the separator whatever the app locale
     * (CSS reads no other); hands on to [AppFormatter.formatNumber].
     */
    @JvmStatic
    fun formatNumber(decimals: Int, value: Float): String = AppFormatter.formatNumber(decimals, value.toDouble())
}
