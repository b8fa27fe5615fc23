package com.dradenia.locus.gis.gui.layerDb.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.dradenia.locus.core.gis.R
import common.IconSpec
import common.IconView

/** Circle outline tinted with the chosen color. */
internal fun borderColorIcon(color: MutableState<Int>): @Composable () -> Unit = {
    IconView(IconSpec.Resource(R.drawable.ic_circle_outline, tint = borderColorTint(color)))
}
