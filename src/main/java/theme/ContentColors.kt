@file:JvmName("ContentColors")

package theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.graphics.Color

/**
 * The content colour of the theme for [local]: [color] is a packed Compose colour as [Colors]
 * keeps it (Java callers cannot box a [Color] themselves).
 */
fun provideContentColor(color: Long, local: ProvidableCompositionLocal<Color>): ProvidedValue<Color> =
    local provides Color(color.toULong())
