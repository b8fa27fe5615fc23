/*
 * Supplies the border icon's tint, reading the state's ARGB int again on each call so color
 * changes show.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

internal fun borderColorTint(color: MutableState<Int>): @Composable () -> Color = {
    Color(color.value)
}
