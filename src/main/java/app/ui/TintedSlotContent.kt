package app.ui

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import components.composeWith

/**
 * Slot content in a tint: runs [content] with [tint] (a packed [Color]) as material3's content
 * color, so the icons and texts in it that have no color of their own are drawn in the tint.
 * SlotLayoutContent wraps its fallback content in it.
 */
class TintedSlotContent(
    private val tint: Long,
    private val content: (Composer, Int) -> Unit,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        composeWith(composer) {
            CompositionLocalProvider(LocalContentColor provides Color(tint.toULong())) {
                content(currentComposer, 0)
            }
        }
    }
}
