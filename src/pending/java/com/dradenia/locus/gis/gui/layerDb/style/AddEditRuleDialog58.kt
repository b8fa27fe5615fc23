package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function0 as Action0
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.MutableState


internal class AddEditRuleDialog58(private val colors: MutableState<Boolean>) : Lambda<Unit>(0), Action0<Unit> {
    override fun invoke(): Unit {
        read()
        return Unit
    }

    fun read() {
        val colors = colors
        // Flips the stored flag: reads its current value and writes the negation back.
        AddEditRuleDialog.setChecked(colors, !AddEditRuleDialog.read(colors))
    }
}
