package app.kml2

import android.content.res.Configuration
import app.common.ResourceStrings

/**
 * Small helpers for work on the UI thread and for reading the UI state.
 */
object UiUtils {

    /** Text of the string resource [resId]. */
    @JvmStatic
    fun getText(resId: Int): CharSequence = ResourceStrings.getContext().getText(resId)

    /** True when the app's UI currently uses the night (dark) configuration. */
    @JvmStatic
    fun isNightMode(): Boolean {
        val uiMode = ResourceStrings.getContext().resources.configuration.uiMode
        return (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }
}
