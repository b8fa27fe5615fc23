/*
 * Text-change callback that writes every new string into the held MutableState through
 * AddEditRuleDialog.setTextValue.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import androidx.compose.runtime.MutableState


internal class RuleNameChangeHandler(
        val colors: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        AddEditRuleDialog.setTextValue(colors, it)
    }
}
