package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** The theme's [Colors] that the composition provides ([AppTheme.colorsLocal]), as Compose colours. */
object LocalColors {

    /** Colors of the theme at the calling place of the composition. */
    val current: AppColorRoles
        @Composable
        @ReadOnlyComposable
        get() = AppColorRoles(AppTheme.colorsLocal.current as Colors)
}
