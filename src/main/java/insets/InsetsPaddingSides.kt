@file:JvmName("InsetsPaddingSides")

package insets

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Pads the content by the safe drawing insets (system bars, cutout, keyboard) of [sides]. */
@Composable
fun Modifier.insetsPadding(sides: WindowInsetsSides): Modifier =
    windowInsetsPadding(WindowInsets.safeDrawing.only(sides))
