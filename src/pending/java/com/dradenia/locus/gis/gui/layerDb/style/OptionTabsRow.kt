/*
 * Builds the dialog's tab header from a fixed list of three titles: Condition, Style and
 * Properties. Each tab is drawn by getPurchaseDate.IconCompatParcelizer, with an
 * OptionSelectAction as its click handler and an OptionLabelRow wrapped in composableLambda as its
 * label.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import com.dradenia.locus.core.gis.R
import o.UiText
import o.getPurchaseDate
import o.setButtonsClickListener

internal class OptionTabsRow(
        val listener: setButtonsClickListener<Int>,
        val dialog: AddEditRuleDialog
) : (Composer, Int) -> Unit {
    override fun invoke(localComposer: Composer, localKey: Int) {
        // skip when recomposition brings no changes
        if ((localKey and 0xb) == 2 && localComposer.skipping) {
            localComposer.skipToGroupEnd()
            return
        }
        // List order defines the page indexes: Condition is 0, Style is 1 and Properties is 2. A
        // tab is marked selected when its index equals the selected tab read from listener.
        kotlin.collections.listOf(UiText.Resource(R.string.condition), UiText.Resource(R.string.style), UiText.Resource(R.string.properties)).forEachIndexed { index, item ->
            getPurchaseDate.IconCompatParcelizer(index == AddEditRuleDialog.getSelectedTab(listener), OptionSelectAction(dialog, index), null, false, composableLambda(localComposer, 2037187934, true, OptionLabelRow(item)), null, 0L, 0L, null, localComposer, 24576, 492)
        }
    }
}
