/*
 * Composable footer holding the dialog's single action button, whose label switches between Next
 * and Save. The button's click is wired to NextAction, which carries the same ids and dialog. The
 * label depends on the view model's ruleIndex and existingRule and on the selected tab compared
 * against the rules list.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import androidx.compose.runtime.Composer
import com.dradenia.locus.core.gis.R
import o.Buttons
import o.RuleEditMode
import o.RuleTabs
import o.TabContent
import o.UiText
import o.getCodeCacheDir
import o.getEnumerationsIds
import o.setButtonsClickListener

internal class NextButtonFooter(
        val dialog: AddEditRuleDialog,
        val rules: List<RuleTabs.Tab<TabContent>>,
        val listener: setButtonsClickListener<Int>,
        val ids: getEnumerationsIds?
) : (getCodeCacheDir, Composer, Int) -> Unit {
    override fun invoke(scope: getCodeCacheDir, localComposer: Composer, localKey: Int) {
        // skip when recomposition brings no changes
        if ((localKey and 0x51) == 16 && localComposer.skipping) {
            localComposer.skipToGroupEnd()
            return
        }
        // The label is Next only while a new rule is being created (both ruleIndex and
        // existingRule are null) and the selected tab is not the last one. For example, with three
        // tabs, tabs 0 and 1 show Next and tab 2 shows Save. Editing any existing rule always
        // shows Save.
        val text = if (dialog.viewModel.ruleIndex == null
                && dialog.viewModel.existingRule == null
                && AddEditRuleDialog.getSelectedTab(listener) != rules.size - 1) R.string.next else R.string.save
        // Pressing the button runs NextAction, so the view model receives onNextClicked whichever
        // label is displayed.
        Buttons.ActionButton(null, null, UiText.Resource(text), false, null, null, NextAction(ids, dialog), localComposer, UiText.Resource.`$stable` shl 6, 59)
    }
}
