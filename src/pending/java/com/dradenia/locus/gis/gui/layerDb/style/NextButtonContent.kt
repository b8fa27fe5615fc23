/*
 * Composable content lambda that emits one ReceiptBuilder.IconCompatParcelizer.read call.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import androidx.compose.runtime.Composer
import o.ReceiptBuilder
import o.getResponseStatus
import o.hasMore
import o.setButtonsClickListener
import o.setUserData

internal class NextButtonContent(
        val listener: setButtonsClickListener<Int>
) : (hasMore, Composer, Int) -> Unit {
    override fun invoke(scope: hasMore, localComposer: Composer, localKey: Int) {
        // The first argument comes from setUserData.read, which is given the scope, a
        // getResponseStatus constant and the selected tab read from listener. So the drawn content
        // follows whichever tab is currently selected.
        ReceiptBuilder.IconCompatParcelizer.read(setUserData.read(scope, getResponseStatus.RemoteActionCompatParcelizer_3, AddEditRuleDialog.getSelectedTab(listener), false, 2, null), 0.0f, 0.0f, 0L, null, localComposer, ReceiptBuilder.MediaBrowserCompatCustomActionResultReceiver shl 15, 30)
    }
}
