package com.dradenia.locus.gis.gui.layerDb.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import common.RuleValue

/** Renders the selected icon value through the given content, using the given color. */
internal fun iconValueContent(
    content: @Composable (RuleValue.Icon, Color) -> Unit,
    selected: MutableState<RuleValue.Icon>,
    color: Color,
): @Composable () -> Unit = {
    content(selected.value, color)
}
