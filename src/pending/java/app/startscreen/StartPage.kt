package app.startscreen

import androidx.compose.runtime.Composable

import app.common.ResourceStrings
import app.ui4.AnalyticsParams
import app.ui4.SystemBarsColors

import com.dradenia.android.library.androidCore.features.startScreen.StartScreen
import com.dradenia.gis.t4gis.R

/**
 * One page of the start screen. The start screen shows, one after another, the pages whose
 * [shouldShow] is true.
 *
 * @param name name of the page
 * @param params analytics values of the page, sent with the page-changed event
 */
abstract class StartPage(@JvmField val name: String, @JvmField val params: AnalyticsParams) {

    /**
     * How the page is displayed.
     */
    open val displayMode: DisplayMode
        get() = DisplayMode.STANDARD

    /**
     * Check if the page is to be shown.
     *
     * @param setUp the app is being set up (first start)
     * @param force pages were requested by the user, not by the start itself
     */
    abstract fun shouldShow(setUp: Boolean, force: Boolean): Boolean

    /**
     * Content of the page.
     */
    @Composable
    abstract fun Content(screen: StartScreen)

    /**
     * Colors of the system bars while the page is shown; the splash colors by default.
     */
    open fun getSystemBarsColors(screen: StartScreen): SystemBarsColors {
        val color = ResourceStrings.getColor(R.color.splash_screen_background_color)
        val darkIcons = ResourceStrings.getBoolean(R.bool.splash_screen_system_bars_dark_icons, true)
        return SystemBarsColors(color, darkIcons, color, color, darkIcons, color, darkIcons)
    }
}
