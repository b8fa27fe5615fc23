package dialogs

import android.content.res.Configuration
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * How a dialog is shown: the container it gets (see the configs in `dialogconfigs`), whether the
 * screen behind it is dimmed, and how the system bars over its window look.
 */
abstract class DialogConfig(@JvmField val dimBehind: Boolean) {

    /** The system bars of the dialog window. */
    open fun systemBars(): DialogSystemBars = DialogSystemBars.FOLLOW_THEME
}

/** Look of the status and navigation bars over a dialog window. */
class DialogSystemBars private constructor() {

    /**
     * Gives the bars of [window] dark icons in the day theme and light icons at night. [insets] are
     * the insets the window has now; the bars are applied again each time they change.
     */
    fun applyTo(window: Window, insets: WindowInsetsCompat) {
        val night = (window.context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = !night
        controller.isAppearanceLightNavigationBars = !night
    }

    companion object {
        @JvmField
        val FOLLOW_THEME = DialogSystemBars()
    }
}
