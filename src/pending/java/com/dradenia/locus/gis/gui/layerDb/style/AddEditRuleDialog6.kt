package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function0 as Action0
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.MutableState


internal class AddEditRuleDialog6(private val colors: MutableState<Boolean>) : Lambda<Unit>(0), Action0<Unit> {
    override fun invoke(): Unit {
        toggle()
        return Unit
    }

    fun toggle() {
        val colors = colors
        // Inverts the flag held in colors; each call flips it once more.
        AddEditRuleDialog.setToggled(colors, !AddEditRuleDialog.isToggled(colors))
    }
}
