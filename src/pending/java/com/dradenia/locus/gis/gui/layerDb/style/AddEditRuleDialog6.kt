package com.dradenia.locus.gis.gui.layerDb.style

import shared.Action0
import shared.LambdaBase
import shared.VoidResult
import androidx.compose.runtime.MutableState

internal class AddEditRuleDialog6(private val colors: MutableState<Boolean>) : LambdaBase(0), Action0<VoidResult> {
    override fun invoke(): VoidResult {
        toggle()
        return VoidResult.INSTANCE
    }

    fun toggle() {
        val colors = colors
        // Inverts the flag held in colors; each call flips it once more.
        AddEditRuleDialog.setToggled(colors, !AddEditRuleDialog.isToggled(colors))
    }
}
