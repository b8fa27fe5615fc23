/*
 * Acts as a no-argument callback: each invoke builds a new AddEditRuleDialog and shows it through
 * DialogLauncher with the fragment's ScreenManager, then returns Unit. StyleFragmentIconLambda
 * hands it to its icon button.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import shared.BaseDialog
import shared.DialogLauncher
import shared.Func0
import kotlin.jvm.internal.Lambda
import kotlin.Unit as NoResult
import shared.RuleEditResult
import shared.ScreenManager

internal class StyleFragmentActionLambda(
    private val fragment: StyleFragment
) : Lambda<Any?>(0), kotlin.jvm.functions.Function0<Any?> {

    override fun invoke(): Any? {
        action()
        return NoResult
    }

    fun action() {
        val dialog: BaseDialog<RuleEditResult> = AddEditRuleDialog.newInstance()
        val manager: ScreenManager = fragment.requireManager()
        DialogLauncher.showDialog(dialog, manager)
    }
}
