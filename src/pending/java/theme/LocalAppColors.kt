package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/**
 * The theme's colours under the role names that screens use (surface, divider, text, ...), read
 * from the [Colors] that [AppTheme.colorsLocal] provides.
 */
object LocalAppColors {

    /** Colours of the theme at the calling place of the composition. */
    val current: AppColorRoles
        @Composable
        @ReadOnlyComposable
        get() = AppColorRoles(AppTheme.colorsLocal.current as Colors)
}

/** Role names over one [Colors] palette. */
class AppColorRoles(@JvmField val colors: Colors) {
    val primary: Color get() = Color(colors.primary.toULong())
    val onPrimary: Color get() = Color(colors.onPrimary.toULong())
    val secondary: Color get() = Color(colors.secondary.toULong())
    val background: Color get() = Color(colors.background.toULong())
    val backgroundVariant: Color get() = Color(colors.backgroundVariant.toULong())
    val onBackground: Color get() = Color(colors.onBackground.toULong())
    /** Views (cards, sheets, lists) drawn over the background. */
    val surface: Color get() = Color(colors.backgroundView.toULong())
    val onSurface: Color get() = Color(colors.onBackgroundView.toULong())
    /** Dialogs are drawn as views over the background. */
    val dialogBackground: Color get() = surface
    /** Table and list headers stand apart from the rows by the background variant. */
    val headerBackground: Color get() = backgroundVariant
    val divider: Color get() = Color(colors.outlineVariant.toULong())
    val outline: Color get() = Color(colors.outline.toULong())
    /** Plain text over the background. */
    val text: Color get() = onBackground
    /** Text in its main (not dimmed) form. */
    val primaryText: Color get() = onBackground
    /** Status colours (error, warning, ...). */
    val state: StateColorRoles get() = StateColorRoles(colors.state)
    /** Content drawn over images and other media. */
    val onImage: Color get() = Color(colors.onViewAboveMedia.toULong())
}

/** Status colours of one [ColorsState] as Compose colours. */
class StateColorRoles(@JvmField val colors: ColorsState) {
    val error: Color get() = Color(colors.error.toULong())
    val onError: Color get() = Color(colors.onError.toULong())
}
