/*
 * Selection callback that stores each picked SelectableValue.Entry into the held MutableState
 * through AddEditRuleDialog.setSelectedEntry, so the state always holds the latest pick.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import o.SelectableValue
import androidx.compose.runtime.MutableState

internal class RuleSelectHandler(
        val colors: MutableState<SelectableValue.Entry>
) : (SelectableValue.Entry) -> Unit {
    override fun invoke(entry: SelectableValue.Entry) {
        AddEditRuleDialog.setSelectedEntry(colors, entry)
    }
}
