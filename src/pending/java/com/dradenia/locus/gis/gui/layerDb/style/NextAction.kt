/*
 * Click handler for the footer button that calls ids when it is non-null, then moves the dialog's
 * view model on through onNextClicked.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import o.getEnumerationsIds

internal class NextAction(
        val ids: getEnumerationsIds?,
        val dialog: AddEditRuleDialog
) : () -> Unit {
    override fun invoke() {
        ids?.MediaBrowserCompatCustomActionResultReceiver()
        dialog.viewModel.onNextClicked()
    }
}
