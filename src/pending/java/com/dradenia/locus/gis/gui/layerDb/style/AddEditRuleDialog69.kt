package com.dradenia.locus.gis.gui.layerDb.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import common.IconSpec
import common.IconView
import common.RuleShape

/** Icon of the currently selected shape. */
internal fun shapeIcon(state: MutableState<RuleShape>): @Composable () -> Unit = {
    IconView(IconSpec.Image(AddEditRuleDialog.getShape(state).image))
}
