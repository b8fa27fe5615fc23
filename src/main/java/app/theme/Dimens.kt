package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing sizes that the screens share. */
object Dimens {

    /** Small padding, between content and the edge of a field or row. */
    val paddingSmall: Dp = 8.dp
}
