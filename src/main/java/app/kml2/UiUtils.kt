package app.kml2

import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import app.common.ResourceStrings

/**
 * Small helpers for work on the UI thread and for reading the UI state.
 */
object UiUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Runs [block] on the UI thread after [delay] ms; with no delay and when already on the UI
     * thread it runs at once.
     */
    @JvmStatic
    fun runOnUi(delay: Long, block: () -> Unit) {
        if (delay <= 0L && Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.postDelayed({ block() }, delay.coerceAtLeast(0L))
        }
    }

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
