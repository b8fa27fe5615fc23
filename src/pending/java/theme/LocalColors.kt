package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** The theme's [Colors] that the composition provides ([AppTheme.colorsLocal]). */
object LocalColors {

    /** Colors of the theme at the calling place of the composition. */
    val current: Colors
        @Composable
        @ReadOnlyComposable
        get() = AppTheme.colorsLocal.current as Colors
}
