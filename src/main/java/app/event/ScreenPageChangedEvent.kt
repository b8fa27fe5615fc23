package app.event

import app.ui4.AnalyticsParams

/**
 * Internal event fired when the start screen page changes.
 *
 * @param analyticsParams Optional analytics parameters associated with the page change.
 */
data class ScreenPageChangedEvent(
    val analyticsParams: AnalyticsParams?,
) {

    /**
     * Labelled "OnStartScreenPageChanged" rather than the class name; a null analyticsParams
     * prints as "null".
     */
    override fun toString(): String {
        return "OnStartScreenPageChanged(analyticsParams=${analyticsParams})"
    }
}
