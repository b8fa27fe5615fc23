package app.kml2

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws the scrim behind a sheet (kind 1, the only kind callers build): the whole area in [color]
 * (a packed Compose colour) at the current value of the animated [alpha].
 */
class ScrimDrawer(
    @JvmField val color: Long,
    @JvmField val alpha: State<Float>,
    @JvmField val kind: Int,
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        scope.drawRect(color = Color(color.toULong()), alpha = alpha.value)
    }
}
