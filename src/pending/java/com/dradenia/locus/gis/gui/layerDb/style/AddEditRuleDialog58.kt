package com.dradenia.locus.gis.gui.layerDb.style

import shared.Action0
import shared.LambdaBase
import shared.VoidResult
import androidx.compose.runtime.MutableState

internal class AddEditRuleDialog58(private val colors: MutableState<Boolean>) : LambdaBase(0), Action0<VoidResult> {
    override fun invoke(): VoidResult {
        read()
        return VoidResult.INSTANCE
    }

    fun read() {
        val colors = colors
        // Flips the stored flag: reads its current value and writes the negation back.
        AddEditRuleDialog.setChecked(colors, !AddEditRuleDialog.read(colors))
    }
}
