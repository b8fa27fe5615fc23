package common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * What an [IconView] draws.
 */
sealed class IconSpec {

    /**
     * The drawable resource [resId], tinted with the color [tint] gives, or with the current
     * content color when [tint] is null.
     */
    class Resource(val resId: Int, val tint: (@Composable () -> Color)? = null) : IconSpec()
}
