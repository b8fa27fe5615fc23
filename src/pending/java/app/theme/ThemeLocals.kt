package app.theme

import theme.AppTheme

/** The theme's composition locals, as merged lambdas read them. */
object ThemeLocals {
    /** The theme's colours ([AppColors]). */
    val COLORS = AppTheme.colorsLocal

    /** The theme's colours, as [COLORS], for the Java lambdas that read it as a field. */
    @JvmField
    val LocalAppColors = AppTheme.colorsLocal

    /** The theme's text styles. */
    val TEXT_STYLES = AppTheme.typographyLocal
}

/** The theme's colours, as [ThemeLocals.COLORS] provides them. */
typealias AppColors = theme.Colors
