/*
 * Returns a callback that hands the state and each chosen shape to AddEditRuleDialog.setShape.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import androidx.compose.runtime.MutableState
import common.RuleShape

internal fun shapeSetter(state: MutableState<RuleShape>): (RuleShape) -> Unit = { shape ->
    AddEditRuleDialog.setShape(state, shape)
}
