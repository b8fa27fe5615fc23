package app.ui

import app.ui4.AnalyticsParams
import app.ui4.AnalyticsScreen

/**
 * Marks a screen (activity or side panel fragment) that provides content shown by the app.
 */
interface ContentProvider : AnalyticsScreen {

    /** What the screen reports when it is shown ("screen_view"); null reports nothing. */
    fun getContent(): AnalyticsParams? = null

    /** Same as [getContent], the name that some screens give it and the screen tracker reads. */
    override fun getAnalyticsParams(): AnalyticsParams? = getContent()
}
