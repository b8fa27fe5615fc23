package app.colors

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import theme.Colors

/**
 * The app palette as Material colour schemes, for views drawn outside the Compose theme (splash
 * screen, system bars): [light] for the day theme and [dark] for the night theme.
 */
class ColorSchemes(@JvmField val light: ColorScheme, @JvmField val dark: ColorScheme) {

    companion object {

        private fun color(value: Long) = Color(value.toULong())

        /**
         * Builds both schemes from the app palette. The day scheme takes the palette as it is;
         * the night scheme keeps the brand colours and swaps the containers with their content
         * colours, leaving Material's dark background and surfaces.
         */
        @JvmStatic
        fun of(c: Colors): ColorSchemes {
            val light = lightColorScheme(
                primary = color(c.primary), onPrimary = color(c.onPrimary),
                primaryContainer = color(c.primaryContainer), onPrimaryContainer = color(c.onPrimaryContainer),
                secondary = color(c.secondary), onSecondary = color(c.onSecondary),
                secondaryContainer = color(c.secondaryContainer), onSecondaryContainer = color(c.onSecondaryContainer),
                background = color(c.background), onBackground = color(c.onBackground),
                surface = color(c.backgroundView), onSurface = color(c.onBackgroundView),
                outline = color(c.outline), outlineVariant = color(c.outlineVariant))
            val dark = darkColorScheme(
                primary = color(c.primary), onPrimary = color(c.onPrimary),
                primaryContainer = color(c.onPrimaryContainer), onPrimaryContainer = color(c.primaryContainer),
                secondary = color(c.secondary), onSecondary = color(c.onSecondary),
                secondaryContainer = color(c.onSecondaryContainer), onSecondaryContainer = color(c.secondaryContainer))
            return ColorSchemes(light, dark)
        }
    }
}
