package insets

import androidx.compose.foundation.layout.imePadding
import androidx.compose.ui.Modifier

/** How an element meets the window insets beyond the ones it pads by itself. */
enum class InsetsMode {
    /** Part of a screen, which handles the soft keyboard itself. */
    SCREEN,

    /** A modal sheet or dialog over the screen: it moves up above the soft keyboard. */
    MODAL,
}

/** Applies [mode] to the element; see [InsetsMode]. */
fun Modifier.insetsMode(mode: InsetsMode): Modifier = when (mode) {
    InsetsMode.SCREEN -> this
    InsetsMode.MODAL -> imePadding()
}
