/*
 * Acts as a no-argument callback: each invoke creates a ChangeStyleModeDialog and shows it through
 * DialogLauncher with the fragment's ScreenManager under the tag "CHANGE_MODE", returning Unit.
 * StyleFragmentDialogLambda attaches it to the mode field.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import shared.BaseDialog
import shared.DialogLauncher
import shared.Func0
import kotlin.jvm.internal.Lambda
import shared.ModeChangeResult
import kotlin.Unit as NoResult
import shared.ScreenManager

internal class StyleFragmentModeActionLambda(
    private val fragment: StyleFragment
) : Lambda<Any?>(0), kotlin.jvm.functions.Function0<Any?> {

    override fun invoke(): Any? {
        mode()
        return NoResult
    }

    fun mode() {
        val dialog: BaseDialog<ModeChangeResult> = ChangeStyleModeDialog.newInstance()
        val manager: ScreenManager = fragment.requireManager()
        DialogLauncher.showWithTag(dialog, manager, "CHANGE_MODE")
    }
}
