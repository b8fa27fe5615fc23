package com.dradenia.locus.gis.gui.layerDb.style

import shared.Action1
import shared.LambdaBase
import shared.VoidResult
import androidx.compose.runtime.MutableState

internal class AddEditRuleDialog64(private val colors: MutableState<String>) : LambdaBase(1), Action1<String, VoidResult> {
    override fun invoke(p1: String): VoidResult {
        read(p1)
        return VoidResult.INSTANCE
    }

    fun read(s: String) {
        // Text-change callback: every new string, empty included, is passed to setText unchanged.
        AddEditRuleDialog.setText(colors, s)
    }
}
