package com.dradenia.locus.gis.gui.layerDb.style

import o.SelectableValue
import o.getDefaultSystemBarsColors

internal class RuleSelectHandler(
        val colors: getDefaultSystemBarsColors<SelectableValue.Entry>
) : (SelectableValue.Entry) -> Unit {
    /**
     * Records the chosen entry into colors via AddEditRuleDialog.setSelectedEntry.
     */
    override fun invoke(entry: SelectableValue.Entry) {
        AddEditRuleDialog.setSelectedEntry(colors, entry)
    }
}
