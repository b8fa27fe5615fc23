package app.compose.material

import androidx.compose.ui.unit.dp

/** Spacing shared by list screens. */
object Spacing {

    /** Space below the last row of a list, so that a floating button does not cover that row. */
    val LIST_END = 80.dp
}
