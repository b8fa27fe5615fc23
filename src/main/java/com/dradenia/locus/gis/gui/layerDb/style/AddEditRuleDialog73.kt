package com.dradenia.locus.gis.gui.layerDb.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.dradenia.locus.core.gis.R
import common.IconSpec
import common.IconView

/** Filled circle tinted with the chosen color. */
internal fun labelColorIcon(color: MutableState<Int>): @Composable () -> Unit = {
    IconView(IconSpec.Resource(R.drawable.ic_circle, tint = labelColorTint(color)))
}
