package app.tasks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * Modifiers and theme checks in the form that code written against compiled Compose calls:
 * colors come packed in a Long, and composable checks take the composer as their last argument.
 */
object ModifierHelpers {

    /** [modifier] with a background of the packed [color] in [shape]. */
    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.background(Color(color.toULong()), shape)

    /**
     * [modifier] that runs [onClick] on a click. Bit 0 of [defaults] makes it enabled and bit 1
     * leaves it without a click label.
     */
    @JvmStatic
    fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: () -> Unit, defaults: Int): Modifier =
        modifier.clickable(
            enabled = if ((defaults and 1) != 0) true else enabled,
            onClickLabel = if ((defaults and 2) != 0) null else onClickLabel,
            onClick = onClick,
        )

    /** True while the system shows its dark theme, read in [composer]. */
    @JvmStatic
    fun isDarkTheme(composer: Composer): Boolean = readInComposer(darkTheme, composer)

    /** The same as [isDarkTheme]. */
    @JvmStatic
    fun isSystemDark(composer: Composer): Boolean = readInComposer(darkTheme, composer)

    private val darkTheme: @Composable () -> Boolean = { isSystemInDarkTheme() }

    // A composable lambda without parameters is compiled to a function of the composer and the
    // change flags.
    @Suppress("UNCHECKED_CAST")
    private fun <T> readInComposer(read: @Composable () -> T, composer: Composer): T =
        (read as (Composer, Int) -> T).invoke(composer, 0)
}
