package com.dradenia.locus.gis.gui.layerDb.style

/**
 * Click callback that selects the tab at the captured index.
 */
internal class OptionSelectAction(
        val dialog: AddEditRuleDialog,
        val index: Int
) : () -> Unit {
    override fun invoke() {
        dialog.viewModel.tabs.selectOption(index)
    }
}
