/*
 * Composable body of the rule dialog. It hands setHasMore.read the selected tab index together
 * with two composable slots, NextButtonContent and OptionTabsRow, so content and tab headers are
 * arranged by that one call.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import o.setButtonsClickListener
import o.setHasMore
import o.setTransitionListener

internal class RuleBodyContent(
        val listener: setButtonsClickListener<Int>,
        val dialog: AddEditRuleDialog
) : (setTransitionListener, Composer, Int) -> Unit {
    override fun invoke(scope: setTransitionListener, localComposer: Composer, localKey: Int) {
        // skip when recomposition brings no changes
        if ((localKey and 0x51) == 16 && localComposer.skipping) {
            localComposer.skipToGroupEnd()
            return
        }
        // Both slot lambdas receive the same listener, so the tab highlight and the content follow
        // one selected-tab value. The fixed composableLambda keys keep each slot's identity stable
        // across recompositions.
        setHasMore.read(AddEditRuleDialog.getSelectedTab(listener), null, 0L, 0L,
                composableLambda(localComposer, -1268438059, true, NextButtonContent(listener)), null,
                composableLambda(localComposer, 1518590079, true, OptionTabsRow(listener, dialog)),
                localComposer, 1597440, 46)
    }
}
