package app.layout

import androidx.compose.runtime.Composable
import app.ui7.DialogVariant

/**
 * How a compose screen is shown in its host: as a dialog, fullscreen or as a bottom sheet
 * ([variant]), with or without dimming behind it ([dim]), and how it may be dismissed. [session]
 * is composed along with the screen (for example to set the colours of the system bars).
 */
abstract class LayoutConfig(
    open val session: @Composable () -> Unit,
    val variant: DialogVariant,
    val dim: Boolean,
) {

    /** Whether the back button closes the screen. */
    open val dismissOnBackPress: Boolean get() = true

    /** Whether a tap outside the screen's surface closes it. */
    open val dismissOnClickOutside: Boolean get() = false
}
