package app.kml2

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

/** Colour helpers of the composable colour providers. */
object ComposeColors {

    /**
     * Closes the group the caller opened for the colour (a node when [isNode], else a replace
     * group) and returns the colour, boxed as a [Color].
     */
    @JvmStatic
    fun colorOf(composer: Composer, isNode: Boolean, color: Long): Any {
        if (isNode) {
            composer.endNode()
        } else {
            composer.endReplaceGroup()
        }
        return Color(color.toULong())
    }
}
