/*
 * Describes a fullscreen, undimmed drawer whose session content is the given systemBarsColors
 * composable, which is passed to the base constructor and also returned by the overridden session.
 */
package drawer

import androidx.compose.runtime.Composable
import app.ui7.DialogVariant

data class FullscreenConfig(
    override val dismissOnBackPress: Boolean = true,
    val systemBarsColors: SystemBarsColors = {},
) : BaseDrawer(
    session = systemBarsColors,
    variant = DialogVariant.FULLSCREEN,
    dim = false,
) {

    override val session: @Composable () -> Unit
        get() = systemBarsColors

    override fun toString(): String {
        return "Fullscreen(dismissOnBackPress=$dismissOnBackPress, systemBarsColors=$systemBarsColors)"
    }
}
