package drawer

import androidx.compose.runtime.Composable
import app.layout.LayoutConfig
import app.ui7.DialogVariant

/** Content composed with a screen that sets the colours of the system bars. */
typealias SystemBarsColors = @Composable () -> Unit

/** Base of the layouts of the drawer (side panel) screens. */
abstract class BaseDrawer(
    session: @Composable () -> Unit,
    variant: DialogVariant,
    dim: Boolean,
) : LayoutConfig(session, variant, dim)

/**
 * Undimmed fullscreen layout of a screen whose content is a section with its own top bar and
 * scrolling; the back button closes it.
 */
class FullscreenSectionContentLayout(
    override val dismissOnBackPress: Boolean = true,
) : BaseDrawer(
    session = {},
    variant = DialogVariant.FULLSCREEN,
    dim = false,
) {

    override fun toString(): String {
        return "FullscreenSectionContent(dismissOnBackPress=$dismissOnBackPress)"
    }
}
