package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing sizes that the screens share. */
object Dimens {

    /** Small padding, between content and the edge of a field or row. */
    val paddingSmall: Dp = 8.dp

    // --- maps part ---

    /** Side in px of an icon set inline in a line of text (the 16 dp of IconSize.INLINE). */
    @JvmStatic
    val iconInline: Int
        get() = app.common.ScreenMetrics.dpToPixels(app.ui7.IconSize.INLINE.dp).toInt()
}
