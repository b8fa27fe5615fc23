package app.ui

import app.ui4.AnalyticsParams

/**
 * Marks a screen (activity or side panel fragment) that provides content shown by the app.
 */
interface ContentProvider {

    /** What the screen reports when it is shown ("screen_view"); null reports nothing. */
    fun getContent(): AnalyticsParams? = null

    /** Same as [getContent], the name that some screens give it. */
    fun getAnalyticsParams(): AnalyticsParams? = getContent()
}
