package insets

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Pads the content by the safe drawing insets (system bars, cutout, keyboard) of the given
 * [sides], a set of [WindowInsetsSides] bits: 16 top, 32 bottom, 8 and 1 the start side
 * (left in ltr, right in rtl), 4 and 2 the end side.
 */
@Composable
fun Modifier.insetsPadding(sides: Int): Modifier {
    var chosen: WindowInsetsSides? = null
    fun add(side: WindowInsetsSides) {
        chosen = chosen?.plus(side) ?: side
    }
    if (sides and 16 != 0) add(WindowInsetsSides.Top)
    if (sides and 32 != 0) add(WindowInsetsSides.Bottom)
    if (sides and 9 != 0) add(WindowInsetsSides.Start)
    if (sides and 6 != 0) add(WindowInsetsSides.End)
    val only = chosen ?: return this
    return windowInsetsPadding(WindowInsets.safeDrawing.only(only))
}
