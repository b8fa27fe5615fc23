package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Shape

/**
 * The theme's shapes under the role names that screens use, read from the [Shapes] that
 * [AppTheme.shapesLocal] provides.
 */
object LocalAppShapes {

    /** Shapes of the theme at the calling place of the composition. */
    val current: AppShapeRoles
        @Composable
        @ReadOnlyComposable
        get() = AppShapeRoles(AppTheme.shapesLocal.current as Shapes)
}

/** Role names over one [Shapes] set. */
class AppShapeRoles(@JvmField val shapes: Shapes) {
    /** Bottom sheets: rounded on the top corners, square at the bottom. */
    val sheet: Shape get() = shapes.large
}
