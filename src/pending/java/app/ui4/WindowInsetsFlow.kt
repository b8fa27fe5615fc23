package app.ui4

import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.WindowInsetsCompat
import app.ui.UiUtils
import app.window.WindowUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * One pass of the window insets of a [window]: the insets and the inset types that the app pads
 * and colors (system bars and display cutout).
 */
class WindowInsetsState(val window: Window, val insets: WindowInsetsCompat) {

    /**
     * Inset types that are padded and colored.
     */
    val types: Int
        get() = UiUtils.SYSTEM_BAR_TYPES

    /**
     * The navigation bar of the system is visible.
     */
    val isHasNavigationBar: Boolean
        get() = insets.isVisible(WindowInsetsCompat.Type.navigationBars())

    /**
     * Decor view of the window, with the operations on its bars and padding.
     */
    val viewGroup: DecorViewGroup
        get() = DecorViewGroup(window, insets)
}

/**
 * Decor view of a [window] seen with the current [insets].
 */
class DecorViewGroup(val window: Window, val insets: WindowInsetsCompat) {

    /**
     * The decor view itself.
     */
    val view: ViewGroup
        get() = window.decorView as ViewGroup

    /**
     * Color the areas of the system bars by [style]. Only the bars whose types are in
     * [insetsTypes] are painted; an empty set of types leaves the bars as they are.
     */
    fun applySystemBarStyle(style: SystemBarsColors, insetsTypes: Int) {
        if (insetsTypes and WindowInsetsCompat.Type.systemBars() == 0) {
            return
        }
        ViewUtils2.applySystemBarColors(window, insets, style)
    }

    /**
     * Pad the content view of the window by the insets of the [paddingInsets] types; the top
     * inset only when [isTopInset]. The insets of [it] are used when given.
     */
    fun clearInsetsAndSetPadding(it: WindowInsetsState?, paddingInsets: Int, isTopInset: Boolean) {
        val content = window.decorView.findViewById<View>(android.R.id.content) ?: return
        val bars = (it?.insets ?: insets).getInsets(paddingInsets)
        content.setPadding(bars.left, if (isTopInset) bars.top else 0, bars.right, bars.bottom)
    }
}

/**
 * Flow of the insets passes of this window; a new state is emitted for each change of insets.
 */
fun Window.createWindowFlow(): Flow<WindowInsetsState> =
    UiUtils.windowInsetsFlow(this).map { WindowInsetsState(this, it) }

/**
 * Default 'typical' colors of the system bars.
 */
fun createDefaultSystemBarStyle(): SystemBarsColors = ViewUtils2.createDefaultSystemBarStyle()

/**
 * Let the window draw behind the system bars, so that the insets are handled by the app.
 */
fun Window.setupForEdgeToEdge() {
    WindowUtils.initSystemInsets(this)
}
