/*
 * Click handler bound to one tab position. Invoking it makes the dialog's view model select that
 * page index.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import app.layers2.selectPage

internal class OptionSelectAction(
        val dialog: AddEditRuleDialog,
        val index: Int
) : () -> Unit {
    override fun invoke() {
        dialog.viewModel.selectPage(index)
    }
}
