package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.MutableState


internal class AddEditRuleDialog64(private val colors: MutableState<String>) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(p1: String): Unit {
        read(p1)
        return Unit
    }

    fun read(s: String) {
        // Text-change callback: every new string, empty included, is passed to setText unchanged.
        AddEditRuleDialog.setText(colors, s)
    }
}
