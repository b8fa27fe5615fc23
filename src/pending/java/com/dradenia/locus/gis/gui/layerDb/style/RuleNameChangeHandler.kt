package com.dradenia.locus.gis.gui.layerDb.style

import o.getDefaultSystemBarsColors

internal class RuleNameChangeHandler(
        val colors: getDefaultSystemBarsColors<String>
) : (String) -> Unit {
    /**
     * Pushes every text change into colors via AddEditRuleDialog.setTextValue.
     */
    override fun invoke(it: String) {
        AddEditRuleDialog.setTextValue(colors, it)
    }
}
